package com.lanmefen.wemdev.holder;

/**
 * Member JSON from emkitMemberView, read by Gson: the avatar url, the name and the points.
 */
public class MemberHolder {
    String url;
    String name;
    String points;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }
}
