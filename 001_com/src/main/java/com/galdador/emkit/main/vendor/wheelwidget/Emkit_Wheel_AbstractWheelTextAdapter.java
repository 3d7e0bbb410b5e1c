/*
 * Builds wheel rows as centered TextViews. getItem reuses a TextView convertView or creates a new
 * one, then sets the subclass's text for the index. getEmptyItem does the same with empty text.
 * Registered data set observers are kept in a private list.
 */
package com.galdador.emkit.main.vendor.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are text rows; subclasses give the text of each index.
 */
public abstract class Emkit_Wheel_AbstractWheelTextAdapter implements Emkit_Wheel_WheelViewAdapter {

    protected Context context;
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected Emkit_Wheel_AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Text of the item at index, or null when there is none.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes, such as -1 or getItemsCount(), return null without building a
        // view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A convertView that is not a TextView, null included, is ignored and a fresh row is made.
        TextView text = convertView instanceof TextView ? (TextView) convertView : newTextView();
        text.setText(getItemText(index));
        return text;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : newTextView();
        text.setText("");
        return text;
    }

    private TextView newTextView() {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // setTextSize(float) uses scaled pixels, so 20 follows the user's font size, while the
        // padding of 8 is in raw pixels.
        text.setTextSize(20);
        text.setPadding(0, 8, 0, 8);
        return text;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Removes one occurrence, and removing an observer that was never registered does nothing.
        // Duplicate registrations are kept, so each one needs its own unregister call.
        observers.remove(observer);
    }
}
