/*
 * Fills a list of account menu rows, each with an icon, title and description taken from parallel
 * arrays at the same position. Rows titled Live Auction, Upcoming Auctions or Manage Tickets are
 * dimmed and reported as disabled whenever isSTH is false. When enableList is given, a row whose
 * value is ENABLE gets normal colours, and any other value dims the row. getCount uses titleList,
 * so imageList, descList and enableList must be at least as long.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

public class EmVendorAccountAdapter extends BaseAdapter {

    LayoutInflater mInflater;
    Context context;
    int[] imageList;
    String[] titleList;
    String[] descList;
    String[] enableList;
    /**
     * Copied at construction, so later changes to the caller's flag do not reach an adapter that
     * already exists.
     */
    boolean isSTH = false;

    public EmVendorAccountAdapter(Context c, int[] imageList, String[] titleList, String[] descList, String[] enableList, boolean isSTH) {

        this.context = c;
        this.imageList = imageList;
        this.titleList = titleList;
        this.descList = descList;
        this.enableList = enableList;
        this.isSTH = isSTH;

    }

    @Override
    public int getCount() {
        return titleList.length;
    }

    @Override
    public Object getItem(int position) {
        return titleList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by every getView call and overwritten each time, so it is only valid within the
     * current call.
     */
    VenueWidgetHolder widgetHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation, view lookup and typeface setup run only for a fresh row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.emkit_skidata_account_list, null);

            widgetHolder = new VenueWidgetHolder();

            widgetHolder.logo_imageView = (ImageView) convertView
                    .findViewById(R.id.logo_imageView);
            widgetHolder.title_textView = (TextView) convertView
                    .findViewById(R.id.title_textView);
            widgetHolder.desc_textView = (TextView) convertView
                    .findViewById(R.id.desc_textView);
            widgetHolder.title_textView
                    .setTypeface(EmVendorUtility.htfMediumCondenced);
            widgetHolder.desc_textView
                    .setTypeface(EmVendorUtility.htfMedium);
            convertView.setTag(widgetHolder);

        } else {
            widgetHolder = (VenueWidgetHolder) convertView.getTag();
        }

        widgetHolder.logo_imageView.setBackgroundResource(imageList[position]);
        widgetHolder.title_textView.setText(titleList[position]);
        widgetHolder.desc_textView.setText(descList[position]);

        // The title match ignores case. A zero-duration AlphaAnimation with fillAfter holds the
        // icon at half opacity.
        if (!isSTH && (titleList[position].equalsIgnoreCase("Live Auction") || titleList[position].equalsIgnoreCase("Upcoming Auctions") || titleList[position].equalsIgnoreCase("Manage Tickets"))) {
            AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            widgetHolder.logo_imageView.startAnimation(alpha);
            widgetHolder.title_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
            widgetHolder.desc_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
            // Because it is disabled but clickable, the row swallows its own touches instead of
            // passing them to the list.
            convertView.setEnabled(false);
            convertView.setClickable(true);
        }


        if (enableList != null) {
            if (enableList[position].equalsIgnoreCase("ENABLE")) {
                // clearAnimation removes a half-opacity animation left on a recycled row before
                // the row is shown as enabled.
                widgetHolder.logo_imageView.clearAnimation();
                widgetHolder.logo_imageView.setAlpha(0);
                widgetHolder.title_textView.setTextColor(context.getResources().getColor(R.color.emkit_title_text_color));
                widgetHolder.desc_textView.setTextColor(context.getResources().getColor(R.color.emkit_sub_title_text_color));
                convertView.setEnabled(true);
                // Non-clickable again, so a tap reaches the list's item click listener.
                convertView.setClickable(false);
            } else {
                // Any value other than ENABLE, case ignored, dims the row the same way as the
                // restricted titles.
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                widgetHolder.logo_imageView.startAnimation(alpha);
                widgetHolder.title_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
                widgetHolder.desc_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
                convertView.setEnabled(false);
                convertView.setClickable(true);
            }
        }
        // This title check runs again after the enableList branch, so a restricted title stays
        // dimmed even when enableList marks it ENABLE.
        if (!isSTH && (titleList[position].equalsIgnoreCase("Live Auction") || titleList[position].equalsIgnoreCase("Upcoming Auctions") || titleList[position].equalsIgnoreCase("Manage Tickets"))) {
            AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            widgetHolder.logo_imageView.startAnimation(alpha);
            widgetHolder.title_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
            widgetHolder.desc_textView.setTextColor(context.getResources().getColor(R.color.emkit_divider_hub));
            convertView.setEnabled(false);
            convertView.setClickable(true);
        }
        Logger.i("Account", "isSTH" + isSTH);
        return convertView;
    }

    /**
     * ListView asks this before it delivers item clicks. Only the title and isSTH decide the
     * result; enableList changes only how a row looks.
     */
    @Override
    public boolean isEnabled(int position) {
        // disable an item
        if (!isSTH && (titleList[position].equalsIgnoreCase("Live Auction") || titleList[position].equalsIgnoreCase("Upcoming Auctions") || titleList[position].equalsIgnoreCase("Manage Tickets")))
        {
            Logger.i("Account", "isSTH is not going");
            return false;
        }
        return true;
    }

    static class VenueWidgetHolder {
        ImageView logo_imageView;
        TextView title_textView, desc_textView;

    }

}
