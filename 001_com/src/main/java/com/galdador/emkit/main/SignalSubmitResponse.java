/*
 * Response wrapper whose single field, Data, holds a SubmitData payload.
 */
package com.galdador.emkit.main;

public class SignalSubmitResponse {

	SubmitData Data;

	public SubmitData getData() {
		return Data;
	}

	public void setData(SubmitData data) {
		Data = data;
	}

}
