/*
 * Holds a single string value with a plain getter and setter.
 */
package com.galdador.emkit.main.vendor;

public class Description {
	String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	
}
