// Stand-in for the bubble picker library's view (an OpenGL renderer, not served): a plain grid of
// round bubbles, three to a row, scrolling when they overflow, that toggle on tap and tell the listener.
package com.igalata.bubblepicker.rendering;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no onResume, onPause, maxSelectedCount or bubbleSize here, whereas the library's view
 * is a GLSurfaceView that the host resumes and pauses with its lifecycle and that can cap the
 * number of selections.
 */
public class BubblePicker extends ScrollView {
    private static final int PER_ROW = 3;
    private final LinearLayout rows;
    private BubblePickerListener listener;

    public BubblePicker(Context context) {
        this(context, null);
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setItems(List<PickerItem> items) {
        show(items);
    }

    /** Shows the adapter's items in place of any set before. */
    public void setAdapter(BubblePickerAdapter adapter) {
        List<PickerItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getTotalCount(); i++) {
            items.add(adapter.getItem(i));
        }
        show(items);
    }

    public void setListener(BubblePickerListener listener) {
        this.listener = listener;
    }

    private void show(List<PickerItem> items) {
        rows.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(bubble(items.get(i)), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the last row's bubbles as wide as the others.
        for (int i = items.size(); row != null && i % PER_ROW != 0; i++) {
            row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    private TextView bubble(final PickerItem item) {
        final TextView view = new TextView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        view.setGravity(Gravity.CENTER);
        view.setText(item.getTitle());
        view.setTextColor(item.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
        if (item.getTypeface() != null) {
            view.setTypeface(item.getTypeface());
        }
        if (item.getIcon() != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIconOnTop() ? item.getIcon() : null,
                    null, item.getIconOnTop() ? null : item.getIcon());
        }
        paint(view, item);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any number of bubbles can be selected, since no cap like the library's
                // maxSelectedCount is checked before toggling.
                item.setSelected(!item.isSelected());
                paint(view, item);
                if (listener != null) {
                    if (item.isSelected()) {
                        listener.onBubbleSelected(item);
                    } else {
                        listener.onBubbleDeselected(item);
                    }
                }
            }
        });
        return view;
    }

    /** Unselected: the background image, else a disc of the colour. Selected: the selected image, else a disc of the selected colour ringed in the colour. */
    private void paint(TextView view, PickerItem item) {
        Drawable image = item.isSelected() ? item.getSelectedBackgroundImage() : item.getBackgroundImage();
        if (image == null) {
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(item.isSelected() ? item.getSelectedcolor() : item.getColor());
            if (item.isSelected()) {
                disc.setStroke((int) (4 * getResources().getDisplayMetrics().density), item.getColor());
            }
            image = disc;
        }
        view.setBackground(image);
    }
}
