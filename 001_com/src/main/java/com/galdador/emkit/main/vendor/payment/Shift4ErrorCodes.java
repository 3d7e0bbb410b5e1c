/*
 * Card result codes, each with a fixed int from 100 (NOERROR) to 107 (GENERAL), read through
 * getValue.
 */
package com.galdador.emkit.main.vendor.payment;

public enum Shift4ErrorCodes {
	
	NOERROR(100),
	CARDDENIED(101),
	CARDEXPIRED(102),
	INVALIDCVV(103),
	ADDRESSNOMATCH(104),
	ZIPNOMATCH(105),
	STREETNOMATCH(106),
	GENERAL(107);

	private final int id;
	Shift4ErrorCodes(int id) { this.id = id; }
	public int getValue() { return id; }

}
