package com.galdador.emkit.main.vendor.inapppurchase.holders;

/**
 * Error reply of the order server.
 */
public class EmvendorInappServerMessage {
	private String ServerFailureMessage;

	public String getServerFailureMessage() {
		return ServerFailureMessage;
	}
}
