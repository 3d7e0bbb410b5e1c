// Stand-in for the Appboy SDK's Twitter profile record.
package com.appboy.models.outgoing;

public class TwitterUser {
    private final Integer twitterUserId;

    /**
     * Only the id is kept, unlike the SDK.
     */
    public TwitterUser(Integer twitterUserId, String twitterHandle, String name, String description,
                       Integer followerCount, Integer followingCount, Integer tweetCount, String profileImageUrl) {
        this.twitterUserId = twitterUserId;
    }

    @Override
    public String toString() {
        return "twitter:" + twitterUserId;
    }
}
