/*
 * List entry holding a title, subtitle and card id in final fields; isSection always returns
 * false, so the entry never reports itself as a section.
 */
package com.galdador.emkit.main;

public class EmkitEntryItem implements Item{
	public final String title;
	public final String subtitle;
	public final String cardid;

    public EmkitEntryItem(String title, String subtitle,String cardid) {
        this.title = title;
    	this.subtitle = subtitle;
        this.cardid = cardid;
    }
    @Override
    public boolean isSection() {
        return false;
    }

}
