/*
 * Static helpers around the Twitter SDK. getTweets builds a UserTimeline for a screen name, and
 * setUpTwitterButton attaches a login callback to a TwitterLoginButton that records the signed-in
 * user name.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.UserTimeline;

public class EmkitVendorSocialShare {
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static  final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    public static void setupTwiter(Context context)
    {


    }

    /**
     * Builds a UserTimeline for the given screen name that includes retweets and replies; id goes
     * straight to screenName and the timeline is returned for the caller to bind.
     */
    public static UserTimeline getTweets(String id)
    {
       final Callback<Tweet> tweetCallback = new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {

            }

            @Override
            public void failure (TwitterException exception) {
                if (exception instanceof TwitterAuthException) {

                }
            }
        };

        // setup the params and create the timeline
        final UserTimeline userTimel = new UserTimeline.Builder()
                .screenName(id)
                .includeRetweets(true)
                .includeReplies(true)
                .build();


          return userTimel;

    }

    public static String setUpTwitterButton(TwitterLoginButton twitterButton, Context context)
    {
        // A one-element array lets the anonymous callback write the user name, since a captured
        // local must be effectively final; on success the callback logs the user id and stores the
        // name in slot 0.
        final String[] id = new String[1];
        twitterButton.setCallback(new Callback<TwitterSession>() {
           @Override
           public void success(final Result<TwitterSession> result) {
               Log.d("twittercommunity" , "user's profile url is "+ result.data.getId());
               id[0] = result.data.getUserName();
           }

           @Override
           public void failure(TwitterException exception) {
           }
       });
        return id[0];
   }

}
