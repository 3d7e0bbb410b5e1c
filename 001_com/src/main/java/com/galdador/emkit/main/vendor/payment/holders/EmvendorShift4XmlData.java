/*
 * Mutable bean holding a flat set of string values for one verification record, wrapped by
 * EmvendorShift4VerifyResult. Each setter stores its argument unchanged and each getter returns
 * it, so amounts, dates, flags and codes stay text that callers must parse. Unset values read as
 * null. The fields are package-private, so code in this package may also read or assign them
 * without the accessors.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class EmvendorShift4XmlData {
    /**
     * Card, address, CVV2 and AVS values sit side by side with no links between them. For example,
     * setting zipcode does not change avszipverified or validavs, and avsresult is never worked
     * out from the verified flags.
     */
    String tokenserialnumber,uniqueid,apioptions,cvv2valid,cvv2result,cvv2indicator,cvv2code,zipcode,streetaddress,customername,trackinformation,validavs,avsresult,avszipverified,avsstreetverified,authorization,response,secondaryamount,primaryamount,saleflag,time,date,clerk,expirationdate,cardpresent,cardentrymode,cardtype,vendor,cardnumber,invoice,tranid,merchantid;
    /**
     * Error and request-tracking values are kept apart from the transaction values on the line
     * above. errorindicator, primaryerrorcode and secondaryerrorcode are independent, so a caller
     * checking for failure must read each one it relies on.
     */
    String secondaryerrorcode,primaryerrorcode,errorindicator,requestorreference,functionrequestcode,apiformat,apisignature,reference;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getApisignature() {
        return apisignature;
    }

    public void setApisignature(String apisignature) {
        this.apisignature = apisignature;
    }

    public String getApiformat() {
        return apiformat;
    }

    public void setApiformat(String apiformat) {
        this.apiformat = apiformat;
    }

    public String getFunctionrequestcode() {
        return functionrequestcode;
    }

    public void setFunctionrequestcode(String functionrequestcode) {
        this.functionrequestcode = functionrequestcode;
    }

    public String getRequestorreference() {
        return requestorreference;
    }

    public void setRequestorreference(String requestorreference) {
        this.requestorreference = requestorreference;
    }

    /**
     * The indicator is stored as given and never mapped to a boolean, so the caller decides which
     * strings count as an error.
     */
    public String getErrorindicator() {
        return errorindicator;
    }

    public void setErrorindicator(String errorindicator) {
        this.errorindicator = errorindicator;
    }

    public String getPrimaryerrorcode() {
        return primaryerrorcode;
    }

    public void setPrimaryerrorcode(String primaryerrorcode) {
        this.primaryerrorcode = primaryerrorcode;
    }

    public String getSecondaryerrorcode() {
        return secondaryerrorcode;
    }

    public void setSecondaryerrorcode(String secondaryerrorcode) {
        this.secondaryerrorcode = secondaryerrorcode;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * Returns the card number exactly as set, since the holder does no masking or length check;
     * any masking must happen before setCardnumber or after this call.
     */
    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardentrymode() {
        return cardentrymode;
    }

    public void setCardentrymode(String cardentrymode) {
        this.cardentrymode = cardentrymode;
    }

    public String getCardpresent() {
        return cardpresent;
    }

    public void setCardpresent(String cardpresent) {
        this.cardpresent = cardpresent;
    }

    /**
     * Expiration is one string here, unlike the separate month and year used elsewhere in this
     * package. No format is enforced, so a value such as 1225 or 12/25 comes back unchanged.
     */
    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getClerk() {
        return clerk;
    }

    public void setClerk(String clerk) {
        this.clerk = clerk;
    }

    /**
     * Date and time are separate strings with no combined timestamp, and nothing checks that both
     * belong to the same moment.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSaleflag() {
        return saleflag;
    }

    public void setSaleflag(String saleflag) {
        this.saleflag = saleflag;
    }

    /**
     * Amounts are text: after setPrimaryamount("12.50") this returns "12.50" with no rounding,
     * currency or numeric check, and a non-numeric value is accepted as well.
     */
    public String getPrimaryamount() {
        return primaryamount;
    }

    public void setPrimaryamount(String primaryamount) {
        this.primaryamount = primaryamount;
    }

    /**
     * The secondary amount is never added to or compared with the primary amount in this class.
     */
    public String getSecondaryamount() {
        return secondaryamount;
    }

    public void setSecondaryamount(String secondaryamount) {
        this.secondaryamount = secondaryamount;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAvsresult() {
        return avsresult;
    }

    public void setAvsresult(String avsresult) {
        this.avsresult = avsresult;
    }

    public String getAvsstreetverified() {
        return avsstreetverified;
    }

    public void setAvsstreetverified(String avsstreetverified) {
        this.avsstreetverified = avsstreetverified;
    }

    public String getAvszipverified() {
        return avszipverified;
    }

    public void setAvszipverified(String avszipverified) {
        this.avszipverified = avszipverified;
    }

    public String getValidavs() {
        return validavs;
    }

    public void setValidavs(String validavs) {
        this.validavs = validavs;
    }

    /**
     * Track data is stored and returned unchanged, like the card number, and null means it was
     * never set.
     */
    public String getTrackinformation() {
        return trackinformation;
    }

    public void setTrackinformation(String trackinformation) {
        this.trackinformation = trackinformation;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getStreetaddress() {
        return streetaddress;
    }

    public void setStreetaddress(String streetaddress) {
        this.streetaddress = streetaddress;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * The four CVV2 values (indicator, code, result and valid) are each set on their own, and none
     * is derived from another.
     */
    public String getCvv2indicator() {
        return cvv2indicator;
    }

    public void setCvv2indicator(String cvv2indicator) {
        this.cvv2indicator = cvv2indicator;
    }

    public String getCvv2code() {
        return cvv2code;
    }

    public void setCvv2code(String cvv2code) {
        this.cvv2code = cvv2code;
    }

    public String getCvv2result() {
        return cvv2result;
    }

    public void setCvv2result(String cvv2result) {
        this.cvv2result = cvv2result;
    }

    public String getCvv2valid() {
        return cvv2valid;
    }

    public void setCvv2valid(String cvv2valid) {
        this.cvv2valid = cvv2valid;
    }

    public String getApioptions() {
        return apioptions;
    }

    public void setApioptions(String apioptions) {
        this.apioptions = apioptions;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    /**
     * The token serial number and uniqueid are distinct fields, so a caller needing both must set
     * both.
     */
    public String getTokenserialnumber() {
        return tokenserialnumber;
    }

    public void setTokenserialnumber(String tokenserialnumber) {
        this.tokenserialnumber = tokenserialnumber;
    }

}
