/*
 * Serializable Item carrying a fixed title, subtitle and Events value, plus an optional Sche_data;
 * isSection always returns false, so it never counts as a section.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class Ski_EntryItem implements Item, Serializable {

    public final String title;
    public final String subtitle;
    public final Events event;
    /**
     * Null after the three-argument constructor; it is not final, so callers may assign it later.
     */
    public Sche_data scheData;
    public Ski_EntryItem(String title, String subtitle, Events event) {

        this.title = title;
        this.subtitle = subtitle;
        this.event=event;

    }

    public Ski_EntryItem(String title, String subtitle, Events event,Sche_data scheData) {
        this.scheData=scheData;
        this.title = title;
        this.subtitle = subtitle;
        this.event=event;

    }

    @Override
    public boolean isSection() {
        return false;
    }

    public String getTitle() {
        return title;
    }

}
