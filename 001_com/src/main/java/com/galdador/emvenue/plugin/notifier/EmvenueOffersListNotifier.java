package com.galdador.emvenue.plugin.notifier;

/**
 *  @Desc
 *   this interface is used to handle the call backs of Offer list.
 */
public interface EmvenueOffersListNotifier {

	
	
	 /**
	  * Receives the offers list response as a raw string; failure passes no detail.
	  */
	 public void emvenueOffersListSuccess(String offersListResponse);
	  public void emvenueOffersListFailure();
}
