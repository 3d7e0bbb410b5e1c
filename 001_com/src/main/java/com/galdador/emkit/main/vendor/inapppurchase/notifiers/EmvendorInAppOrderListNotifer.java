package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when InappAddOrderlistSuccess is completed
 */
public interface EmvendorInAppOrderListNotifer
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InappAddOrderlistSuccess(String jsonRes);
	public void InappAddOrderlistFailure();
}
