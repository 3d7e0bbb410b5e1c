package com.galdador.emkit.main.vendor;

/**
 * Defines a wallet item
 *
 */
public interface EmVendorWalletItem {
	public boolean isSection();
}
