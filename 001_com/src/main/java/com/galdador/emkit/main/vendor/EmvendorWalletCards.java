/*
 * Plain holder for one wallet card's display data, all as package-private Strings with one getter
 * and setter each. Setters assign with no check, so any value may be null or empty. A card image
 * and a separate image for the manage-wallet view are kept side by side, and so are a description
 * and a separate manage-card description.
 */
package com.galdador.emkit.main.vendor;

public class EmvendorWalletCards {
    String cardType;
    String cardName;
    String cardImage;
    String cardDescription;
    String manageCardDescription;
    String insertCardNumber;
    String insertCardName;
    /**
     * Held as a String, so comparing two values as text puts "10" before "9"; parse it first if
     * numeric order is needed.
     */
    String ordinal;
    /**
     * Declared after ordinal, but its accessors sit next to cardImage's accessors.
     */
    String managewalletcardImage;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getManagewalletcardImage() {
        return managewalletcardImage;
    }

    public void setManagewalletcardImage(String managewalletcardImage) {
        this.managewalletcardImage = managewalletcardImage;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getManageCardDescription() {
        return manageCardDescription;
    }

    public void setManageCardDescription(String manageCardDescription) {
        this.manageCardDescription = manageCardDescription;
    }

    public String getInsertCardNumber() {
        return insertCardNumber;
    }

    public void setInsertCardNumber(String insertCardNumber) {
        this.insertCardNumber = insertCardNumber;
    }

    public String getInsertCardName() {
        return insertCardName;
    }

    public void setInsertCardName(String insertCardName) {
        this.insertCardName = insertCardName;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }
}
