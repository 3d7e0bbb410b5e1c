package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappLoadedOrderTransDetailSuccess is completed
 */
public interface EmvendorInAppLoadedOrderTransNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappLoadedOrderTransDetailSuccess(String jsonRes);
	public void InappLoadedOrderTransDetailFailure();
}
