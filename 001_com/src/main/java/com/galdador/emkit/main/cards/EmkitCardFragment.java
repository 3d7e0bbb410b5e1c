/*
 * Builds the My Cards screen. onCreateView inflates the layout, styles the title and navigation
 * bar from the scavenger hunt config, and creates the CustomMyCard that loads the cards. The
 * container rl is then filled by callbacks: displayList asks CustomMyCard for its list view,
 * updateList and onListViewAccessSuccess swap a supplied ListView into rl, and updateViewForEmpty
 * and onViewAccessError replace rl's contents with a message. onResume clears rl and calls
 * mc.updateList, so the list reloads every time the fragment comes back. rl and mc are assigned
 * only in onCreateView.
 */
package com.galdador.emkit.main.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CustomMyCard;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.ViewAccessNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.squareup.picasso.Picasso;

public class EmkitCardFragment extends Fragment implements ViewAccessNotifier {

    private EmkitInitialization eMkit;
    private CustomMyCard mc;
    private LinearLayout rl;
    private RelativeLayout headerStrip;
    private Context ctx;
    private Picasso picassoInstance;
    private LayoutInflater inflater;
    private ScavengerHuntConfig scavengerHuntConfig;
    private Typeface face;
    private ListView listView;

    private final String TAG = getClass().getSimpleName();


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.emkit_fragment_cards, container, false);
            picassoInstance = Picasso.with(getActivity());
            ctx = getActivity();
            this.inflater = inflater;

            TextView title_textView = (TextView) v.findViewById(R.id.mycards_title_textView);
            title_textView.setTypeface(EmVendorUtility.UniversLTStdCn);

            Logger.d(TAG, " oncreate()");
            // Hands the current activity to the shared EmkitInitialization instance before the
            // card list object is built.
            getEmkit(getActivity()).gimbalContext(getActivity());
            mc = new CustomMyCard(getActivity(), CustomMyCard.TYPE_LIST_NORMAL);
            rl = (LinearLayout) v.findViewById(R.id.relativeLayout);
            headerStrip = (RelativeLayout) v.findViewById(R.id.headerStrip);
            scavengerHuntConfig = EmkitInstance
                    .getScavengerHuntConfig(getActivity());
            // The list font comes from the MYCARDS LISTVIEW font name under the asset folder.
            // Unlike the title font below, this lookup is not inside a try, so a missing asset
            // throws out of onCreateView.
            face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/"
                            + scavengerHuntConfig.getMYCARDS().getLISTVIEW()
                            .getFONTNAME());

        TextView mycards_title_textView = (TextView) v.findViewById(R.id.mycards_title_textView);
        RelativeLayout navigation_layout = (RelativeLayout) v.findViewById(R.id.navigation_layout);
        // The title is applied only when the SETTINGS navigation bar value is non-empty, but the
        // value applied is read from MYCARDS; the other title settings check the MYCARDS value.
        if (!scavengerHuntConfig.getSETTINGS().getNAVIGATIONBAR().getTITLE().equals("")) {
            mycards_title_textView.setText(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getTITLE());
        }

        try {
            // This local face shadows the field, so the field keeps the list view font.
            Typeface face = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/emkitfonts/"
                            + scavengerHuntConfig.getMYCARDS().getNAVIGATIONBAR().getFONTNAME());
            mycards_title_textView.setTypeface(face);
        } catch (Exception e) {
        }

        if (!EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getFONTSIZE().equals("")) {
            // The config holds the size as text, e.g. "18" becomes 18f, which setTextSize reads as
            // sp. Text that is not a number throws NumberFormatException.
            mycards_title_textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getFONTSIZE()));
        }

        if (!EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getTEXTCOLOR().equals("")) {
            // The config stores colours without the leading '#', so "FF0000" becomes "#FF0000".
            // Color.parseColor accepts six or eight hex digits.
            mycards_title_textView.setTextColor(Color.parseColor("#"+
                    EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getTEXTCOLOR()));
        }

        if (!EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getTINTCOLOR().equals("")) {
            navigation_layout.setBackgroundColor(Color.parseColor("#"+
                    EmkitInstance.getScavengerHuntConfig().getMYCARDS().getNAVIGATIONBAR().getTINTCOLOR()));
        }

            return v;
        }


        @Override
        public void onResume() {
            // Clear the layout on every resume
            if (rl != null) {
                rl.removeAllViews();
            }
            // Reload the list
            if (mc != null)
                mc.updateList();

            super.onResume();
        }

        public void displayList() {

            // Does nothing once the fragment is detached, since getActivity then returns null.
            if (getActivity() == null)
                return;
            if (mc != null) {
                mc.getCardsListView();
            }
        }

        public void updateViewForEmpty(TextView errorView)
        {
            if (getActivity() == null)
                return;
            // The params are full width and wrap content in height. setMargins takes pixels: 25 at
            // the sides and 150 at the top.
            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            relativeParams.setMargins(25,150,25,0);
                errorView.setTypeface(EmVendorUtility.UniversLTStdCn);
                // The app name is inserted into the empty-cards message with String.format.
                errorView.setText(String.format(getResources().getString(R.string.emkit_cards_empty_msg),getResources().getString(R.string.app_name)));
                errorView.setTextColor(getResources().getColor(R.color.emkit_black));
                errorView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                errorView.setLayoutParams(relativeParams);
            // Clears any earlier list or message, so the error view is rl's only child, shown as
            // black text on white.
            rl.removeAllViews();
            rl.setBackgroundColor(getResources().getColor(R.color.emkit_white));
            rl.addView(errorView);

        }

        public void updateList(ListView lv)
        {
            if (getActivity() == null)
                return;
            if (rl != null)
                rl.removeAllViews();
            // addView throws IllegalStateException if lv already has a parent, so the caller must
            // pass a detached ListView.
            rl.addView(lv);

            lv.setVisibility(View.VISIBLE);

        }


    @Override
    public void onViewAccessError(TextView errorView) {
        // The cast requires errorView to already carry RelativeLayout params; otherwise it throws
        // ClassCastException. Unlike updateViewForEmpty, this version pins the view to the parent
        // top with a 200 px margin and uses white text.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)errorView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0,200,0,0);
        errorView.setTypeface(EmVendorUtility.UniversLTStdCn);
        errorView.setText(String.format(getResources().getString(R.string.emkit_cards_empty_msg), getResources().getString(R.string.app_name)));
        errorView.setTextColor(getResources().getColor(R.color.emkit_white));
        errorView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        errorView.setLayoutParams(params);
        rl.removeAllViews();
        rl.addView(errorView);
    }

    @Override
    public void onViewAccessSuccess() {
        displayList();
    }

    @Override
    public void onListViewAccessSuccess(ListView lv) {
        // Same as updateList, without the activity check
        if (rl != null)
            rl.removeAllViews();
        rl.addView(lv);

        lv.setVisibility(View.VISIBLE);
    }

    private EmkitInitialization getEmkit(Context ctx) {
        // Caches the shared instance in eMkit as well as returning it.
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

}
