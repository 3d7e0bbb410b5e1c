package com.galdador.emkit.main.vendor.wheelwidget;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class Emkit_Wheel_ArrayWheelAdapter<T> extends Emkit_Wheel_AbstractWheelTextAdapter {
    
    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public Emkit_Wheel_ArrayWheelAdapter(Context context, T items[]) {
        // The array is kept by reference, so later changes to it show in the wheel.
        super(context);
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array return null instead of throwing. CharSequence items are
        // returned as they are, and other items go through toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
