/*
 * Loads a list of cards and shows them in a ListView that is handed to the hosting activity. The
 * constructor creates the ListView, inflates a layout and starts a background task that fetches
 * card details through JSONParser. When the task finishes on the main thread, it stores the list,
 * rebuilds a section/entry item list and an id-to-card map, then attaches or refreshes the
 * adapter. It reports success, or an error view, through ViewAccessNotifier. The adapter draws one
 * row per card and picks fallback text and image URLs when the main values are null, while
 * getCardsListView wires row clicks to the map filled by a finished load.
 */
package com.galdador.emkit.plugin.external;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardListNotifier;
import com.galdador.emkit.main.EmkitEntryItem;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.Item;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SectionItem;
import com.galdador.emkit.main.ViewAccessNotifier;
import com.galdador.emkit.plugin.json.JSONParser;
import com.galdador.emkit.plugin.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class NewMycard implements CardListNotifier {

    /**
     * Static but assigned through this, so each new instance replaces the context that every
     * instance, adapter and task reads.
     */
    private static Context ctx;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static too: constructing another instance replaces the ListView for all of them.
     */
    private static ListView listView;
    /**
     * Card id to card, used by the click handler; created only on the first non-empty load, and
     * later loads add or overwrite entries without removing any.
     */
    private HashMap<String, CardDetails> hm;
    /**
     * Obtained by casting the context, so an activity that does not implement ViewAccessNotifier
     * makes the constructor throw ClassCastException.
     */
    private ViewAccessNotifier notifier;
    public static int TYPE_LIST_NORMAL = 0;
    public static int TYPE_LIST_CATEGORY = 1;
    private NewMyCardAdapter adapter;
    private View myCardView;
    /**
     * Cleared and rebuilt on every non-null load result.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Null until a load returns a non-null list; the adapter is created only after it is set, so
     * getCount never sees it null.
     */
    private ArrayList<CardDetails> marrayList;

    public NewMycard() {
    }


    /**
     * The load starts before the inflation below, but its onPostExecute runs later on the main
     * thread, after this constructor has returned.
     */
    public NewMycard(Context activity) {
        this.ctx = activity;
        this.notifier = (ViewAccessNotifier) activity;
        listView = new ListView(ctx);
        new updateModelAsyncTask().execute();
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root gets no layout params from a container.
        myCardView = inflater.inflate(R.layout.emkit_newmycard, null);
    }

    /**
     * Reads marrayList directly, so replacing that list and calling notifyDataSetChanged is enough
     * to show new data.
     */
    public class NewMyCardAdapter extends BaseAdapter {
        /**
         * The "z" pattern formats the short time zone name for the default locale, used in the
         * time label.
         */
        private  SimpleDateFormat f = new SimpleDateFormat("z");

        /**
         * Taken once when the adapter is built, so every row shows that moment's hour, not the
         * time the row is drawn.
         */
        private Calendar cal = Calendar.getInstance();

        public NewMyCardAdapter() {
        }

        @Override
        public int getCount() {
            return marrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are exposed; the click handler works from the position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewMyCardHolder holder;
            // A recycled row already carries its holder in its tag, so the view lookups run only
            // once per inflated row.
            if (convertView == null) {
                holder = new NewMyCardHolder();
                LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.emkit_newmycardrow, parent, false);
                holder.cardTitle = (TextView) convertView.findViewById(R.id.cardTitle);
                holder.cardDesc = (TextView) convertView.findViewById(R.id.cardDesc);
                holder.cardDesc1 = (TextView) convertView.findViewById(R.id.cardDesc1);
                holder.cardTime = (TextView) convertView.findViewById(R.id.cardTime);
                holder.cardheader = (TextView) convertView.findViewById(R.id.cardheader);
                holder.cardBg = (ImageView) convertView.findViewById(R.id.cardBg);
                holder.cardFront = (ImageView) convertView.findViewById(R.id.cardFront);
                convertView.setTag(holder);
            } else {
                holder = (NewMyCardHolder) convertView.getTag();
            }

            // A null title falls back to the arrival text; otherwise " Discount" is appended, e.g.
            // title "Spa" shows "Spa Discount" while the header below shows "Spa".
            holder.cardTitle.setText(marrayList.get(position).getDetails().getTitle().getValue()==null?marrayList.get(position).getDetails().getArrivalText().getValue():marrayList.get(position).getDetails().getTitle().getValue()+" Discount");
            holder.cardheader.setText(marrayList.get(position).getDetails().getTitle().getValue()==null?marrayList.get(position).getDetails().getArrivalText().getValue():marrayList.get(position).getDetails().getTitle().getValue());
            // Falls back to the card's share text title when the arrival description is null.
            holder.cardDesc.setText(marrayList.get(position).getDetails().getArrivalTextDesc().getValue()==null?marrayList.get(position).getShareTextTitle():marrayList.get(position).getDetails().getArrivalTextDesc().getValue());
            holder.cardDesc1.setText(marrayList.get(position).getCardGroupName());
            // hour, am/pm marker and the time zone name cut before any offset or space
            holder.cardTime.setText((cal.get(Calendar.HOUR)==0?12:cal.get(Calendar.HOUR)) + (cal.get(Calendar.AM_PM)==Calendar.PM?"pm":"am")+" "+(f.format(cal.getTime()).substring(0,f.format(cal.getTime()).indexOf("+")!=-1? f.format(cal.getTime()).indexOf("+") :  f.format(cal.getTime()).indexOf(" ")!=-1?f.format(cal.getTime()).indexOf(" ") : f.format(cal.getTime()).length())));

            Logger.d(TAG, "Bg image url " + marrayList.get(position).getDetails().getBgImage().getValue() + "  " + marrayList.get(position).getIcon());



            // Uses the background image value, or the card icon when it is null; a failed load
            // shows the emkit_lazyload drawable.
            Picasso.with(ctx)
                    .load(marrayList.get(position).getDetails().getBgImage().getValue()==null?marrayList.get(position).getIcon():marrayList.get(position).getDetails().getBgImage().getValue())
                    .error(R.drawable.emkit_lazyload)
                    .into(holder.cardBg);

            Logger.d(TAG, "Front image url "+  marrayList.get(position).getDetails().getImageUrl().getGcdurl() + "  " + marrayList.get(position).getDetails().getLogoImageUrl().getGcdurl());


            // Prefers the image URL's gcdurl and falls back to the logo's gcdurl.
            Picasso.with(ctx)
                    .load(marrayList.get(position).getDetails().getImageUrl().getGcdurl()==null?marrayList.get(position).getDetails().getLogoImageUrl().getGcdurl():marrayList.get(position).getDetails().getImageUrl().getGcdurl())
                    .error(R.drawable.emkit_lazyload)
                    .into(holder.cardFront);
            return convertView;
        }

    }


    /**
     * Returns the live list field, null before the first successful load and swapped for a new
     * list on each load.
     */
    public ArrayList<CardDetails> getList() {
        return marrayList;
    }

    /**
     * Returns nothing; it installs the click listener and then passes the ListView to the activity
     * through the notifier.
     */
    public void getCardsListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one onto marrayList, so the position picks the card whose id is
                // looked up in the map; a missing entry is ignored.
                CardDetails cardHolder = hm.get(marrayList.get(position).getCardId());
                if (cardHolder != null) {
                    IniteMkitDetails idetails = new IniteMkitDetails();
                    idetails.openCard(ctx, cardHolder);
                }
            }
        });
        notifier = (ViewAccessNotifier) ctx;
        notifier.onListViewAccessSuccess(listView);
    }



    /**
     * Once an adapter exists, the result goes through the refresh branch and reuses the existing
     * adapter and map.
     */
    public void updateList(){
        new updateModelAsyncTask().execute();
    }


    /**
     * The new instance is not kept; its effect is the constructor's work, which resets the shared
     * context and ListView and starts a load.
     */
    public void setMyCard(Context ctx) {
        new NewMycard(ctx);
    }

    //async task to update the model
    private class updateModelAsyncTask extends AsyncTask<Void, Void, ArrayList<CardDetails>> {

        @Override
        protected ArrayList<CardDetails> doInBackground(Void... params) {
            JSONParser parser = new JSONParser();
            return parser.getCardDetailsList(ctx);
        }

        @Override
        protected void onPostExecute(final ArrayList<CardDetails> result) {
            super.onPostExecute(result);
            // A null result and an empty list both end in the same error view; only a non-empty
            // list fills the view.
            if (result != null) {
                marrayList = result;
                items.clear();
                if (marrayList.size() > 0) {
                    if (adapter == null) {
                        Logger.d(TAG, "adapter if part");
                        listView.setVisibility(View.VISIBLE);
                        hm = new HashMap<String, CardDetails>();
                        for (int i = 0; i < marrayList.size(); i++) {
                            // The first card always opens a section.
                            if(i==0) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            // A new section starts whenever the group name differs, ignoring case,
                            // from the previous card's, so groups A, a, B give sections A and B;
                            // this relies on the list arriving ordered by group.
                            if(i>0&&(!marrayList.get(i).getCardGroupName().equalsIgnoreCase(marrayList.get(i-1).getCardGroupName()))){
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            CardDetails cardHolder = marrayList.get(i);
                            // First-load entries are labelled with the card name, or "" when it is
                            // null.
                            items.add(new EmkitEntryItem(cardHolder.getCardName()!=null? cardHolder.getCardName():"", cardHolder.getDetails().getLogoImageUrl().getGcdurl(), cardHolder.getCardId()));
                            hm.put(cardHolder.getCardId(), cardHolder);
                        }
                        // Built only once; every later non-empty load takes the else branch.
                        adapter = new NewMyCardAdapter();
                        listView.setAdapter(adapter);
                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    } else {
                        Logger.d(TAG, "adapter else part");
                        for (int i = 0; i < marrayList.size(); i++) {
                            if(i==0) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            if(i>0&&(!marrayList.get(i).getCardGroupName().equalsIgnoreCase(marrayList.get(i-1).getCardGroupName()))){
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            CardDetails cardHolder = marrayList.get(i);
                            // Refresh entries are labelled with the title value, not the card name
                            // used on the first load.
                            items.add(new EmkitEntryItem(cardHolder.getDetails().getTitle().getValue()!=null? cardHolder.getDetails().getTitle().getValue():"", cardHolder.getDetails().getLogoImageUrl().getGcdurl(), cardHolder.getCardId()));
                            hm.put(cardHolder.getCardId(), cardHolder);
                        }
                        // Makes the ListView ask getCount and getView again against the newly
                        // assigned marrayList.
                        adapter.notifyDataSetChanged();
                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    }
                } else {
                    notifier = (ViewAccessNotifier) ctx;
                    notifier.onViewAccessError(buildErrorView());
                }
            } else {
                notifier = (ViewAccessNotifier) ctx;
                notifier.onViewAccessError(buildErrorView());
            }
        }

        /**
         * Builds a white 20sp message centred in a RelativeLayout with 10px margins;
         * RelativeLayout params are set first so that the cast below works.
         */
        private TextView buildErrorView() {
            TextView errorView = new TextView(ctx);
            errorView.setText(R.string.emkit_cards_emptymsg);
            errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            errorView.setTextColor(Color.WHITE);
            errorView.setTextSize(20f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.setMargins(10, 10, 10, 10);
            errorView.setLayoutParams(layoutParams);
            return errorView;
        }
    }


    private class NewMyCardHolder {
        private TextView cardTitle;
        private TextView cardDesc;
        private TextView cardDesc1;
        private TextView cardTime;
        private TextView cardheader;
        private ImageView cardFront;
        private ImageView cardBg;

    }

}
