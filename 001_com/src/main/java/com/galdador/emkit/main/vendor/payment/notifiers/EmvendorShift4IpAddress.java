package com.galdador.emkit.main.vendor.payment.notifiers;

/**
 * Has a success callback only: a failed lookup reaches it with null.
 */
public interface EmvendorShift4IpAddress {
	void Shift4IpAddressSuccess(String data);
}
