/*
 * The title is fixed at construction and isSection always returns true, so EntryAdapter draws it
 * as a disabled header.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * A section header row.
 */
public class SectionItem implements Item, Serializable {

	private final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
