package com.galdador.emkit.main.vendor;

import java.util.Comparator;

/**
 * One scanned receipt as the receipt-scan list reply gives it: the scan fields plus the date the
 * receipt was received.
 */
public class GetZiploopData extends GetScanData {
    String DateReceived;

    public String getDateReceived() {
        return DateReceived;
    }

    /**
     * Newest received first. Dates are "yyyy-MM-dd'T'HH:mm:ss" strings, which sort as text.
     */
    public static Comparator<GetZiploopData> timeComparator = new Comparator<GetZiploopData>() {
        @Override
        public int compare(GetZiploopData lhs, GetZiploopData rhs) {
            return String.valueOf(rhs.getDateReceived()).compareTo(String.valueOf(lhs.getDateReceived()));
        }
    };

    /**
     * Newest created first.
     */
    public static Comparator<GetScanData> timeCreatedComparator = getDatatimeComparator;
}
