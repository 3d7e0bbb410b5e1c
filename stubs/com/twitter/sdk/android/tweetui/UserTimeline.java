// Stand-in for TweetUi's user timeline (an outside service): it holds the query and yields no tweets.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.Collections;
import java.util.List;

public class UserTimeline {
    private final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    List<Tweet> tweets() {
        return Collections.emptyList();
    }

    public static class Builder {
        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        /** The stand-in's timeline is empty, so this filter changes nothing. */
        public Builder includeRetweets(boolean includeRetweets) {
            return this;
        }

        /** The stand-in's timeline is empty, so this filter changes nothing. */
        public Builder includeReplies(boolean includeReplies) {
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
