package com.galdador.emkit.main.maps;

import android.content.Context;

/**
 * The friend lists' row divider: the support library's divider for the given orientation (0
 * horizontal, 1 vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
