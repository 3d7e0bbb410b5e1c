/*
 * Immutable list row with a title, subtitle and color flag; isSection returning false marks it as
 * an entry, not a header.
 */
package com.galdador.emkit.main;

public class EntryItem implements Item{

    public final String title;
    public final String subtitle;
	public final boolean color;

    public EntryItem(String title,String subtitle, boolean Color){
        this.title = title;
        this.subtitle=subtitle;
        this.color=Color;
    }

	@Override
	public boolean isSection() {
		return false;
	}
	
	
}
