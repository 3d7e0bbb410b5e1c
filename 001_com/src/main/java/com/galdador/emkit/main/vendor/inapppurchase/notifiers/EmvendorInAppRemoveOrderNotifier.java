package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappRemoveOrderSuccess is completed
 */
public interface EmvendorInAppRemoveOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappRemoveOrderSuccess(String jsonRes);
	public void InappRemoveOrderFailure();
}
