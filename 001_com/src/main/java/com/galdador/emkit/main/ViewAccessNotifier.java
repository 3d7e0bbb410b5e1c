/*
 * View callbacks: list success passes a ListView, plain success passes nothing, and error passes a
 * TextView.
 */
package com.galdador.emkit.main;

import android.widget.ListView;
import android.widget.TextView;

public interface ViewAccessNotifier {
	public void onListViewAccessSuccess(ListView listView);

	public void onViewAccessSuccess();

	public void onViewAccessError(TextView textView);

}
