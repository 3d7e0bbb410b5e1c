package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of menu items .
 */
public interface EmvenueMenuNotifier {

	 /**
	  * Receives the selected menu response as a raw string; failure passes no detail.
	  */
	 public void emVenueMenuSuccess(String selectedMenuResponse);
	 public void emVenueMenuFailure();	 
}
