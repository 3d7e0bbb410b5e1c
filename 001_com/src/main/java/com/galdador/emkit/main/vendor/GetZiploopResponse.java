/*
 * Reply holder read by field name, so Success is false and Message and Data are null when the
 * reply lacks them. Check isSuccess before using getData.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

/**
 * Reply of the receipt-scan list request.
 */
public class GetZiploopResponse {
	private boolean Success;
	private String Message;
	private ArrayList<GetZiploopData> Data;

	public boolean isSuccess() {
		return Success;
	}

	public String getMessage() {
		return Message;
	}

	public ArrayList<GetZiploopData> getData() {
		return Data;
	}
}
