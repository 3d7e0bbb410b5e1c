// Stand-in for the Appboy SDK's user (an outside analytics service): keeps the attributes set on it.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;
import com.appboy.models.outgoing.FacebookUser;
import com.appboy.models.outgoing.TwitterUser;

import java.util.HashMap;
import java.util.Map;

public class AppboyUser {
    private final String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only stores the value in a local map and always returns true, where the SDK sends user
     * attributes on to its servers.
     */
    private boolean set(String key, Object value) {
        attributes.put(key, value);
        return true;
    }

    public boolean setFirstName(String firstName) {
        return set("first_name", firstName);
    }

    public boolean setLastName(String lastName) {
        return set("last_name", lastName);
    }

    public boolean setEmail(String email) {
        return set("email", email);
    }

    public boolean setAvatarImageUrl(String avatarImageUrl) {
        return set("image_url", avatarImageUrl);
    }

    public boolean setCountry(String country) {
        return set("country", country);
    }

    public boolean setHomeCity(String homeCity) {
        return set("home_city", homeCity);
    }

    public boolean setPhoneNumber(String phoneNumber) {
        return set("phone", phoneNumber);
    }

    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) {
        return set("email_subscribe", type);
    }

    public boolean setFacebookData(FacebookUser facebookUser) {
        return set("facebook", facebookUser);
    }

    public boolean setTwitterData(TwitterUser twitterUser) {
        return set("twitter", twitterUser);
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        return set(key, values);
    }

    public boolean unsetCustomUserAttribute(String key) {
        attributes.remove(key);
        return true;
    }
}
