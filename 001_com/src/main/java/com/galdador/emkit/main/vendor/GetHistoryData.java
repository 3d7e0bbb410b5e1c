/*
 * Holds one points-history row as three strings: points awarded, activity name and award date. The
 * static comparator orders rows newest first by parsing each award date with the pattern
 * yyyy-MM-dd'T'HH:mm:ss in the default time zone. The compare method the class itself implements
 * ranks any two rows as equal.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class GetHistoryData implements Comparator<GetHistoryData> {
    String PointsAwarded;
    String PointActivityName;
    String AwardDate;

    public String getAwardDate() {
        return AwardDate;
    }

    public void setAwardDate(String awardDate) {
        AwardDate = awardDate;
    }

    public String getPointsAwarded() {
        return PointsAwarded;
    }

    public void setPointsAwarded(String pointsAwarded) {
        PointsAwarded = pointsAwarded;
    }

    public String getPointActivityName() {
        return PointActivityName;
    }

    public void setPointActivityName(String pointActivityName) {
        PointActivityName = pointActivityName;
    }

    /**
     * Compares the right row's date against the left's, so a later award sorts before an earlier
     * one. DateFormat.parse reads only the part of the string that the pattern covers, so
     * fractional seconds or a zone suffix after it are ignored.
     */
    public static Comparator<GetHistoryData> gethistoryDatatimeComparator = new Comparator<GetHistoryData>() {

        @Override
        public int compare(GetHistoryData stklhs, GetHistoryData stkrhs) {
            String dtStart = stklhs.getAwardDate();
            String eT = stkrhs.getAwardDate();
            String pattern = "yyyy-MM-dd'T'HH:mm:ss";
            // A new formatter is built on every call, so separate comparisons share no parsing
            // state.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date ordinalValue1 = null;
            Date ordinalValue2 = null;
            try {
                ordinalValue1 = format.parse(dtStart);
                ordinalValue2 = format.parse(eT);
                Logger.i("Comparator", "ordinalValue1" + ordinalValue1.getTime());
                Logger.i("Comparator", "ordinalValue2" + ordinalValue2.getTime());

                System.out.println(ordinalValue1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return ordinalValue2.compareTo(ordinalValue1);

        }


    };

    /**
     * Returns 0 for every pair, so sorting with an instance as the comparator leaves the list in
     * its current order. Ordering by date comes only from the static comparator.
     */
    @Override
    public int compare(GetHistoryData getScanData, GetHistoryData t1) {
        return 0;
    }
}
