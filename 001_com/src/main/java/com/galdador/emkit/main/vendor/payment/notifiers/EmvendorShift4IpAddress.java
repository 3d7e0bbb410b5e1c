package com.galdador.emkit.main.vendor.payment.notifiers;

/**
 * Has a success callback only, so no failure is reported through it.
 */
public interface EmvendorShift4IpAddress {
	void Shift4IpAddressSuccess(String data);
}
