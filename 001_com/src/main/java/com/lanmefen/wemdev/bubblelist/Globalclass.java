package com.lanmefen.wemdev.bubblelist;

import java.util.ArrayList;

/**
 * Static state of the bubble onboarding (the picked category and POI ids) and the social feed
 * picked in SocialFragment; it lives as long as the process.
 */
public class Globalclass {

    public static ArrayList<String> selectedCatitems = new ArrayList<String>();
    public static ArrayList<String> selectedPoiitems = new ArrayList<String>();
    public static String socialtype;
}
