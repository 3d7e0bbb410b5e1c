/*
 * Loads a list of cards in the background and shows them in a ListView built here, with each
 * card's logo, its name and how it looks once expired. Constructors and updateList pick a local or
 * a server loader by the static type. Each loader's onPostExecute installs MYCardAdapter and
 * reports success, or reports an error view, to a ViewAccessNotifier. getCardsListView adds a
 * click handler that opens only unexpired cards and passes the ListView to the notifier. ctx,
 * listView, marrayList and type are static, so every instance shares the most recently set values;
 * cleanupClass nulls ctx and listView, and no method may run after it.
 */
package com.galdador.emkit.plugin.external;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardListNotifier;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.ViewAccessNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerCardListNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Serves both notifier interfaces through the setMyCard overloads. All work starts in a
 * constructor that sets the shared statics and launches a loader, so an instance is ready for
 * getCardsListView only after that constructor has run.
 */
public class OffersCard implements CardListNotifier, ScavengerCardListNotifier {
    private static final String TAG = "OffersCard";
    /**
     * Value of type that selects the local loader (updateModelAsyncTask) and the basic row layout;
     * TYPE_LIST_SERVER selects the server loader and the configurable layout.
     */
    public static int TYPE_LIST_LOCAL = 0;
    public static int TYPE_LIST_SERVER = 1;
    /**
     * Static context shared by all instances; each constructor except the no-argument one
     * overwrites it, and the loaders, the adapter and the click handler read it when they run, not
     * when they were created.
     */
    private static Context ctx;
    private static ListView listView;
    /**
     * Shared card list that the click handler indexes by row position. A finished load replaces it
     * with the loader's result list, and the adapter is handed that same object, so row positions
     * and list indices match.
     */
    public static ArrayList<CardDetails> marrayList = new ArrayList<CardDetails>();
    /**
     * Receiver of load results. The local loader and getCardsListView overwrite it by casting ctx,
     * while the server loaders use it as set in the three-argument constructor or in setMyCard.
     */
    private ViewAccessNotifier notifier;
    private ScavengerHuntConfig scavengerHuntConfig;
    private MYCardAdapter mbaseAdapter;
    /**
     * Static, so it is read at every row bind: changing it changes both the layout and the styling
     * that getView applies from then on.
     */
    public static int type = TYPE_LIST_LOCAL;

    /**
     * The context must implement ViewAccessNotifier or the cast below throws ClassCastException.
     * This path always uses the local loader and resets the shared type to TYPE_LIST_LOCAL.
     */
    public OffersCard(Context context) {
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig();
        // clear() empties the shared list object in place, so an adapter still holding that same
        // object also becomes empty until the new load replaces the list.
        if (marrayList != null) marrayList.clear();
        ctx = context;
        type = TYPE_LIST_LOCAL;
        this.notifier = (ViewAccessNotifier) context;
        listView = new ListView(ctx);
        new updateModelAsyncTask().execute();
    }

    /**
     * Builds a full-size, divider-less ListView styled from the scavenger hunt config, then starts
     * the local or server loader according to type. accessnotifier receives results for the server
     * loaders; the local loader reports to ctx instead.
     */
    public OffersCard(Context context, int type, ViewAccessNotifier accessnotifier ) {

        Logger.i(TAG, "scavengerHuntConfig before");
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig();
        Logger.i(TAG, "listbg color"+ scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR());
        Logger.i(TAG, "scavengerHuntConfig after");
        if (marrayList != null) marrayList.clear();
        ctx = context;
        // type is static, so this assignment through this sets the mode for every instance.
        this.type = type;
        Logger.e(TAG, "Scavenger offer card 2");
        listView = new ListView(ctx);
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The config stores colors without a leading '#', so "FFFFFF" becomes "#FFFFFF" for
        // Color.parseColor; an empty string keeps the default background. A non-hex value makes
        // parseColor throw.
        if(!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR().equals("")) {
            listView.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR()));
        }
        listView.setDivider(null);
        this.notifier = accessnotifier;
        // Any value other than TYPE_LIST_LOCAL, not only TYPE_LIST_SERVER, takes the server path.
        if (type == OffersCard.TYPE_LIST_LOCAL ){
            Logger.e(TAG, "Scavenger offer card 3");
            new updateModelAsyncTask().execute();
        }
        else {
            Logger.e(TAG, "Scavenger offer card 4");
            new updateServerModelAsyncTask().execute();
        }
    }
    
    /**
     * Leaves ctx, listView, marrayList and type untouched and starts no load; methods called on
     * such an instance act on whatever statics were set last.
     */
    public OffersCard(){
    	
    }
    

    /**
     * Local loader: reads the card list through JSONParser.getCardDetailsList on a background
     * thread and installs it on the main thread.
     */
    private class updateModelAsyncTask extends
            AsyncTask<Void, Void, ArrayList<CardDetails>> {
        @Override
        protected ArrayList<CardDetails> doInBackground(final Void... params) {
            // Gets or creates the app-private directory "outdex" before loading.
            ctx.getDir("outdex", Context.MODE_PRIVATE);
            // Stays null when the parser throws, which onPostExecute reports as an error view
            // rather than success.
            ArrayList<CardDetails> ar = null;
            try {
                Logger.i(TAG,"offercards 1");
                final JSONParser jp = new JSONParser();
                ar = jp.getCardDetailsList(ctx);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }

            return ar;
        }

        /**
         * Runs on the main thread. A null or empty result produces onViewAccessError with the
         * empty-cards message; a non-empty one installs the adapter and calls onViewAccessSuccess.
         * Unlike the server loaders, it does not check listView for null.
         */
        @Override
        protected void onPostExecute(final ArrayList<CardDetails> result) {
            super.onPostExecute(result);
            if (result != null) {
                marrayList = result;
                Logger.d(TAG, "cards marrayList.size(): " + marrayList.size());
                if (marrayList.size() > 0) {
                    // The first load creates the adapter; later loads from updateList reuse it by
                    // swapping its list and setting it on the ListView again, which rebinds every
                    // row.
                    if (mbaseAdapter == null) {
                        Logger.d(TAG, "mbaseAdapter == null");
                        listView.setVisibility(View.VISIBLE);
                        mbaseAdapter = new MYCardAdapter(marrayList);
                        listView.setAdapter(mbaseAdapter);
                        // Reports to ctx cast to ViewAccessNotifier, replacing any notifier passed
                        // to the constructor, so ctx must implement that interface on this path.
                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    } else {
                        Logger.d(TAG, "mbaseAdapter != null");
                        mbaseAdapter.setArrayList(marrayList);
                        listView.setAdapter(mbaseAdapter);
                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    }
                } else {
                    notifier = (ViewAccessNotifier) ctx;
                    notifier.onViewAccessError(buildErrorView());
                }
            } else {
                notifier = (ViewAccessNotifier) ctx;
                notifier.onViewAccessError(this.buildErrorView());
            }
        }

        /**
         * Builds the centered white message view that the local loader passes to
         * onViewAccessError; the outer buildErrorView builds the same view for the server loaders.
         */
        private TextView buildErrorView() {
            final TextView errorView = new TextView(ctx);
            errorView.setText(R.string.emkit_cards_emptymsg);
            errorView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            errorView.setTextColor(Color.WHITE);
            errorView.setTextSize(20.0f);

            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorView
                    .getLayoutParams();
            // The centering rule and the 10-pixel margins apply only when the error view is placed
            // in a RelativeLayout. Text size 20 is in sp.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.setMargins(10, 10, 10, 10);
            errorView.setLayoutParams(layoutParams);

            return errorView;
        }
    }
    /**
     * Returns the shared list object itself: it is empty after a constructor clears it and holds
     * the loaded cards only once a load has finished.
     */
    public ArrayList<CardDetails> getList(){
        Logger.i(TAG, "offercards Listview is calling the listview");
        return marrayList;
    }

    /**
     * Call after a constructor so listView exists. It installs a click handler that opens the
     * tapped card through IniteMkitDetails unless the card has expired, then hands listView to ctx
     * as a ViewAccessNotifier.
     */
    public void getCardsListView(){
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent,
                                            final View view, final int position, final long id) {
                        Logger.i(TAG,"offercards Listview position is "+position);
                        Logger.i(TAG, "offercards Listview arraylist is " + marrayList.size());
                        // Looks up the card by row position in the shared list, which is the same
                        // list the adapter shows, so position n opens the card drawn in row n.
                        if(marrayList != null &&marrayList.size() > 0){
                            final CardDetails cardHolder = marrayList.get(position);
                            Logger.i(TAG, "offercards Listview cardHolder is " + cardHolder);
                            if (cardHolder != null) {
                                Logger.i(TAG, "onitem click in listview");
                                // Null, empty and "0000-00-00 00:00:00" all mean the card has no
                                // expiry, so it opens at once in the else branch below.
                                if (cardHolder.getCardExpirationDate() != null && !cardHolder.getCardExpirationDate().equals("") && !cardHolder.getCardExpirationDate().equals("0000-00-00 00:00:00")) {

                                    // Expired cards are not opened
                                    String str_date = cardHolder.getCardExpirationDate();
                                    DateFormat formatter;
                                    // This formatter has no time zone set, so the expiry string is
                                    // read in the device's default zone.
                                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date original_date = new Date();

                                    try {
                                        // If parsing fails, original_date keeps the current time
                                        // from the line above, so the expiry is taken to be about
                                        // now.
                                        original_date = formatter.parse(str_date);
                                        Logger.i("", "the date of convertedDate" + original_date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // The current time is formatted in UTC and parsed back in UTC,
                                    // which gives the same instant cut to whole seconds; the UTC
                                    // Calendar is not used in the comparison.
                                    TimeZone timeZonegmt = TimeZone.getTimeZone("UTC");
                                    Calendar calendarUtc = Calendar.getInstance(timeZonegmt);
                                    SimpleDateFormat readerutc = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    readerutc.setTimeZone(timeZonegmt);
                                    String exactDate = readerutc.format(new Date());
                                    Date originalexact_date = new Date();

                                    try {
                                        originalexact_date = readerutc.parse(exactDate);
                                        Logger.i("", "the date of exactDate" + originalexact_date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Opens when now is at or before the expiry. With an expiry
                                    // exactly equal to now in whole seconds the card still opens,
                                    // which matches getView, which greys a row only when now is
                                    // strictly later.
                                    if (originalexact_date.getTime() <= original_date.getTime()) {
                                        IniteMkitDetails idetails = new IniteMkitDetails();
                                        idetails.openCard(ctx,cardHolder);

                                    }
                                } else {
                                    // Cards with no expiry are always opened.
                                    IniteMkitDetails idetails = new IniteMkitDetails();
                                    idetails.openCard(ctx, cardHolder);

                                }
                            }
                        }else{
                            Logger.i(TAG,"offercards Listview cardHolder is zero");
                        }
                    }
                });

        // Replaces the notifier with ctx cast to ViewAccessNotifier before passing the ListView
        // out.
        notifier = (ViewAccessNotifier) ctx;
        notifier.onListViewAccessSuccess(listView);
    }

    /**
     * Re-runs the loader chosen by the shared type. The result goes into the existing adapter if
     * there is one, so the ListView already handed out refreshes in place.
     */
    public void updateList() {
        if (type == OffersCard.TYPE_LIST_LOCAL){
            new updateModelAsyncTask().execute();
        }
        else{
            new updateServerModelAsyncTask().execute();
        }
    }

    /**
     * Same message view as the local loader's copy, used by both server loaders. The cast of
     * getLayoutParams works only because RelativeLayout.LayoutParams were set just before it.
     */
    private TextView buildErrorView() {
        final TextView errorView = new TextView(ctx);
        errorView.setText(R.string.emkit_cards_emptymsg);
        errorView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        errorView.setTextColor(Color.WHITE);
        errorView.setTextSize(20.0f);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorView
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(10, 10, 10, 10);
        errorView.setLayoutParams(layoutParams);

        return errorView;
    }

    /**
     * Binds CardDetails rows into the shared listView. Row views are recycled, so every bind sets
     * the strike-through, alpha, enabled state and background in both the expired and the
     * unexpired branch; leaving one out would let a recycled row keep the previous card's look.
     */
    private class MYCardAdapter extends BaseAdapter {

        private ArrayList<CardDetails> arrayList;

        /**
         * Also refreshes the outer scavengerHuntConfig, which the row styling in getView reads.
         */
        private MYCardAdapter(final ArrayList<CardDetails> arrayList) {
            super();
            this.setArrayList(arrayList);
            scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig();
        }

        @Override
        public int getCount() {
            return this.getArrayList().size();
        }

        /**
         * Returns the position boxed as an Integer, not the card; the click handler reads cards
         * from marrayList by position instead.
         */
        @Override
        public Object getItem(final int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {

            // The shared type is read at bind time: local rows use emkit_mycards_item_basic with
            // fixed black text, and server rows use emkit_mycards_item styled by the config font
            // size and text color.
            if(type == TYPE_LIST_LOCAL){
                MYViewHolder holder = null;

                // Inflates and caches the child views only for a new row; a recycled row gets its
                // MYViewHolder back from its tag, which avoids repeated findViewById calls.
                if (convertView == null) {
                    final LayoutInflater inflater = (LayoutInflater) ctx
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.emkit_mycards_item_basic,
                            parent, false);
                    holder = new MYViewHolder();
                    holder.imgvw =  convertView
                            .findViewById(R.id.imageView);

                    holder.textView =  convertView
                            .findViewById(R.id.textView);

                    holder.fullLayout =  convertView
                            .findViewById(R.id.imageViewBackground);

                    convertView.setTag(holder);
                } else {
                    holder = (MYViewHolder) convertView.getTag();
                }

                final CardDetails cardHolder = this.getArrayList().get(
                        position);

                Logger.i(TAG, new Gson().toJson(cardHolder));

                // Local rows always get black text; textColor is never reassigned, so the null
                // check below always passes.
                String textColor = "#000000";

                // The name is rendered as HTML, so "<b>Sale</b>" shows as bold "Sale". When the
                // name is null the text is left as it was, so a recycled row keeps the previous
                // card's text.
                if (cardHolder.getCardName() != null) {
                    holder.textView.setText(Html
                            .fromHtml(cardHolder.getCardName() != null ? cardHolder
                                    .getCardName() : ""));
                }

                // Picasso loads the logo from a non-empty URL; a missing logo object or an empty
                // URL shows the app's own icon instead, and any exception while fetching that icon
                // is ignored.
                if (cardHolder.getDetails().getLogoImageUrl() != null) {
                    if (cardHolder.getDetails().getLogoImageUrl().getGcdurl() != null
                            && cardHolder.getDetails().getLogoImageUrl().getGcdurl().length() > 0) {
                        Logger.i(TAG,
                                "cardHolder.getLogoImageUrl()::"
                                        + cardHolder.getDetails().getLogoImageUrl().getGcdurl());
                        if (holder.imgvw != null) {
                            Picasso.with(ctx).load(cardHolder.getDetails().getLogoImageUrl().getGcdurl())
                                    .into(holder.imgvw);
                        }
                    } else {
                        try {
                            Drawable d = ctx.getPackageManager()
                                    .getApplicationIcon(
                                            ctx.getApplicationInfo());
                            holder.imgvw.setImageDrawable(d);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        Drawable d = ctx.getPackageManager().getApplicationIcon(
                                ctx.getApplicationInfo());
                        holder.imgvw.setImageDrawable(d);
                    } catch (Exception e) {

                    }

                }

                if (textColor != null) {
                    holder.textView.setTextColor(Color.parseColor(textColor));
                }



                // Uses the same no-expiry rules and the same time comparison as the click handler,
                // so a row looks expired exactly when a tap on it would not open the card.
                if (cardHolder.getCardExpirationDate() != null && !cardHolder.getCardExpirationDate().equals("") && !cardHolder.getCardExpirationDate().equals("0000-00-00 00:00:00")) {
                    Logger.i(TAG,"Alex is checking1");

                    String str_date = cardHolder.getCardExpirationDate();
                    DateFormat formatter ;

                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date original_date= new Date() ;

                    try {
                        original_date =  formatter.parse(str_date);
                        Logger.i("","the date of convertedDate"+original_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    TimeZone timeZonegmt = TimeZone.getTimeZone("UTC");
                    Calendar calendarUtc = Calendar.getInstance(timeZonegmt);
                    SimpleDateFormat readerutc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    readerutc.setTimeZone(timeZonegmt);
                    String exactDate = readerutc.format(new Date());
                    Date originalexact_date = new Date();

                    try {
                        originalexact_date = readerutc.parse(exactDate);
                        Logger.i("","the date of exactDate"+originalexact_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Expired when now, in whole seconds, is strictly later than the expiry; an
                    // expiry equal to now still counts as valid.
                    if(originalexact_date.getTime() > original_date.getTime()) {
                        // Expired card: strike through the name and dim the logo
                        holder.textView.setPaintFlags(holder.textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
                        alpha.setDuration(0); // Make animation instant
                        alpha.setFillAfter(true); // Tell it to persist after the animation ends
                        holder.imgvw.startAnimation(alpha);
                        // Expired rows are disabled but clickable, and valid rows are enabled but
                        // not clickable; both flags are set on every bind so a recycled row takes
                        // the state of its current card.
                        convertView.setEnabled(false);
                        convertView.setClickable(true);
                        convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_divider_hub));
                    } else {

                        // Undoes the expired styling: clearAnimation drops the persisted 50%
                        // alpha, and the AND with the inverted flag removes only the
                        // strike-through bit and keeps the other paint flags.
                        holder.imgvw.clearAnimation();
                        convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_white));
                        holder.textView.setPaintFlags(holder.textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        convertView.setEnabled(true);
                        convertView.setClickable(false);
                    }
                }else{
                    // A card with no expiry gets the same valid styling as an unexpired one.
                    Logger.i(TAG,"Alex is checking2");
                    holder.imgvw.clearAnimation();
                    convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_white));
                    holder.textView.setPaintFlags(holder.textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    convertView.setEnabled(true);
                    convertView.setClickable(false);
                }


                // A custom typeface is applied only when the configured file name matches a file
                // in assets/fonts/emkitfonts exactly; otherwise the row keeps its current
                // typeface. The asset folder is listed again on every bind.
                if(checkingFontName(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME())) {
                    Typeface face = Typeface
                            .createFromAsset(
                                    ctx.getResources().getAssets(),
                                    "fonts/emkitfonts/"
                                            + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME());
                    holder.textView.setTypeface(face);
                }

            }else {


                // Server branch: the same holder pattern, but with the emkit_mycards_item layout.
                MYViewHolder holder = null;

                if (convertView == null) {
                    final LayoutInflater inflater = (LayoutInflater) ctx
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.emkit_mycards_item,
                            parent, false);
                    holder = new MYViewHolder();
                    holder.imgvw =  convertView
                            .findViewById(R.id.imageView);

                    holder.textView =  convertView
                            .findViewById(R.id.textView);

                    holder.fullLayout =  convertView
                            .findViewById(R.id.imageViewBackground);

                    convertView.setTag(holder);
                } else {
                    holder = (MYViewHolder) convertView.getTag();
                }

                // Font size comes from the config as text; "" and "0" keep the layout's size, and
                // "16" gives 16sp, because setTextSize(float) uses sp. A non-numeric value makes
                // parseFloat throw NumberFormatException.
                if(!(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTSIZE().equals(""))) {
                    if (!(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE().equals("0"))) {
                        holder.textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE()));
                    }
                }

                final CardDetails cardHolder = this.getArrayList().get(
                        position);

                String textColor = "#000000";


                if (cardHolder.getCardName() != null) {
                    holder.textView.setText(Html
                            .fromHtml(cardHolder.getCardName() != null ? cardHolder
                                    .getCardName() : ""));
                }

                if (textColor != null) {
                    holder.textView.setTextColor(Color.parseColor(textColor));
                }

                // The config color, given without '#', overrides the default black: "FF0000"
                // becomes "#FF0000". An empty value keeps black.
                if(!(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getTEXTCOLOR().equals(""))) {
                    holder.textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getTEXTCOLOR()));
                }

                // Unlike the local branch, Picasso is called here without checking that the
                // ImageView exists.
                if (cardHolder.getDetails().getLogoImageUrl() != null) {
                    if (cardHolder.getDetails().getLogoImageUrl().getGcdurl() != null
                            && cardHolder.getDetails().getLogoImageUrl().getGcdurl().length() > 0) {
                                Picasso.with(ctx).load(cardHolder.getDetails().getLogoImageUrl().getGcdurl())
                                        .into(holder.imgvw);
                    } else {
                        try {
                            Drawable d = ctx.getPackageManager()
                                    .getApplicationIcon(
                                            ctx.getApplicationInfo());
                            holder.imgvw.setImageDrawable(d);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        Drawable d = ctx.getPackageManager().getApplicationIcon(
                                ctx.getApplicationInfo());
                        holder.imgvw.setImageDrawable(d);
                    } catch (Exception e) {

                    }

                }

                // Same expiry rule and styling as the local branch, so expired server cards are
                // also struck through, dimmed and disabled.
                if (cardHolder.getCardExpirationDate() != null && !cardHolder.getCardExpirationDate().equals("") && !cardHolder.getCardExpirationDate().equals("0000-00-00 00:00:00")) {

                    String str_date = cardHolder.getCardExpirationDate();
                    DateFormat formatter ;

                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date original_date= new Date() ;

                    try {
                        original_date =  formatter.parse(str_date);
                        Logger.i("","the date of convertedDate"+original_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    TimeZone timeZonegmt = TimeZone.getTimeZone("UTC");
                    Calendar calendarUtc = Calendar.getInstance(timeZonegmt);
                    SimpleDateFormat readerutc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    readerutc.setTimeZone(timeZonegmt);
                    String exactDate = readerutc.format(new Date());
                    Date originalexact_date = new Date();

                    try {
                        originalexact_date = readerutc.parse(exactDate);
                        Logger.i("","the date of exactDate"+originalexact_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(originalexact_date.getTime() > original_date.getTime()) {
                        // Expired card: strike through the name and dim the logo
                        holder.textView.setPaintFlags(holder.textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
                        alpha.setDuration(0); // Make animation instant
                        alpha.setFillAfter(true); // Tell it to persist after the animation ends
                        holder.imgvw.startAnimation(alpha);
                        convertView.setEnabled(false);
                        convertView.setClickable(true);
                        convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_divider_hub));
                    } else {
                        holder.imgvw.clearAnimation();
                        convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_white));
                        holder.textView.setPaintFlags(holder.textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        convertView.setEnabled(true);
                        convertView.setClickable(false);
                    }
                }else{
                    holder.imgvw.clearAnimation();
                    convertView.setBackgroundColor(ctx.getResources().getColor(R.color.emkit_white));
                    holder.textView.setPaintFlags(holder.textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    convertView.setEnabled(true);
                    convertView.setClickable(false);
                }


                // Same font rule as the local branch, applied after the colors and size above.
                if(checkingFontName(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME())) {
                    Typeface face = Typeface
                            .createFromAsset(
                                    ctx.getResources().getAssets(),
                                    "fonts/emkitfonts/"
                                            + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME());
                    holder.textView.setTypeface(face);
                }
            }


            return convertView;
        }

        /**
         * The adapter does not copy the list; it shares the object from setArrayList, so the
         * loaders' marrayList and this list are the same instance.
         */
        public ArrayList<CardDetails> getArrayList() {
            return arrayList;
        }

        public void setArrayList(ArrayList<CardDetails> arrayList) {
            this.arrayList = arrayList;
        }

    }

    /**
     * Row holder kept in each row's tag. imgvw shows the logo and textView shows the name; both
     * are restyled on every bind.
     */
    class MYViewHolder {
        ImageView imgvw;
        ImageView fullLayout;
        TextView textView;
    }

    /**
     * Builds a separate instance whose constructor replaces the shared statics and starts the
     * local loader. Only the statics outlive this call; the new instance's adapter field is not
     * this instance's.
     */
    @Override
    public void setMyCard(Context context) {
        OffersCard card = new OffersCard(context);
    }

    /**
     * Stores notify on this instance as well, then builds an instance that starts the loader for
     * type and reports server results to notify.
     */
    @Override
    public void setMyCard(Context context, int type, ViewAccessNotifier notify) {
        Logger.e(TAG, "Scavenger offer card 1");
        this.notifier = notify;
        OffersCard card = new OffersCard(context,type,notify);
    }

    /**
     * Check font name is available in assets/fonts/emkitfonts
     *
     * @param fName - Font name from json
     * @return true if the font file exists in assets/fonts/emkitfonts
     */
    public Boolean checkingFontName(final String fName) {
        // Returns false when the asset listing throws IOException, when the folder is empty, or
        // when no entry equals fName exactly; the comparison is case-sensitive and includes the
        // file extension.
        Logger.d(TAG, "checkingFontName " + fName);
        try {
            Logger.d(TAG, "checkingFontName 1");
            // AssetManager.list returns the entry names directly inside the folder, without
            // subfolders.
            String[] list = ctx.getResources().getAssets()
                    .list("fonts/emkitfonts");
            Logger.i(TAG, "checkingFontName size is " + list.length);
            if (list.length > 0) {
                for (String file : list) {
                    if (file.equals(fName)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Logger.d(TAG, "checkingFontName error is  " + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Server loader with the same main-thread flow as updateServerModelAsyncTask, but it fetches
     * through JSONParser.getServerCardDetails and makes no getDir call; updateList and the
     * constructors start the other server loader.
     */
    private class updateServerCardsAsyncTask extends
            AsyncTask<Void, Void, ArrayList<CardDetails>> {
        @Override
        protected ArrayList<CardDetails> doInBackground(final Void... params) {
            ArrayList<CardDetails> ar = null;
            try {
                Logger.e(TAG, "Scavenger offer card 5");
                final JSONParser jp = new JSONParser();
                ar = jp.getServerCardDetails(ctx);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
            return ar;
        }

        @Override
        protected void onPostExecute(final ArrayList<CardDetails> result) {
            super.onPostExecute(result);
            Logger.e(TAG, "Scavenger offer card 6" + result);
            // A null result means loading the cards failed
            if (result != null) {
                // If cleanupClass has already nulled listView, a non-null result is dropped and
                // the notifier gets neither success nor error.
                if(listView != null) {
                    marrayList = result;
                    listView.setDividerHeight(1);
                    Logger.d(TAG, "cards marrayList.size(): " + marrayList.size());
                    if (marrayList.size() > 0) {
                        if (mbaseAdapter == null) {
                            Logger.d(TAG, "mbaseAdapter == null");
                            listView.setVisibility(View.VISIBLE);
                            mbaseAdapter = new MYCardAdapter(marrayList);
                            listView.setAdapter(mbaseAdapter);
                            notifier.onViewAccessSuccess();
                        } else {
                            Logger.d(TAG, "mbaseAdapter != null");
                            mbaseAdapter.setArrayList(marrayList);
                            listView.setAdapter(mbaseAdapter);
                            notifier.onViewAccessSuccess();
                        }
                    } else {
                        notifier.onViewAccessError(buildErrorView());
                    }
                }
            } else {
                notifier.onViewAccessError(buildErrorView());
            }
        }
    }

    /**
     * Server loader started by the constructors and updateList for any non-local type. It fetches
     * through JSONParser.getCardDetailsFromServer and reports to the notifier field, not to ctx.
     */
    private class updateServerModelAsyncTask extends
            AsyncTask<Void, Void, ArrayList<CardDetails>> {
        @Override
        protected ArrayList<CardDetails> doInBackground(final Void... params) {
            ctx.getDir("outdex", Context.MODE_PRIVATE);
            ArrayList<CardDetails> ar = null;
            try {
                Logger.e(TAG, "Scavenger offer card 5");
                final JSONParser jp = new JSONParser();
                // Any exception from the fetch leaves ar null, which onPostExecute reports as an
                // error view.
                ar = jp.getCardDetailsFromServer(ctx);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }

            return ar;
        }

        @Override
        protected void onPostExecute(final ArrayList<CardDetails> result) {
            super.onPostExecute(result);
            Logger.e(TAG, "Scavenger offer card 6" + result);
            // A null result means loading the cards failed
            if (result != null) {
                if(listView != null) {
                    marrayList = result;
                    listView.setDividerHeight(1);
                    Logger.d(TAG, "cards marrayList.size(): " + marrayList.size());
                    if (marrayList.size() > 0) {
                        if (mbaseAdapter == null) {
                            Logger.d(TAG, "mbaseAdapter == null");
                            listView.setVisibility(View.VISIBLE);
                            mbaseAdapter = new MYCardAdapter(marrayList);
                            listView.setAdapter(mbaseAdapter);
                            notifier.onViewAccessSuccess();
                        } else {
                            Logger.d(TAG, "mbaseAdapter != null");
                            mbaseAdapter.setArrayList(marrayList);
                            listView.setAdapter(mbaseAdapter);
                            notifier.onViewAccessSuccess();
                        }
                    } else {
                        notifier.onViewAccessError(buildErrorView());
                    }
                }
            } else {
                notifier.onViewAccessError(buildErrorView());
            }
        }
    }
    
    /**
     * Nulls the shared ctx and listView for every instance. Call it only once no load is still
     * running and no instance will call getCardsListView, updateList or a constructor-started task
     * again, because each of them reads ctx or listView.
     */
    public void cleanupClass() 
    {
    	Logger.d(TAG, "cleaning up");
    	listView = null;
    	ctx = null;
    }
}
