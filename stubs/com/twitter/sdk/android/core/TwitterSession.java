// Stand-in for Twitter Kit's signed-in session.
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's, holds no auth token.
 */
public class TwitterSession {
    private final long id;
    private final String userName;

    public TwitterSession(long id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
