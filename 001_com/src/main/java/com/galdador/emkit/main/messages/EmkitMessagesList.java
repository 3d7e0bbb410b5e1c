package com.galdador.emkit.main.messages;

/**
 * One inbox message: a "link" message opens its deep link, any other opens the card named by
 * the card_id of its deep link.
 */
public class EmkitMessagesList {
    String id;
    String title;
    String message;
    String type;
    String deeplinkUrl;
    String campaignId;
    String instantPushId;
    boolean readStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getInstantPushId() {
        return instantPushId;
    }

    public boolean isReadStatus() {
        return readStatus;
    }
}
