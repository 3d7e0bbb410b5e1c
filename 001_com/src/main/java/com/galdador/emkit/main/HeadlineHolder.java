/*
 * Plain holder for a list of Records, with one getter and setter.
 */
package com.galdador.emkit.main;

import java.util.ArrayList;

public class HeadlineHolder {
	private ArrayList<Records> Records;

	public ArrayList<Records> getRecords() {
		return Records;
	}

	public void setRecords(ArrayList<Records> records) {
		Records = records;
	}


}
