/*
 * Holds a single Description object with a plain getter and setter.
 */
package com.galdador.emkit.main.vendor;

public class Details {
Description description;

public Description getDescription() {
	return description;
}

public void setDescription(Description description) {
	this.description = description;
}

}
