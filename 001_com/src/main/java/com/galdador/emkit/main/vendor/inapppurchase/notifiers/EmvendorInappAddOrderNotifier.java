package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappAddOrderSuccess is completed
 */
public interface EmvendorInappAddOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappAddOrderSuccess(String jsonRes);
	public void InappAddOrderFailure();
}
