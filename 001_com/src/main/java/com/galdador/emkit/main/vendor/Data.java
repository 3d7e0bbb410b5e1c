/*
 * Wraps a list of EmVendorRewardsSignalR entries in a public Data field with a plain getter and
 * setter.
 */
package com.galdador.emkit.main.vendor;

import java.util.ArrayList;

public class Data {
	public ArrayList<EmVendorRewardsSignalR> Data;

	public ArrayList<EmVendorRewardsSignalR> getData() {
		return Data;
	}

	public void setData(ArrayList<EmVendorRewardsSignalR> data) {
		Data = data;
	}


	
	
}
