package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when CreateOrder is completed
 */
public interface EmvendorInAppCreateOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppCreateOrderSuccess(String jsonRes);
	public void InAppCreateOrderFailure();
}
