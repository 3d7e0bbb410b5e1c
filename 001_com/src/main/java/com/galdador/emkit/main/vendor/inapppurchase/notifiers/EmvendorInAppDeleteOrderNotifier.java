package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when DeleteOrder is completed
 */
public interface EmvendorInAppDeleteOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppDeleteOrderSuccess(String jsonRes);
	public void InAppDeleteOrderFailure();
}
