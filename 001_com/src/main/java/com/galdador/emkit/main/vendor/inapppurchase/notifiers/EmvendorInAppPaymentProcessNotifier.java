package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappAddPaymentProcessSuccess is completed
 */
public interface EmvendorInAppPaymentProcessNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappAddPaymentProcessSuccess(String jsonRes);
	public void InappAddPaymentProcessFailure();
}
