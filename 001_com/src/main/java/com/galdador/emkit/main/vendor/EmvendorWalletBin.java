package com.galdador.emkit.main.vendor;

/**
 * A card number prefix of the wallet config and the card type it stands for.
 */
public class EmvendorWalletBin {
	private String bin;
	private String cardType;

	public String getBin() {
		return bin;
	}

	public String getCardType() {
		return cardType;
	}
}
