/*
 * A bid result either arrives as BidNowResData or as an error with no detail.
 */
package com.galdador.emkit.main;

public interface BidNowNotifier {
	public void onBidNowSuccess(BidNowResData resData);

	public void onBidNowError();

}
