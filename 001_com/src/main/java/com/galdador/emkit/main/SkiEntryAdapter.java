package com.galdador.emkit.main;

import android.content.Context;

import java.util.ArrayList;

/**
 * The events calendar list: day headers and Ski_EntryItem rows, each row tagged with its item.
 */
public class SkiEntryAdapter extends EntryAdapter {

	public SkiEntryAdapter(Context context, ArrayList<Item> items) {
		super(context, items);
	}
}
