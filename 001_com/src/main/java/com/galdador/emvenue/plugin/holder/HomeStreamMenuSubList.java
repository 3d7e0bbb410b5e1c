package com.galdador.emvenue.plugin.holder;

/**
 * One entry of an inline list: label, icons and web page; every field stays null when absent.
 */
public class HomeStreamMenuSubList {
    private String value, icon, icon_2x, web_url;

    public String getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_2x() {
        return icon_2x;
    }

    public String getWeb_url() {
        return web_url;
    }
}
