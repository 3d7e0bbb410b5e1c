/*
 * Customer profile bean. Code building a request sets the merchant id, email and names, but only
 * CustomerProfileId and the payment profile list can be read back.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

/**
 * Customer profile of the payment gateway with its payment profiles.
 */
public class WalletProfile {
	private String MerchantCustomerId;
	private String Email;
	private String CustomerProfileId;
	private String Firstname;
	private String Lastname;
	/**
	 * Stored and returned by reference, so edits made through getPaymentProfiles change this
	 * profile. It is null until set or filled.
	 */
	private ArrayList<PaymentProfiles> PaymentProfiles;

	public void setMerchantCustomerId(String merchantCustomerId) {
		this.MerchantCustomerId = merchantCustomerId;
	}

	public void setEmail(String email) {
		this.Email = email;
	}

	public String getCustomerProfileId() {
		return CustomerProfileId;
	}

	public void setCustomerProfileId(String customerProfileId) {
		this.CustomerProfileId = customerProfileId;
	}

	public void setFirstname(String firstname) {
		this.Firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.Lastname = lastname;
	}

	public ArrayList<PaymentProfiles> getPaymentProfiles() {
		return PaymentProfiles;
	}

	public void setPaymentProfiles(ArrayList<PaymentProfiles> paymentProfiles) {
		this.PaymentProfiles = paymentProfiles;
	}
}
