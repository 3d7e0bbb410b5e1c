/*
 * A settable bean for one offers row, with string fields for id, name, description, image, start
 * and end dates and a type, plus an optional EmvenueOffers object. Both kinds of offer can fill
 * the same row through the setters.
 */
package com.galdador.emvenue.model;

/**
 * One row of the offers screen, built from a venue offer ("umbracooffers") or a card offer.
 */
public class EmVenueCombinedOffersList {
    /**
     * The dates are kept as the strings given; nothing here parses or checks them.
     */
    String id, name, desc, image, startDate, endDate, type;
    /**
     * Its own getter and setter reach the linked EmvenueOffers. Nothing here requires it to be
     * set.
     */
    EmvenueOffers offers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EmvenueOffers getOffers() {
        return offers;
    }

    public void setOffers(EmvenueOffers offers) {
        this.offers = offers;
    }
}
