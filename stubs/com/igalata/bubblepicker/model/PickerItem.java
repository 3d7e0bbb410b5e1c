// Stand-in for the bubble picker library's (a renderer, not served; this fork's form) bubble.
package com.igalata.bubblepicker.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class PickerItem {
    private String id;
    private String title;
    private Drawable icon;
    private boolean iconOnTop = true;
    private int color = Color.LTGRAY;
    private int selectedcolor = Color.WHITE;
    private Drawable selectedBackgroundImage;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.BLACK;
    private float textSize = 40f;
    private Drawable backgroundImage;
    private boolean selected;

    public PickerItem() {
    }

    public PickerItem(String id, String title, Drawable icon, boolean iconOnTop, int color, int selectedcolor,
                      Drawable selectedBackgroundImage, float overlayAlpha, Typeface typeface, int textColor,
                      float textSize, Drawable backgroundImage, boolean selected) {
        // overlayAlpha is accepted but never stored, so it has no effect here, unlike the library,
        // which uses it as the opacity of the colour laid over a background image.
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.iconOnTop = iconOnTop;
        this.color = color;
        this.selectedcolor = selectedcolor;
        this.selectedBackgroundImage = selectedBackgroundImage;
        this.typeface = typeface;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundImage = backgroundImage;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean getIconOnTop() {
        return iconOnTop;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedcolor() {
        return selectedcolor;
    }

    public void setSelectedcolor(int selectedcolor) {
        this.selectedcolor = selectedcolor;
    }

    public Drawable getSelectedBackgroundImage() {
        return selectedBackgroundImage;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Drawable getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Drawable backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
