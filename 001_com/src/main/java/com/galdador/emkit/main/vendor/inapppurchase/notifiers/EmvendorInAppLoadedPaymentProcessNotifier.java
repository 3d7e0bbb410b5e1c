package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappLoadedPaymentProcessSuccess is completed
 */
public interface EmvendorInAppLoadedPaymentProcessNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappLoadedPaymentProcessSuccess(String jsonRes);
	public void InappLoadedPaymentProcessFailure();
}
