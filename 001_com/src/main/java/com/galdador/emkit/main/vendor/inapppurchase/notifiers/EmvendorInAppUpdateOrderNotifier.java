package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when UpdateOrder is completed
 */
public interface EmvendorInAppUpdateOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppUpdateOrderSuccess(String jsonRes);
	public void InAppUpdateOrderFailure();
}
