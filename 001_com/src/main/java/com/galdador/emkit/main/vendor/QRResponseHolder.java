/*
 * Holds an expiration date and a lookup code as strings, reachable both as public fields and
 * through getters and setters.
 */
package com.galdador.emkit.main.vendor;

public class QRResponseHolder {

	public String ExpirationDate;

	public String LookupCode;
	public String getExpirationDate() {
		return ExpirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
	}
	public String getLookupCode() {
		return LookupCode;
	}
	public void setLookupCode(String lookupCode) {
		LookupCode = lookupCode;
	}

	
}
