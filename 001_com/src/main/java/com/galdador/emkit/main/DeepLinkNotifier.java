/*
 * Callback pair: success passes a screen string and a title string, and error carries no details.
 */
package com.galdador.emkit.main;

public interface DeepLinkNotifier {
	
	public void deepLinkUrlonSuccess(String screen, String title); 
	public void deepLinkUrlonError();

}
