package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when RedeemOrder is completed
 */
public interface EmvendorInAppRedeemOrderNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppRedeemOrderSuccess(String jsonRes);
	public void InAppRedeemOrderFailure();
}
