package com.galdador.emkit.main;

import java.util.ArrayList;

/**
 * Model holding the headline records.
 */
public class HeadlineModel {

	/**
	 * The getter returns the stored list itself, so caller changes show up here. The list is null
	 * until setRecords is called.
	 */
	private ArrayList<Records> Records;

	/**
	 * Method that returns all of the records provided
	 * @return ArrayList that was returned
	 */
	public ArrayList<Records> getRecords() {
		return Records;
	}


	/**
	 * Method that sets the records
	 * @param records param that is being passed
     */
	public void setRecords(ArrayList<Records> records) {
		Records = records;
	}

}
