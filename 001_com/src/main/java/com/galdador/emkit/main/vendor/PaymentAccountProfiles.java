/*
 * Serializable record for one payment account profile, with public fields that are also reached
 * through getters and setters. The static ordinalComparator sorts profiles by ordinalValue, lowest
 * first.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.Logger;

import java.io.Serializable;
import java.util.Comparator;

public class PaymentAccountProfiles implements Serializable,Comparator<PaymentAccountProfiles>  {

	/**
	 * Fields are public, so callers can bypass the accessors and read or write them directly.
	 */
	public int PaymentAccountProfileID;
	public String Title, Last4Digits, PortalID, UserID, UserData1, UserData2, UserData3,GatewayPaymentProfileID;
	/**
	 * Wrapper Booleans start as null, so unboxing getIsDefault() or getIsActive() into a boolean
	 * before they are set throws NullPointerException.
	 */
	public Boolean IsDefault, IsActive;
	public int ordinalValue;
	
	
	/**
	 * Holds no state, so one shared instance serves every sort; for ordinals 3 and 1 it returns a
	 * positive result, which places the profile with ordinal 1 first.
	 */
	public static Comparator<PaymentAccountProfiles> ordinalComparator = new Comparator<PaymentAccountProfiles>() {

		@Override
		public int compare(PaymentAccountProfiles lhs, PaymentAccountProfiles rhs) {
			
			// Writes one log line for every comparison the sort makes.
			Logger.i("Comparator", "ordinalValue1"+lhs.getOrdinalValue());

			int ordinalValue1 = lhs.getOrdinalValue();
			int ordinalValue2 = rhs.getOrdinalValue();
			// Integer.compareTo avoids the overflow that subtracting two large ordinals of
			// opposite sign could cause.
			return  Integer.valueOf(ordinalValue1).compareTo(ordinalValue2);
			
		}
		
		
	};

	public int getPaymentAccountProfileID() {
		return PaymentAccountProfileID;
	}

	public void setPaymentAccountProfileID(int paymentAccountProfileID) {
		PaymentAccountProfileID = paymentAccountProfileID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getLast4Digits() {
		return Last4Digits;
	}

	public void setLast4Digits(String last4Digits) {
		Last4Digits = last4Digits;
	}

	public Boolean getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		IsDefault = isDefault;
	}

	public Boolean getIsActive() {
		return IsActive;
	}

	public void setIsActive(Boolean isActive) {
		IsActive = isActive;
	}

	public String getPortalID() {
		return PortalID;
	}

	public void setPortalID(String portalID) {
		PortalID = portalID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getOrdinalValue() {
		return ordinalValue;
	}

	public void setOrdinalValue(int ordinalValue) {
		this.ordinalValue = ordinalValue;
	}

	public String getUserData1() {
		return UserData1;
	}

	public void setUserData1(String userData1) {
		UserData1 = userData1;
	}

	public String getUserData2() {
		return UserData2;
	}

	public void setUserData2(String userData2) {
		UserData2 = userData2;
	}

	public String getUserData3() {
		return UserData3;
	}

	public void setUserData3(String userData3) {
		UserData3 = userData3;
	}

	public String getGatewayPaymentProfileID() {
		return GatewayPaymentProfileID;
	}

	public void setGatewayPaymentProfileID(String gatewayPaymentProfileID) {
		GatewayPaymentProfileID = gatewayPaymentProfileID;
	}

	@Override
	public int compare(PaymentAccountProfiles lhs, PaymentAccountProfiles rhs) {
		return 0;
	}

	
	
}
