/*
 * Single callback that passes an error message as a string.
 */
package com.galdador.emkit.main;

public interface ErrorNotifier {

	public void onError(String error);
}
