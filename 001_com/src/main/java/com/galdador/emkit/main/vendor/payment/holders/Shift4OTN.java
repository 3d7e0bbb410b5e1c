/*
 * Mutable bean carrying a large flat record of string values, held by EmvendorShift4AddResponse as
 * its otn. All fields are private, and each has a getter and setter that store and return the
 * exact String given, null until set. No field is parsed, derived or checked against another.
 * Amounts, times, codes and flags therefore stay text and stay independent even where they
 * describe the same thing, such as the three expiration fields.
 */
package com.galdador.emkit.main.vendor.payment.holders;

public class Shift4OTN {
    /**
     * The list mixes card and address values, amounts, error values, raw lines and timing marks.
     * Their order has no effect, since each is reached only by name through its accessors.
     */
    private String uniqueid,apioptions,apisignature,tokenserialnumber,metatokentype,cgi_host,cfhttp_statuscode,shorterror,errorindicator,errortext,longerror,rawline1,rawline2,date,time,timeout,username,cardtype,responsecode,merchantid,secondaryamount,result,functionrequestcode,reference,primaryamount,trackinformation,clerk,expirationyear,expirationmonth,primaryerrorcode,options,verbose,authorization,secondaryerrorcode,invoice,validavs,postfinishtime,customername,streetaddress,tagstarttime,tagtotaltime,tranid,cvv2valid,zipcode,poststarttime,cardnumber,preauthorizedamount,tagfinishtime,expirationdate,metatokendata,posttotaltime,apiformat,cvv2indicator,cvv2code,vendor;

/**
 * The same name exists on EmvendorShift4XmlData, but this class never copies values between the
 * two holders.
 */
public String getApiformat() {
    return apiformat;
}

    public void setApiformat(String apiformat) {
        this.apiformat = apiformat;
    }

    public String getCvv2indicator() {
        return cvv2indicator;
    }

    public void setCvv2indicator(String cvv2indicator) {
        this.cvv2indicator = cvv2indicator;
    }
    /**
     * The month is kept apart from expirationyear and expirationdate, and setting it leaves both
     * of those unchanged.
     */
    public String getExpirationmonth() {
        return expirationmonth;
    }

    public void setExpirationmonth(String expirationmonth) {
        this.expirationmonth = expirationmonth;
    }


    /**
     * errorindicator, shorterror, longerror, errortext and the primary and secondary error codes
     * are independent, so a caller judging failure must pick which of them to read.
     */
    public String getErrorindicator() {
        return errorindicator;
    }

    public void setErrorindicator(String errorindicator) {
        this.errorindicator = errorindicator;
    }



    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getLongerror() {
        return longerror;
    }

    public void setLongerror(String longerror) {
        this.longerror = longerror;
    }

    /**
     * The card number is returned exactly as set, with no masking or length check in this holder.
     */
    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public String getApisignature() {
        return apisignature;
    }

    public void setApisignature(String apisignature) {
        this.apisignature = apisignature;
    }

    /**
     * The host is held as plain text and is not used to build any request inside this class.
     */
    public String getCgi_host() {
        return cgi_host;
    }

    public void setCgi_host(String cgi_host) {
        this.cgi_host = cgi_host;
    }

    /**
     * The CVV2 code is stored apart from cvv2indicator and cvv2valid, and none of the three is
     * derived from another.
     */
    public String getCvv2code() {
        return cvv2code;
    }

    public void setCvv2code(String cvv2code) {
        this.cvv2code = cvv2code;
    }

    public String getSecondaryerrorcode() {
        return secondaryerrorcode;
    }

    public void setSecondaryerrorcode(String secondaryerrorcode) {
        this.secondaryerrorcode = secondaryerrorcode;
    }

    public String getValidavs() {
        return validavs;
    }

    public void setValidavs(String validavs) {
        this.validavs = validavs;
    }

    public String getClerk() {
        return clerk;
    }

    public void setClerk(String clerk) {
        this.clerk = clerk;
    }

    public String getPrimaryerrorcode() {
        return primaryerrorcode;
    }

    public void setPrimaryerrorcode(String primaryerrorcode) {
        this.primaryerrorcode = primaryerrorcode;
    }

    public String getApioptions() {
        return apioptions;
    }

    public void setApioptions(String apioptions) {
        this.apioptions = apioptions;
    }

    public String getFunctionrequestcode() {
        return functionrequestcode;
    }

    public void setFunctionrequestcode(String functionrequestcode) {
        this.functionrequestcode = functionrequestcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTokenserialnumber() {
        return tokenserialnumber;
    }

    public void setTokenserialnumber(String tokenserialnumber) {
        this.tokenserialnumber = tokenserialnumber;
    }

    /**
     * Verbose is kept as a string and never turned into a boolean here.
     */
    public String getVerbose() {
        return verbose;
    }

    public void setVerbose(String verbose) {
        this.verbose = verbose;
    }

    /**
     * Amounts are text: after setPrimaryamount("25.00") this returns "25.00" as is. No numeric
     * check, rounding or sum with secondaryamount or preauthorizedamount is done.
     */
    public String getPrimaryamount() {
        return primaryamount;
    }

    public void setPrimaryamount(String primaryamount) {
        this.primaryamount = primaryamount;
    }

    public String getSecondaryamount() {
        return secondaryamount;
    }

    public void setSecondaryamount(String secondaryamount) {
        this.secondaryamount = secondaryamount;
    }






    public String getExpirationyear() {
        return expirationyear;
    }

    public void setExpirationyear(String expirationyear) {
        this.expirationyear = expirationyear;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * The response code and result are separate strings, so setting one never fills in the other.
     */
    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getMetatokentype() {
        return metatokentype;
    }

    public void setMetatokentype(String metatokentype) {
        this.metatokentype = metatokentype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPostfinishtime() {
        return postfinishtime;
    }

    public void setPostfinishtime(String postfinishtime) {
        this.postfinishtime = postfinishtime;
    }

    /**
     * The timeout is a string, so any unit or numeric meaning is left to the caller, and an
     * unparsable value is accepted.
     */
    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    /**
     * The status code is text, so a caller comparing it with a numeric status must parse it; null
     * means it was never set.
     */
    public String getCfhttp_statuscode() {
        return cfhttp_statuscode;
    }

    public void setCfhttp_statuscode(String cfhttp_statuscode) {
        this.cfhttp_statuscode = cfhttp_statuscode;
    }

    /**
     * rawline1 and rawline2 are kept as given and are never split or parsed into the other fields.
     */
    public String getRawline2() {
        return rawline2;
    }

    public void setRawline2(String rawline2) {
        this.rawline2 = rawline2;
    }

    public String getRawline1() {
        return rawline1;
    }

    public void setRawline1(String rawline1) {
        this.rawline1 = rawline1;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The total time is stored as its own string and is not computed from tagstarttime and
     * tagfinishtime. A caller wanting consistent values must set all three.
     */
    public String getTagtotaltime() {
        return tagtotaltime;
    }

    public void setTagtotaltime(String tagtotaltime) {
        this.tagtotaltime = tagtotaltime;
    }

    public String getTagstarttime() {
        return tagstarttime;
    }

    public void setTagstarttime(String tagstarttime) {
        this.tagstarttime = tagstarttime;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    /**
     * Metatoken data and metatokentype are held separately, with no check that they match.
     */
    public String getMetatokendata() {
        return metatokendata;
    }

    public void setMetatokendata(String metatokendata) {
        this.metatokendata = metatokendata;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    /**
     * Track data is returned unchanged, like the card number.
     */
    public String getTrackinformation() {
        return trackinformation;
    }

    public void setTrackinformation(String trackinformation) {
        this.trackinformation = trackinformation;
    }

    public String getShorterror() {
        return shorterror;
    }

    public void setShorterror(String shorterror) {
        this.shorterror = shorterror;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getTagfinishtime() {
        return tagfinishtime;
    }

    public void setTagfinishtime(String tagfinishtime) {
        this.tagfinishtime = tagfinishtime;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getStreetaddress() {
        return streetaddress;
    }

    public void setStreetaddress(String streetaddress) {
        this.streetaddress = streetaddress;
    }






    /**
     * The post timing marks work like the tag ones: posttotaltime is set on its own, not worked
     * out from poststarttime and postfinishtime.
     */
    public String getPoststarttime() {
        return poststarttime;
    }

    public void setPoststarttime(String poststarttime) {
        this.poststarttime = poststarttime;
    }

    public String getCvv2valid() {
        return cvv2valid;
    }

    public void setCvv2valid(String cvv2valid) {
        this.cvv2valid = cvv2valid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The pre-authorized amount is text with no link to primaryamount. For example, it may read
     * "30.00" while primaryamount reads "25.00", and nothing here reconciles them.
     */
    public String getPreauthorizedamount() {
        return preauthorizedamount;
    }

    public void setPreauthorizedamount(String preauthorizedamount) {
        this.preauthorizedamount = preauthorizedamount;
    }

    /**
     * options and apioptions are two separate strings, so changing one leaves the other as it was.
     */
    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getPosttotaltime() {
        return posttotaltime;
    }

    public void setPosttotaltime(String posttotaltime) {
        this.posttotaltime = posttotaltime;
    }



}
