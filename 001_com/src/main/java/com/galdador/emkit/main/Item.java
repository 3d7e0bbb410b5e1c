package com.galdador.emkit.main;

/**
 * A row of a sectioned list: a section header or an entry.
 */
public interface Item {

	public boolean isSection();
}
