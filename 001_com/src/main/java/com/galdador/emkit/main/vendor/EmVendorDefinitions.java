/*
 * Serializable bean for one attribute definition: a title, a description, two integer IDs and an
 * active flag, each a public field also reachable through plain getters and setters.
 */
package com.galdador.emkit.main.vendor;

import java.io.Serializable;

public class EmVendorDefinitions implements Serializable
{
    public String Description;
    public int LoyaltyProductAttributeDefinitionID;
    public int LoyaltyProductAttributeID;
    public String Title;
    public boolean IsActive;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getLoyaltyProductAttributeDefinitionID() {
        return LoyaltyProductAttributeDefinitionID;
    }

    public void setLoyaltyProductAttributeDefinitionID(int loyaltyProductAttributeDefinitionID) {
        LoyaltyProductAttributeDefinitionID = loyaltyProductAttributeDefinitionID;
    }

    public int getLoyaltyProductAttributeID() {
        return LoyaltyProductAttributeID;
    }

    public void setLoyaltyProductAttributeID(int loyaltyProductAttributeID) {
        LoyaltyProductAttributeID = loyaltyProductAttributeID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * The accessors for IsActive are named isActive and setIsActive; the int fields default to 0
     * and IsActive to false until set.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }
}
