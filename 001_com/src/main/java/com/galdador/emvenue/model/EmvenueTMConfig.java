/*
 * Groups two configuration parts: a list of TMPriceConfig entries under price_code_assets and a
 * single EmvneueBuyTicketsAccountManagerConfig object, each with a plain getter and setter.
 */
package com.galdador.emvenue.model;

import java.util.ArrayList;

public class EmvenueTMConfig {
    /**
     * Both fields have package access, so classes in this package can read or replace them without
     * going through the accessors.
     */
    ArrayList<TMPriceConfig> price_code_assets;

    EmvneueBuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig;

    public ArrayList<TMPriceConfig> getPrice_code_assets() {
        return price_code_assets;
    }

    public void setPrice_code_assets(ArrayList<TMPriceConfig> price_code_assets) {
        this.price_code_assets = price_code_assets;
    }

    public EmvneueBuyTicketsAccountManagerConfig getBuyTicketsAccountManagerConfig() {
        return buyTicketsAccountManagerConfig;
    }

    public void setBuyTicketsAccountManagerConfig(EmvneueBuyTicketsAccountManagerConfig buyTicketsAccountManagerConfig) {
        this.buyTicketsAccountManagerConfig = buyTicketsAccountManagerConfig;
    }
}
