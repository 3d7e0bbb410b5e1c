package com.galdador.emkit.main.vendor;

/**
 * Reply of the wallet QR request: the code to show and when it expires. On failure Success is
 * false and FriendlyMessage tells why.
 */
public class QRData {
	private boolean Success;
	private String FriendlyMessage;
	private QRResponseHolder Data;

	public boolean isSuccess() {
		return Success;
	}

	public String getFriendlyMessage() {
		return FriendlyMessage;
	}

	public QRResponseHolder getData() {
		return Data;
	}
}
