package com.galdador.emvenue.model;

import java.util.Comparator;

/**
 * One card of a venue menu: its label, icon, deep link and optional web page.
 */
public class EmSubMenuList {
    String value, icon, deeplink_url, weburl, signupRequired;
    int sortOrder;

    /**
     * Orders cards by ascending sortOrder.
     */
    public static Comparator<EmSubMenuList> sortComparator = new Comparator<EmSubMenuList>() {
        @Override
        public int compare(EmSubMenuList lhs, EmSubMenuList rhs) {
            return lhs.sortOrder < rhs.sortOrder ? -1 : (lhs.sortOrder == rhs.sortOrder ? 0 : 1);
        }
    };

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeeplink_url() {
        return deeplink_url;
    }

    public String getWeburl() {
        return weburl;
    }

    /**
     * "1" when the card needs a signed-in user.
     */
    public String getSignupRequired() {
        return signupRequired;
    }
}
