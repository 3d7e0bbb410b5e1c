// Stand-in for Twitter Kit's app keys.
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's, keeps the keys without getters.
 */
public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
