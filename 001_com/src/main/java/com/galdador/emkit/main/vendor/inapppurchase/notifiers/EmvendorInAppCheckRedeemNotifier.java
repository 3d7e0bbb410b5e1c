package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when CheckRedeem is completed
 */
public interface EmvendorInAppCheckRedeemNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppCheckRedeemSuccess(String jsonRes);
	public void InAppCheckRedeemFailure();
}
