/*
 * Two no-argument callbacks, one for success and one for error.
 */
package com.galdador.emkit.main;

public interface NflIdNotifier {
	public void onSuccess();
	public void onError();
   
}
