/*
 * Holds one scanned receipt record as strings (creation and processing dates, external and
 * transaction ids, amount, store name, transaction date, status code and description) plus a list
 * of image entries. The static getDatatimeComparator orders records newest first by DateCreated.
 * It parses both dates with yyyy-MM-dd'T'HH:mm:ss in the default time zone and compares their
 * epoch milliseconds. The compare method the class itself implements treats any two records as
 * equal.
 */
package com.galdador.emkit.main.vendor;

import com.galdador.emkit.main.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class GetScanData implements Comparator<GetScanData> {
    String DateCreated;
    String DateProcessed;
    String ExternalID;
    /**
     * Kept by reference: the getter returns this list itself and the setter stores the caller's
     * list, so edits on either side are shared.
     */
    ArrayList<GetZiploopImages> Images;
    String TransactionID;
    /**
     * Stored as text like the status code, so any arithmetic or numeric sort must parse it first.
     */
    String Amount;
    String StoreName;
    String TransactionDate;
    String StatusCodeID;
    String StatusDescription;

    public String getStatusCodeID() {
        return StatusCodeID;
    }

    public void setStatusCodeID(String statusCodeID) {
        StatusCodeID = statusCodeID;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public ArrayList<GetZiploopImages> getImages() {
        return Images;
    }

    public void setImages(ArrayList<GetZiploopImages> images) {
        Images = images;
    }

    public String getDateProcessed() {
        return DateProcessed;
    }

    public void setDateProcessed(String dateProcessed) {
        DateProcessed = dateProcessed;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getExternalID() {
        return ExternalID;
    }

    public void setExternalID(String externalID) {
        ExternalID = externalID;
    }

    /**
     * Orders by DateCreated only; TransactionDate and DateProcessed play no part. For example, a
     * left record at 1000 ms and a right one at 5000 ms make Long.compare(5000, 1000) positive, so
     * the older left record sorts after the newer one.
     */
    public static Comparator<GetScanData> getDatatimeComparator = new Comparator<GetScanData>() {

        @Override
        public int compare(GetScanData stklhs, GetScanData stkrhs) {
            String dtStart = stklhs.getDateCreated();
            String eT = stkrhs.getDateCreated();
            String pattern = "yyyy-MM-dd'T'HH:mm:ss";
            // A new formatter per call means separate comparisons share no parsing state. Parsing
            // reads only the leading text the pattern covers, so fractional seconds or a zone
            // suffix are ignored and the time is taken in the default zone.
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
            return Long.compare(ordinalValue2.getTime(), ordinalValue1.getTime());

        }


    };

    /**
     * Always 0, so sorting with an instance itself as the comparator keeps the current order; date
     * ordering comes from getDatatimeComparator.
     */
    @Override
    public int compare(GetScanData getScanData, GetScanData t1) {
        return 0;
    }
}
