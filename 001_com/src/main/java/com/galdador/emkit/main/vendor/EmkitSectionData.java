/*
 * Plain data object with one string each for benefits, blue, bronze, silver, gold, platinum,
 * diamond and top; every field is public and starts null, and the getters and setters add no
 * checks.
 */
package com.galdador.emkit.main.vendor;

public class EmkitSectionData {
    public String benefits;
    public String blue;
    public String bronze;
    public String silver;
    public String gold;
    public String platinum;
    public String diamond;
    public String top;

    public EmkitSectionData() {

    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public String getBlue() {
        return blue;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public String getBronze() {
        return bronze;
    }

    public void setBronze(String bronze) {
        this.bronze = bronze;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    /**
     * getPaltinum and setPaltinum read and write the platinum field, but the accessor names differ
     * in spelling from the field, so any lookup by name must use the spelling that matches its
     * kind.
     */
    public String getPaltinum() {
        return platinum;
    }

    public void setPaltinum(String paltinum) {
        this.platinum = paltinum;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
