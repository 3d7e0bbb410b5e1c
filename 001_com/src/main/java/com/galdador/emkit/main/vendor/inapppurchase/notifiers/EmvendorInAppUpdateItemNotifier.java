package com.galdador.emkit.main.vendor.inapppurchase.notifiers;

/**
 * Interface to get notified when UpdateItem is completed
 */
public interface EmvendorInAppUpdateItemNotifier
{
	/**
	 * The reply arrives as a JSON string; failure carries no detail.
	 */
	public void InAppUpdateItemSuccess(String jsonRes);
	public void InAppUpdateItemFailure();
}
