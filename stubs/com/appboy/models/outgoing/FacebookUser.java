// Stand-in for the Appboy SDK's Facebook profile record.
package com.appboy.models.outgoing;

import com.appboy.enums.Gender;

import java.util.Collection;

public class FacebookUser {
    private final String facebookId;

    /**
     * Only the id is kept; the SDK keeps every field.
     */
    public FacebookUser(String facebookId, String firstName, String lastName, String email, String bio,
                        String cityName, Gender gender, Integer numberOfFriends, Collection<String> likes,
                        String birthday) {
        this.facebookId = facebookId;
    }

    @Override
    public String toString() {
        return "facebook:" + facebookId;
    }
}
