/*
 * Callback pair: JSON text on success, or an error signal carrying no details.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitTrueCashDataNotifier {
    public void onEmkitTrueCashDataRes(String json);

    public void onEmkitTrueCashDataError();
}
