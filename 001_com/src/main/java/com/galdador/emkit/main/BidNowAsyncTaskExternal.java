/*
 * Gets the notifier, context, auction ID, bid data and an execute flag through setValues, and
 * executeTask runs the task.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface BidNowAsyncTaskExternal {

	public void setValues(BidNowNotifier bidnowNotifier, Context context,
			int auctionId, BidNowPostData bidNowpostData, boolean isExecute);

	public void executeTask();
}
