package com.galdador.emvenue.model;

import com.galdador.emkit.main.umberco.holders.EmkitHoursList;

/**
 * The venue hours of one day: the day name and date beside the kit's TodayHours.
 */
public class EmvenueHoursList extends EmkitHoursList {
    String Day, Date;

    public String getDay() {
        return Day;
    }

    public String getDate() {
        return Date;
    }
}
