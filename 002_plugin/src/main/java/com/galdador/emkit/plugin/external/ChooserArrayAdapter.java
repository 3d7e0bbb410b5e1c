package com.galdador.emkit.plugin.external;

import android.content.Context;

import com.galdador.emkit.main.GalleryChooserArrayAdapter;

import java.util.List;

/**
 * Lists apps by package name, showing each app's label and icon: the kit's chooser adapter.
 */
public class ChooserArrayAdapter extends GalleryChooserArrayAdapter {

	public ChooserArrayAdapter(Context context, int resource, int textViewResourceId, List<String> packages) {
		super(context, resource, textViewResourceId, packages);
	}
}
