/*
 * Plain holder for one Message string; it extends no exception type.
 */
package com.galdador.emkit.main.vendor;

public class DataException {
public String Message;

public String getMessage() {
	return Message;
}

public void setMessage(String message) {
	Message = message;
}
}
