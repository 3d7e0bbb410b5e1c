package com.galdador.emkit.main.vendor;

/**
 * Payment card kept on the device (preference "emkit_wallet_cards_meta") with the TrueCash
 * token built when it was added.
 */
public class EmkitLocalCard {
	private String CustomerProfileId;
	private String CustomerPaymentProfileId;
	private String TruCashToken;

	public void setCustomerProfileId(String customerProfileId) {
		this.CustomerProfileId = customerProfileId;
	}

	public String getCustomerPaymentProfileId() {
		return CustomerPaymentProfileId;
	}

	public void setCustomerPaymentProfileId(String customerPaymentProfileId) {
		this.CustomerPaymentProfileId = customerPaymentProfileId;
	}

	public String getTruCashToken() {
		return TruCashToken;
	}

	public void setTruCashToken(String truCashToken) {
		this.TruCashToken = truCashToken;
	}
}
