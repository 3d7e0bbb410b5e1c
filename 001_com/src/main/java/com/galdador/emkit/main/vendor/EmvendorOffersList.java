/*
 * Plain data holder for one offer card, made only of package-private String fields and one nested
 * Details object, each with a getter and setter. Setters assign the given reference with no check,
 * trimming or default, and getters return whatever was last set, or null if nothing was. The
 * accessor names copy the field names exactly, including the mixed snake_case ones such as
 * getDemo_card_URL. Renaming a field therefore changes its accessor name too.
 */
package com.galdador.emkit.main.vendor;

public class EmvendorOffersList {
    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and skip the accessors.
     */
    String cardId;
    String layoutId;
    String cardName;
    String pushNotificationTitle;
    String pushNotification;
    String cardEmp2Url;
    String visitOnce;
    String demo_card_URL;
    String autoSave;
    String styleHtmlName;
    String app_id;
    String edit_from_tool;
    String videoType;
    /**
     * This one statement declares two separate String fields, and both start as null.
     */
    String card_category_id,expiry_time;
    String timeZone;
    String cardThumbnailImage;
    /**
     * Details is the only field here that is not a String, so reading anything inside it through
     * getDetails() needs a null check until setDetails has been called.
     */
    Details details;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getPushNotificationTitle() {
        return pushNotificationTitle;
    }

    public void setPushNotificationTitle(String pushNotificationTitle) {
        this.pushNotificationTitle = pushNotificationTitle;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public String getCardEmp2Url() {
        return cardEmp2Url;
    }

    public void setCardEmp2Url(String cardEmp2Url) {
        this.cardEmp2Url = cardEmp2Url;
    }

    public String getVisitOnce() {
        return visitOnce;
    }

    public void setVisitOnce(String visitOnce) {
        this.visitOnce = visitOnce;
    }

    public String getDemo_card_URL() {
        return demo_card_URL;
    }

    public void setDemo_card_URL(String demo_card_URL) {
        this.demo_card_URL = demo_card_URL;
    }

    public String getAutoSave() {
        return autoSave;
    }

    public void setAutoSave(String autoSave) {
        this.autoSave = autoSave;
    }

    public String getStyleHtmlName() {
        return styleHtmlName;
    }

    public void setStyleHtmlName(String styleHtmlName) {
        this.styleHtmlName = styleHtmlName;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getEdit_from_tool() {
        return edit_from_tool;
    }

    public void setEdit_from_tool(String edit_from_tool) {
        this.edit_from_tool = edit_from_tool;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getCard_category_id() {
        return card_category_id;
    }

    public void setCard_category_id(String card_category_id) {
        this.card_category_id = card_category_id;
    }

    public String getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(String expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getCardThumbnailImage() {
        return cardThumbnailImage;
    }

    public void setCardThumbnailImage(String cardThumbnailImage) {
        this.cardThumbnailImage = cardThumbnailImage;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * Null is accepted and simply clears the nested details.
     */
    public void setDetails(Details details) {
        this.details = details;
    }

}
