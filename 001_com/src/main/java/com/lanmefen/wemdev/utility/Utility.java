package com.lanmefen.wemdev.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.lanmefen.wemdev.R;

/**
 * The shell's fonts, its menu ids and the flag of the proximity service's progress dialog.
 */
public class Utility {

    public static Typeface AveniNextLTProMedium;
    public static Typeface AveniNextLTProRegular;
    public static Typeface AvenirNextLTProDemi;

    /**
     * 1 while a screen has asked the proximity service to show its progress dialog; MainActivity's
     * onPause hides it and resets this to 0.
     */
    public static int progressdialog = 0;

    /**
     * Loads the three typefaces from assets/fonts; SplashActivity calls it before any screen sets
     * them.
     */
    public static void loadFonts(Context context) {
        AveniNextLTProMedium = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Medium.ttf");
        AveniNextLTProRegular = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Regular.ttf");
        AvenirNextLTProDemi = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirNextLTPro-Demi.ttf");
    }

    /**
     * Menu id of the emvenue menu with the given label, from the parallel arrays R.array.menu_labels
     * and R.array.menu_ids; null for a label that is not listed.
     */
    public static String processofMenuId(Context context, String label) {
        String[] labels = context.getResources().getStringArray(R.array.menu_labels);
        String[] ids = context.getResources().getStringArray(R.array.menu_ids);
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                return ids[i];
            }
        }
        return null;
    }

    /**
     * Barcode of data, drawn by the kit's generator.
     */
    public static View generateBarCodeView(Context context, String data, int width, int height) {
        return EmVendorUtility.generateBarCodeView(context, data, width, height);
    }
}
