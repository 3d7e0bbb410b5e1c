/*
 * Loads a list of cards in the background, groups them by card group name and shows them in an
 * expandable list whose groups all start expanded. The constructor saves the context in a static
 * field, reads list styling from the ScavengerHuntConfig, creates the list view and starts
 * updateModelAsyncTask. That task parses the cards with JSONParser off the UI thread, then
 * rebuilds parentGrop, childGroup and items on the UI thread and attaches MYCardAdapter, which
 * reads those collections directly. Outcomes go to the context through ViewAccessNotifier:
 * onViewAccessSuccess after a non-empty load, onViewAccessError with a message view otherwise, and
 * onListViewAccessSuccess when getCardsListView hands over the view.
 */
package com.galdador.emkit.plugin.external;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.CardListNotifier;
import com.galdador.emkit.main.EmkitEntryItem;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EntryItem;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.Item;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SectionItem;
import com.galdador.emkit.main.ViewAccessNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerHuntConfig;
import com.galdador.emkit.plugin.json.JSONParser;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the state that the loader task and both adapters share, so a reload must rebuild it before
 * the adapter redraws.
 */
public class MyCard implements CardListNotifier{

    private ScavengerHuntConfig scavengerHuntConfig;

    /**
     * Static, so it is shared by every instance; each constructor call replaces it, and a task
     * started by an older instance then fills the newest view.
     */
    private static ExpandableListView listView;

    private int parentCount;

    private int childCount;

    private final String TAG = getClass().getSimpleName();

    /**
     * Static and overwritten by each constructor; it must implement ViewAccessNotifier because
     * every notify path casts it.
     */
    private static Context ctx;

    /**
     * Last non-null load result; it stays null until the first load succeeds.
     */
    private ArrayList<CardDetails> marrayList;

    /**
     * Created on the first non-empty load and reused by later loads; the child click handler reads
     * cards through it.
     */
    MYCardAdapter adapter;

    private ViewAccessNotifier notifier;

    /**
     * Group names in order of first appearance; an index here is a group position in
     * MYCardAdapter, so it must stay in step with childGroup's keys.
     */
    private ArrayList<String> parentGrop = new ArrayList<String>();

    /**
     * Card id to card; a repeated id keeps the later card.
     */
    private HashMap<String, CardDetails> hm;

    private MYCardAdapter mbaseAdapter;

    /**
     * Keys compare exactly, with case, so "Food" and "food" become two separate groups.
     */
    private HashMap<String, List<CardDetails>> childGroup = new LinkedHashMap<String, List<CardDetails>>();

    /**
     * Flat rows of SectionItem headers and EmkitEntryItem entries, the shape that EntryAdapter
     * renders.
     */
    ArrayList<Item> items = new ArrayList<Item>();

    public MyCard(){

    }

    public MyCard(Context context){

        ctx =context;

        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig();
        // Throws ClassCastException if the context does not implement ViewAccessNotifier.
        notifier = (ViewAccessNotifier) ctx;
        scavengerHuntConfig = EmkitInstance.getScavengerHuntConfig();

        Logger.i(TAG,"listbg color"+scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR());
        Logger.i(TAG,"scavengerHuntConfig after");

        listView = new ExpandableListView(ctx);
        // An empty value keeps the default background; otherwise the value is stored without '#',
        // so "1A1A1A" becomes "#1A1A1A", and a malformed value makes Color.parseColor throw.
        if (!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR().equals("")) {
            listView.setBackgroundColor(Color.parseColor("#" + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getLISTBGCOLOR()));
        }

        // Removes the default arrow; getGroupView draws its own plus or minus image instead.
        listView.setGroupIndicator(null);
        // Loading starts immediately, and results arrive later on the UI thread in onPostExecute.
        new updateModelAsyncTask().execute();
    }

    /**
     * Returns null before the first successful load.
     */
    public ArrayList<CardDetails> getList(){
        return marrayList;
    }

    /**
     * Can run before loading finishes, since the adapter is only read when a child is clicked.
     */
    public void getCardsListView() {
        this.notifier = (ViewAccessNotifier) ctx;

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Logger.d(TAG, "Child clicked");
                // Maps the positions through parentGrop and childGroup to the clicked card.
                final CardDetails cardHolder = (CardDetails) adapter.getChild(groupPosition, childPosition);
                if (cardHolder != null) {
                    Logger.d(TAG, "calling display card");

                    IniteMkitDetails idetails = new IniteMkitDetails();
                    idetails.openCard(ctx, cardHolder);


                }
                return true;
            }
        });

        this.notifier = (ViewAccessNotifier) ctx;
        // Passes the view to the host, which decides where it is shown.
        this.notifier.onListViewAccessSuccess(listView);

    }

    /**
     * Each call starts another task; onPostExecute clears and rebuilds the collections, so the
     * task that completes last decides the content.
     */
    public void updateList() {

        new updateModelAsyncTask().execute();
    }

    /**
     * The new instance is not kept; its effect comes from replacing the static context and list
     * view and from the load it starts.
     */
    public void setMyCard(Context context) {
        new MyCard(context);
    }

    /**
     * Lists the files in assets/fonts/emkitfonts and compares names exactly, so "Lato.ttf" matches
     * only a file named exactly that; it returns false when nothing matches or the listing throws
     * IOException.
     */
    public Boolean checkingFontName(String fontname) {
        Logger.d(TAG,"checkingFontName "+fontname);
        try {
            Logger.d(TAG,"checkingFontName 1");
            String[] list = ctx.getResources().getAssets().list("fonts/emkitfonts");
            Logger.i(TAG,"checkingFontName size is "+list.length);
            if (list.length > 0) {
                for (String file : list) {
                    if(file.equals(fontname)){
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Logger.d(TAG,"checkingFontName error is  "+e);
            e.printStackTrace();
            return  false;
        }
        return  false;
    }

    //// ****** Update Model  *******///

    private class updateModelAsyncTask extends AsyncTask<Void, Void, ArrayList<CardDetails>> {

        /**
         * Runs off the UI thread; any exception from the parser leaves the result null, which
         * onPostExecute reports as an error.
         */
        @Override
        protected ArrayList<CardDetails> doInBackground(Void... params) {

            // Creates the private "outdex" directory if it is missing; the returned File is not
            // used.
            ctx.getDir("outdex", Context.MODE_PRIVATE);

            ArrayList<CardDetails> cardlist = null;
            try {
                JSONParser jp = new JSONParser();
                cardlist = jp.getCardDetailsList(ctx);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return cardlist;
        }

        @Override
        protected void onPostExecute(ArrayList<CardDetails> result) {
            super.onPostExecute(result);

            // A failed load (null) and an empty load both end in the error view.
            if (result != null) {
                parentCount = 0;
                childCount = 0;
                marrayList = result;
                Logger.d(TAG, "Debug::cards marrayList.size(): " + marrayList.size());
                // Cleared before rebuilding so a reload does not append duplicate rows or groups.
                items.clear();
                parentGrop.clear();
                childGroup.clear();
                if (marrayList.size() > 0) {
                    if (adapter == null) {
                        Logger.d(TAG, "Debug::adapter if part");
                        listView.setVisibility(View.VISIBLE);
                        hm = new HashMap<String, CardDetails>();
                        // Group the cards by their group name, keeping the order of first appearance
                        for (int i = 0; i < marrayList.size(); i++) {
                            // A header goes into items for the first card and then whenever the
                            // name differs, ignoring case, from the previous card's; with names A,
                            // B, A this gives three headers, while childGroup gets two groups, A
                            // holding two cards.
                            if (i == 0) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            if ((i > 0) && !marrayList.get(i).getCardGroupName().equalsIgnoreCase(marrayList.get(i - 1).getCardGroupName())) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }

                            final CardDetails cardHolder = marrayList.get(i);


                            // A null title becomes an empty string; the logo URL is passed as the
                            // second argument, which EntryAdapter reads as subtitle.
                            items.add(new EmkitEntryItem(cardHolder.getDetails().getTitle().getValue() != null ? cardHolder.getDetails().getTitle().getValue() : "", cardHolder.getDetails().getLogoImageUrl().getGcdurl(), cardHolder.getCardId()));

                            hm.put(cardHolder.getCardId(), cardHolder);
                            // The first card of a group creates its list and appends the name to
                            // parentGrop, keeping both collections aligned.
                            if (!childGroup.containsKey(marrayList.get(i).getCardGroupName())) {
                                childGroup.put(marrayList.get(i).getCardGroupName(), new ArrayList<CardDetails>());
                                childGroup.get(marrayList.get(i).getCardGroupName()).add(cardHolder);
                                parentGrop.add(marrayList.get(i).getCardGroupName());
                            } else {
                                childGroup.get(marrayList.get(i).getCardGroupName()).add(cardHolder);
                            }

                        }

                        // The adapter holds no copies, so rebuilding parentGrop and childGroup is
                        // what changes its content.
                        adapter = new MYCardAdapter();
                        listView.setAdapter(adapter);
                        // Expands every group so all cards are visible without tapping a header.
                        for (int i = 0; i < adapter.getGroupCount(); i++)
                            listView.expandGroup(i);
                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    } else {
                        Logger.d(TAG, "adapter else part");
                        for (int i = 0; i < marrayList.size(); i++) {
                            if (i == 0) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }
                            if ((i > 0) && !marrayList.get(i).getCardGroupName().equalsIgnoreCase(marrayList.get(i - 1).getCardGroupName())) {
                                items.add(new SectionItem(marrayList.get(i).getCardGroupName()));
                            }

                            final CardDetails cardHolder = marrayList.get(i);


                            items.add(new EmkitEntryItem(cardHolder.getDetails().getTitle().getValue() != null ? cardHolder.getDetails().getTitle().getValue() : "", cardHolder.getDetails().getLogoImageUrl().getGcdurl(), cardHolder.getCardId()));

                            hm.put(cardHolder.getCardId(), cardHolder);
                            if (!childGroup.containsKey(marrayList.get(i).getCardGroupName())) {
                                childGroup.put(marrayList.get(i).getCardGroupName(), new ArrayList<CardDetails>());
                                childGroup.get(marrayList.get(i).getCardGroupName()).add(cardHolder);
                                parentGrop.add(marrayList.get(i).getCardGroupName());
                            } else {
                                childGroup.get(marrayList.get(i).getCardGroupName()).add(cardHolder);
                            }
                        }
                        // Setting the adapter again makes the view re-read group and child counts
                        // from the rebuilt collections.
                        listView.setAdapter(adapter);
                        for (int i = 0; i < adapter.getGroupCount(); i++)
                            listView.expandGroup(i);

                        notifier = (ViewAccessNotifier) ctx;
                        notifier.onViewAccessSuccess();
                    }
                } else {
                    // The load worked but returned no cards.
                    notifier = (ViewAccessNotifier) ctx;
                    notifier.onViewAccessError(buildErrorView());
                }
            } else {

                notifier = (ViewAccessNotifier) ctx;
                notifier.onViewAccessError(buildErrorView());
            }


        }

        /**
         * Builds white 20sp text with the empty-list message, centred through RelativeLayout
         * rules, which only take effect if the host puts it in a RelativeLayout; the margins are
         * 10 pixels on each side.
         */
        private TextView buildErrorView(){
            TextView errorView = new TextView(ctx);
            errorView.setText(R.string.emkit_cards_emptymsg);
            errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            errorView.setTextColor(Color.WHITE);
            errorView.setTextSize(20);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            param.setMargins(10, 10, 10, 10);
            errorView.setLayoutParams(param);
            return errorView;
        }
    }

    /**
     * Caches a row's child views in the row's tag; fullLayout is set only by EntryAdapter.
     */
    static class MYViewHolder {
        ImageView imgvw;
        TextView textView;
        ImageView fullLayout;
    }


    /**
     * Renders the flat items list, inflating a fresh view on every call, so convertView is
     * returned unchanged only when the item is null.
     */
    public class EntryAdapter extends ArrayAdapter<Item> {

        private Context context;
        private ArrayList<Item> items;
        private LayoutInflater vi;

        public EntryAdapter(Context context, ArrayList<Item> items) {
            super(context, 0, items);
            this.context = context;
            this.items = items;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            final Item item = items.get(position);
            if (item != null) {
                // Section headers get their click handlers cleared and are not long-clickable.
                if (item.isSection()) {
                    final SectionItem SectionItem = (SectionItem) item;
                    view = vi.inflate(R.layout.emkit_list_item_section, null);

                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);

                    final TextView SectionView = (TextView) view
                            .findViewById(R.id.list_item_section_text);

                    SectionView.setText(SectionItem.getTitle());

                } else {
                    final EntryItem EntryItem = (EntryItem) item;

                    view = vi.inflate(R.layout.emkit_mycards_item, null);

                    final MYViewHolder viewHolder = new MYViewHolder();

                    viewHolder.imgvw = (ImageView) view.findViewById(R.id.imageView);
                    viewHolder.textView = (TextView) view.findViewById(R.id.textView);


                    viewHolder.fullLayout = (ImageView) view.findViewById(R.id.imageViewBackground);
                    viewHolder.textView.setText(EntryItem.title);

                    // The image comes from subtitle, which holds the card's logo URL.
                    Picasso.with(ctx).load(EntryItem.subtitle).into(viewHolder.imgvw);
                }
            }
            return view;
        }

    }
    /**
     * Group position indexes parentGrop, and child position indexes that group's list in
     * childGroup; both are read live on each call.
     */
    private class MYCardAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Throws IndexOutOfBoundsException if a position is out of range for the current
            // collections.
            return childGroup.get(parentGrop.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which is why hasStableIds returns false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            MYViewHolder holder = null;
            // Styling from the config is applied only when a row is inflated; recycled rows keep
            // it and only get new text and image.
            if (convertView == null) {

                LayoutInflater infalInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.emkit_mycards_item, null);

                holder = new MYViewHolder();

                holder.imgvw = (ImageView) convertView.findViewById(R.id.imageView);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);

                // An empty value or "0" keeps the layout's size; otherwise the value is parsed as
                // sp, so "16" gives 16sp, and a non-numeric value throws NumberFormatException.
                if(!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTSIZE().equals("") && !EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE().equals("0")){
                    holder.textView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE()));
                }
                if (!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getTEXTCOLOR().equals("")) {
                    holder.textView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getTEXTCOLOR()));

                }

                // The typeface is loaded only when the named file exists in the fonts folder, so a
                // missing file leaves the default font.
                if (checkingFontName(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME())) {
                    AssetManager mgr = ctx.getResources().getAssets();
                    Typeface tf = Typeface.createFromAsset(mgr, "fonts/emkitfonts/" + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME());
                    holder.textView.setTypeface(tf);
                }
                convertView.setTag(holder);
            } else {
                holder = (MYViewHolder) convertView.getTag();
            }
            // Bound on every call, including recycled rows, so the text always matches this
            // position.
            final CardDetails cardHolder = (CardDetails) getChild(groupPosition, childPosition);
            holder.textView.setText(cardHolder.getCardName());
            // Fall back to the application icon when the card has no logo
            if (cardHolder.getDetails().getLogoImageUrl() != null) {
                Picasso.with(ctx).load(cardHolder.getDetails().getLogoImageUrl().getGcdurl()).into(holder.imgvw);
            } else {

                // Any failure getting the icon is ignored, leaving the image the row showed
                // before.
                try {
                    Drawable icon = ctx.getPackageManager().getApplicationIcon(ctx.getApplicationInfo());

                    holder.imgvw.setImageDrawable(icon);
                } catch (Exception e) {
                }
            }

            Logger.d(TAG, cardHolder.getDetails().getTitle().getValue() + "  in child view cardHolder.getCardName" + cardHolder.getCardName());
            Logger.d(TAG, cardHolder.getDetails().getTitle().getValue() + "  in child view" + cardHolder.getDetails().getLogoImageUrl().getGcdurl());

            return convertView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Number of cards in the group at this position.
            return childGroup.get(parentGrop.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentGrop.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parentGrop.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //// Section View =====


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            TextView sectionView;
            // Header styling follows the same rules as rows; the tag holds the TextView itself
            // rather than a holder.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.emkit_list_item_section, null);
                sectionView = (TextView) convertView.findViewById(R.id.list_item_section_text);

                if (!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTSIZE().equals("") && !EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE().equals("0")) {
                    sectionView.setTextSize(Float.parseFloat(EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getFONTSIZE()));
                }
                if (!scavengerHuntConfig.getMYCARDS().getLISTVIEW().getTEXTCOLOR().equals("")) {
                    sectionView.setTextColor(Color.parseColor("#" + EmkitInstance.getScavengerHuntConfig().getMYCARDS().getLISTVIEW().getTEXTCOLOR()));
                }

                if (checkingFontName(scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME())) {
                    AssetManager mgr = ctx.getResources().getAssets();
                    Typeface tf = Typeface.createFromAsset(mgr, "fonts/emkitfonts/" + scavengerHuntConfig.getMYCARDS().getLISTVIEW().getFONTNAME());
                    sectionView.setTypeface(tf);
                }
                convertView.setTag(sectionView);
            } else {
                sectionView = (TextView) convertView.getTag();
            }
            ImageView sectionImgView;
            // Looked up on each call because only the text view is cached in the tag.
            sectionImgView = (ImageView) convertView.findViewById(R.id.list_item_section_image);

            String headerTitle = (String) getGroup(groupPosition);

            sectionView.setText(headerTitle);


            // The minus image marks an expanded group and plus a collapsed one, standing in for
            // the indicator removed in the constructor.
            if (isExpanded) {
                sectionImgView.setBackgroundResource(R.drawable.emkit_minusnew);
            } else {
                sectionImgView.setBackgroundResource(R.drawable.emkit_plusnew);
            }
            return convertView;
        }


        @Override
        public boolean hasStableIds() {
            // Ids are positions, which shift when a reload changes the groups, so they cannot be
            // stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener in getCardsListView to
            // fire.
            return true;
        }



    }


}
