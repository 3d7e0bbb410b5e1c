package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappAddOrderDetailsSuccess is completed
 */
public interface EmvendorInAppOrderDetailsNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappAddOrderDetailsSuccess(String jsonRes);
	public void InappAddOrderDetailsFailure();
}
