/*
 * Every call inflates a fresh view and ignores convertView, so a grey text color set on one row
 * can never carry over to another. Rows that are neither entry type show empty text.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows section headers and entry rows. Each row view carries its item as tag; an EntryItem whose
 * color flag is set (a completed card) is greyed.
 */
public class EntryAdapter extends ArrayAdapter<Item> {

	private final LayoutInflater inflater;

	public EntryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers are disabled so they take no clicks.
		return !getItem(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = getItem(position);
		View view;
		if (item.isSection()) {
			// Any item whose isSection is true must be a SectionItem, or this cast fails.
			view = inflater.inflate(R.layout.emkit_list_item_section, parent, false);
			((TextView) view.findViewById(R.id.list_item_section_text)).setText(((SectionItem) item).getTitle());
		} else {
			view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			TextView text = (TextView) view.findViewById(android.R.id.text1);
			if (item instanceof EntryItem) {
				text.setText(((EntryItem) item).title);
				if (((EntryItem) item).color) {
					text.setTextColor(Color.GRAY);
				}
			} else if (item instanceof Ski_EntryItem) {
				text.setText(((Ski_EntryItem) item).subtitle);
			}
		}
		// The tag lets code holding the row view get its item back.
		view.setTag(item);
		return view;
	}
}
