/*
 * Add-card callbacks: success passes a string, failure passes no details.
 */
package com.galdador.emkit.main.vendor.payment.notifiers;

public interface EmvendorSkidataAddcardNotifier {
        void SkidataAddcardSuccess(String data);
        void SkidataAddcardFailure();
}
