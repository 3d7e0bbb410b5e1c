/*
 * The base adapter first fills the row's text view with the package name. getView then swaps in
 * the app's label and icon; a package that cannot be found keeps its raw name and gets no icon.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the share apps by package name, showing each app's label and icon.
 */
public class GalleryChooserArrayAdapter extends ArrayAdapter<String> {

	private final PackageManager packageManager;
	private final int textViewResourceId;

	public GalleryChooserArrayAdapter(Context context, int resource, int textViewResourceId, List<String> packages) {
		super(context, resource, textViewResourceId, packages);
		this.packageManager = context.getPackageManager();
		this.textViewResourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		try {
			// getItem returns the package name the row stands for.
			ApplicationInfo appInfo = packageManager.getApplicationInfo(getItem(position), 0);
			TextView textView = (TextView) view.findViewById(textViewResourceId);
			textView.setText(packageManager.getApplicationLabel(appInfo));
			Drawable icon = packageManager.getApplicationIcon(appInfo);
			// Compound drawables need explicit bounds, so the icon is squared to two text lines: a
			// 40 px line height gives an 80 by 80 icon.
			int size = textView.getLineHeight() * 2;
			icon.setBounds(0, 0, size, size);
			textView.setCompoundDrawables(icon, null, null, null);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return view;
	}
}
