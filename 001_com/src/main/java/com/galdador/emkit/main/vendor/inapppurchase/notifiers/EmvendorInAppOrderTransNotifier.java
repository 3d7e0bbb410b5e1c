package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappAddOrderTransSuccess is completed
 */
public interface EmvendorInAppOrderTransNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappAddOrderTransSuccess(String jsonRes);
	public void InappAddOrderTransFailure();
}
