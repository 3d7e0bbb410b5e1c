/*
 * Serializable container for a card listing: available cards, completed cards and a header
 * message, each with a getter and setter pair.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.ArrayList;

public class CardList implements Serializable {
    private ArrayList<AvailableCards> availableCards;
    private HeaderMessage headerMessage;
    private ArrayList<CompletedCards> completedCards;

    public ArrayList<AvailableCards> getAvailableCards() {
        return availableCards;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getAvailableCards.
     */
    public void setAvailableCards(ArrayList<AvailableCards> availableCards) {
        this.availableCards = availableCards;
    }

    public HeaderMessage getHeaderMessage() {
        return headerMessage;
    }

    public void setHeaderMessage(HeaderMessage headerMessage) {
        this.headerMessage = headerMessage;
    }

    public ArrayList<CompletedCards> getCompletedCards() {
        return completedCards;
    }

    public void setCompletedCards(ArrayList<CompletedCards> completedCards) {
        this.completedCards = completedCards;
    }

  
}
