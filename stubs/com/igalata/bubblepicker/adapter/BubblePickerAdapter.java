// Stand-in for the bubble picker library's (a renderer, not served) item source.
package com.igalata.bubblepicker.adapter;

import com.igalata.bubblepicker.model.PickerItem;

public interface BubblePickerAdapter {
    int getTotalCount();

    PickerItem getItem(int position);
}
