package com.galdador.emkit.main.umberco.holders;

/**
 * One entry of the mall hours feed, parsed by Gson.
 */
public class EmkitHoursList {
    String TodayHours;

    public String getTodayHours() {
        return TodayHours;
    }
}
