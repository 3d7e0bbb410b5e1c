/*
 * Mutable bean for one payment profile with fourteen string fields. Every field has a getter and a
 * setter except CardType, which has only a getter. Code that builds a profile therefore cannot set
 * CardType, and it stays null unless it is filled reflectively. Field names start with capitals,
 * so a mapper that goes by field name expects keys spelled that way.
 */
package com.galdador.emkit.main.vendor;

/**
 * One payment profile of the gateway customer profile: the card and its billing address.
 */
public class PaymentProfiles {
	/**
	 * Every field defaults to null. The accessors pass values through unchanged, with no trimming,
	 * validation or format checks.
	 */
	private String FirstName;
	private String LastName;
	private String Company;
	private String Address;
	private String City;
	private String State;
	private String Zip;
	private String Country;
	private String PhoneNumber;
	private String FaxNumber;
	private String CustomerPaymentProfileId;
	/**
	 * Stored as whatever text is given. No masking, length check or check-digit test happens in
	 * this class.
	 */
	private String CardNumber;
	/**
	 * Plain text in whatever format the source uses; nothing here parses it or checks that it lies
	 * in the future.
	 */
	private String ExpirationDate;
	private String CardType;

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		this.LastName = lastName;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		this.Company = company;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		this.State = state;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		this.Zip = zip;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		this.Country = country;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.PhoneNumber = phoneNumber;
	}

	public String getFaxNumber() {
		return FaxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.FaxNumber = faxNumber;
	}

	public String getCustomerPaymentProfileId() {
		return CustomerPaymentProfileId;
	}

	public void setCustomerPaymentProfileId(String customerPaymentProfileId) {
		this.CustomerPaymentProfileId = customerPaymentProfileId;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.CardNumber = cardNumber;
	}

	public String getExpirationDate() {
		return ExpirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.ExpirationDate = expirationDate;
	}

	public String getCardType() {
		return CardType;
	}
}
