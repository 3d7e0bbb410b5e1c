/*
 * Twitter helpers: a static builder for a user timeline by screen name, and a login-button setup
 * that shows toasts on success or failure. setupTwiter has an empty body.
 */
package com.lanmefen.wemdev.utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.UserTimeline;
import com.lanmefen.wemdev.R;

public class SocialShare {

	public static void setupTwiter(Context context) {
	}

	public static UserTimeline getTweets(String id) {

		Callback<Tweet> cb = new Callback<Tweet>() {

			@Override
			public void success(Result<Tweet> result) {

			}

			@Override
			public void failure(TwitterException exception) {
				if (exception instanceof TwitterAuthException) {

				}
			}
		};

		// The timeline for the screen name id includes both retweets and replies.
		UserTimeline userTimeline = new UserTimeline.Builder()
				.screenName(id).includeRetweets(true).includeReplies(true)
				.build();

		return userTimeline;
	}

	public static String setUpTwitterButton(
			TwitterLoginButton twitterLoginButton, final Context context) {

		// A one-element array lets the anonymous callback write the user name, because a captured
		// local variable must be final.
		final String[] id = new String[1];

		twitterLoginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {

				Toast.makeText(context,
						context.getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				Log.d("twittercommunity", "user's profile url is "
						+ result.data.getId());
				id[0] = result.data.getUserName();
				Toast.makeText(context,
						"UserdId" + String.valueOf(result.data.getId()),
						Toast.LENGTH_LONG).show();

			}

			@Override
			public void failure(TwitterException exception) {
				Toast.makeText(context,
						context.getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
			}
		});
		// id[0] is read right after the callback is registered, so the method returns whatever the
		// array holds at that moment; success writes the name only when a login succeeds.
		return id[0];
	}
}
