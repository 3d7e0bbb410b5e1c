package com.galdador.emkit.main.vendor;

/**
 * Look of one card kind in the wallet config: its image, name, description and whether it shows.
 */
public class EmvendorWalletInfo {
	private String cardType;
	private String cardName;
	private String cardImage;
	private String cardDescription;
	private boolean visible;

	public String getCardType() {
		return cardType;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardImage() {
		return cardImage;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public boolean isVisible() {
		return visible;
	}
}
