/*
 * Runs the shop step of a bubble picker in two phases. First, the shop categories loaded by
 * TopStoryCategoriesAsyncTask appear as tappable bubbles. After submit, the points of interest in
 * the cached store directory that belong to the chosen categories replace them. Bubbles are split
 * by index parity between two LinearLayout columns and drawn one page at a time, with a see-more
 * button adding the next page. Taps toggle entries in the public static favoriteList (category
 * ids) and favoritePoiList (POI titles), and poiflag records which phase is showing; a submit in
 * the POI phase, or with no category chosen, replaces this fragment with BubbleEatFragment on the
 * back stack.
 */
package com.lanmefen.wemdev.bubblelist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitProximityService;
import com.galdador.emkit.main.categories.Categories;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.categories.CategoriesListNotifier;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emkit.main.stores.StoreMapDetails;
import com.galdador.emkit.main.stores.StorePoiMultiCategoriesList;
import com.galdador.emkit.main.stores.StoresListNotifier;
import com.galdador.emkit.main.stores.StoresPoiList;
import com.google.gson.Gson;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.asynctask.TopStoryCategoriesAsyncTask;
import com.lanmefen.wemdev.notifiers.CategoriesTopStoriesNotifier;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three notifier interfaces so it can be passed as the callback target both to
 * TopStoryCategoriesAsyncTask and to the store-details request. Its fields are shared between the
 * view setup, those callbacks and the click listeners, so the order in which they run decides what
 * is on screen.
 */
public class BubbleShopFragment extends Fragment implements StoresListNotifier, CategoriesListNotifier, CategoriesTopStoriesNotifier {

    /**
     * Display names of the shop categories. The entry at index i belongs to the id at the same
     * index in categoryIds, and both are filled together.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Category ids, parallel to categoryNames. These ids, not the names, go into favoriteList.
     */
    ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Toggles between 0 and 1 for each odd-index bubble, choosing oddlayoutnew when 0 and
     * oddlayoutsecondnew when 1, so the right column alternates its two looks. It is kept in a
     * field, so the alternation carries on from wherever the previous append left it, across pages
     * and across both phases.
     */
    int x=0;

    /**
     * POI bubbles for the second phase, gathered by processofpoiBubble across all chosen
     * categories and sorted once on the last call. appendPoiBubble reads it by index, and the
     * click listeners keep those indices, so it must not be reordered or shrunk while its bubbles
     * are on screen or a tap would toggle a different title.
     */
    ArrayList<BubbleItemlist> bubbleItemslist= new ArrayList<>();
    /**
     * Same alternation as x, but for the left column: 0 picks evenlayoutnew, 1 picks
     * evenlayoutsecondnew, and it flips after each even-index bubble.
     */
    int pos=0;

    /**
     * Resets the POI working state, sets up the header and buttons, and starts
     * TopStoryCategoriesAsyncTask. Nothing is drawn into the columns here; the first bubbles come
     * from categoriesTopStoriesSuccess when that task reports back. Because the fragment is put on
     * the back stack when leaving, coming back runs this again and reloads the categories from
     * scratch.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_mainlist, container, false);
        // Cleared on each view creation so a return from the back stack starts the POI phase
        // without titles or items left over from the previous visit.
        if (duplicates != null) {
            duplicates.clear();
        }
        if (bubbleItemslist != null) {
            bubbleItemslist.clear();
        }
        // Every new view starts in the category phase; the submit and see-more handlers branch on
        // this flag.
        poiflag = false;
        // headerProcess reaches into the activity's views, so the activity layout must already
        // contain the header text and both header buttons when this runs.
        headerProcess();
        // bubblecount is the paging threshold and totalBubbleCount, one less, is the size of each
        // page. With a resource value of 10, for example, pages hold 9 bubbles, while a list of
        // exactly 10 is shown whole with no see-more because 10 is not greater than 10.
        bubblecount=getResources().getInteger(R.integer.bubblecount);
        totalBubbleCount=bubblecount-1;
        // BubbleMainClass.eat_imageview is a shared static view; the unselected drawable marks
        // that the eat step is not reached yet, and each path into BubbleEatFragment switches it
        // to the selected drawable.
        BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);

        //AppBoy
        AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View", "Screen_Name", "Bubble - Shop Step1");

        // Final so the submit listeners can swap its text to the POI-phase message.
        final TextView msg_textView = (TextView) v.findViewById(R.id.msg_textView);
        Button submit = (Button) v.findViewById(R.id.submit);
        // Stored in fields because the paging code and the category callback change their
        // visibility after this method has returned.
        seemore= (Button) v.findViewById(R.id.seemore);
        bottom_submit= (Button) v.findViewById(R.id.bottom_submit);
        botttm_layout= (LinearLayout) v.findViewById(R.id.botttm_layout);
        msg_textView.setText(getResources().getString(R.string.bubbleshoptext));
        msg_textView.setTypeface(Utility.AveniNextLTProRegular);
        submit.setTypeface(Utility.AveniNextLTProRegular);
        submit.setText(getResources().getString(R.string.bubble_next));
        seemore.setTypeface(Utility.AveniNextLTProRegular);
        // list1 takes even-index bubbles and list2 odd-index ones, in both phases.
        list1= (LinearLayout) v.findViewById(R.id.list1);
        list2= (LinearLayout) v.findViewById(R.id.list2);
        bottom_submit.setTypeface(Utility.AveniNextLTProRegular);
        // Submit has three outcomes. In the category phase with at least one category chosen, it
        // rebuilds the columns with POI bubbles. With no category chosen, or once POIs are already
        // showing, it moves on to BubbleEatFragment.
        v.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!poiflag)
                {
                    // favoriteList holds the category ids chosen in the first phase; when it is
                    // empty there is nothing to filter POIs by, so the flow skips straight to the
                    // next step.
                    if (favoriteList != null && favoriteList.size() > 0) {
                        // Set before drawing, so the next submit takes the branch that leaves for
                        // BubbleEatFragment.
                        poiflag = true;
                        msg_textView.setText(getResources().getString(R.string.bubbleshopsubtext));
                        // Index 0 always goes into list1 first, so an empty list1 means nothing
                        // was drawn and both columns can be left as they are.
                        if (list1.getChildCount() > 0) {
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        // processofpoiBubble adds each category's matching POIs to
                        // bubbleItemslist, and only the call for the last id passes true, which
                        // sorts and draws the combined list once. With chosen ids A and B, the
                        // call for A only collects, and the call for B collects, sorts and draws
                        // the first page.
                        for (int i = 0; i < favoriteList.size(); i++) {

                            if (i == (favoriteList.size() - 1)) {
                                processofpoiBubble(favoriteList.get(i), true);
                            } else {
                                processofpoiBubble(favoriteList.get(i), false);
                            }
                        }
                    }else
                    {
                        // Leaving the shop step: the eat dot is marked and BubbleEatFragment
                        // replaces this fragment inside bubble_frame under the bubble_eat tag.
                        BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                        FragmentActivity fa = getActivity();
                        FragmentManager fm = fa.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        BubbleEatFragment fr = new BubbleEatFragment();
                        ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_eat));
                        // addToBackStack lets back return here; commitAllowingStateLoss lets the
                        // commit go through even after the activity has saved its state, with that
                        // transaction then missing from the saved state.
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    }
                }else
                {
                    // A second submit in the POI phase always moves on, whatever favoritePoiList
                    // holds.
                    BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    BubbleEatFragment fr = new BubbleEatFragment();
                    ft.replace(R.id.bubble_frame, fr,getActivity().getResources().getString(R.string.bubble_eat));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                }

            }
        });

        // Same logic as the submit listener above, for the button shown when the list is short; a
        // change to the phase logic has to be made in both.
        v.findViewById(R.id.bottom_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!poiflag)
                {
                    if (favoriteList != null && favoriteList.size() > 0) {
                        poiflag = true;
                        msg_textView.setText(getResources().getString(R.string.bubbleshopsubtext));
                        if (list1.getChildCount() > 0) {
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        for (int i = 0; i < favoriteList.size(); i++) {

                            if (i == (favoriteList.size() - 1)) {
                                processofpoiBubble(favoriteList.get(i), true);
                            } else {
                                processofpoiBubble(favoriteList.get(i), false);
                            }
                        }
                    }else
                    {
                        BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                        FragmentActivity fa = getActivity();
                        FragmentManager fm = fa.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        BubbleEatFragment fr = new BubbleEatFragment();
                        ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_eat));
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    }
                }else
                {
                    BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    BubbleEatFragment fr = new BubbleEatFragment();
                    ft.replace(R.id.bubble_frame, fr,getActivity().getResources().getString(R.string.bubble_eat));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                }

            }
        });

        // Draws the next page of whichever list the current phase shows: totalBubbleCount more
        // bubbles while more than bubblecount remain, otherwise the rest, hiding the button. With
        // bubblecount 10 and 25 POIs, the first page is 0 to 9; a tap with 16 left adds 9 to 18,
        // and the next tap with 7 left adds 18 to 25 and hides see-more.
        v.findViewById(R.id.seemore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the last position is an exclusive bound, so the next page starts right at it
                if (poiflag) {
                    // With no POIs collected, a tap in the POI phase does nothing and the button
                    // keeps its visibility.
                    if (bubbleItemslist != null && bubbleItemslist.size() > 0) {
                        Logger.i("","the bubbleItemslist size is"+bubbleItemslist.size());
                        // lastPoiposition is where the previous page ended, so this difference is
                        // the number of POIs still hidden.
                        if ((((bubbleItemslist.size()-lastPoiposition))>bubblecount))
                        {
                            Logger.i("","the bubbleItemslist size is1"+lastPoiposition);
                            seemore.setVisibility(View.VISIBLE);
                            appendPoiBubble(lastPoiposition, (lastPoiposition+totalBubbleCount));
                        }else
                        {
                            Logger.i("","the bubbleItemslist size is2");
                            seemore.setVisibility(View.GONE);
                            appendPoiBubble(lastPoiposition, (bubbleItemslist.size()));
                        }

                    }
                } else {
                    // Same paging as the POI branch, but over categoryNames with lastposition as
                    // the start.
                    if((categoryNames.size()-lastposition)>bubblecount)
                    {
                        // The button stays visible after a full page; the later tap that finds
                        // bubblecount or fewer categories remaining draws them all and hides it.
                        appendBubble(lastposition,(lastposition+totalBubbleCount));
                        seemore.setVisibility(View.VISIBLE);
                    }else
                    {
                        Logger.i("","it is going to inside:::"+(categoryNames.size()-totalBubbleCount));
                        // categoryNames.size() as the end bound draws every category not yet
                        // shown.
                        appendBubble(lastposition,(categoryNames.size()));
                        seemore.setVisibility(View.GONE);
                    }

                }

            }
        });

        //call the top stories
        TopStoryCategoriesAsyncTask topStoriesTask = new TopStoryCategoriesAsyncTask(this, getContext());
        // The task reports back through categoriesTopStoriesSuccess or categoriesTopStoriesFailure
        // on this fragment, passed in as the notifier, and the first bubbles appear only then.
        topStoriesTask.execute();
        return v;
    }

    /**
     * Sets the activity-level header text for this step and hides both header buttons. The
     * next-button listener still leads to BubbleEatFragment, like submit, but only takes effect if
     * something else makes that button visible.
     */
    private void headerProcess() {
        TextView headertext= (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_shop));
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        Button nxt_button= (Button) getActivity().findViewById(R.id.nxt_button);
        Button privous_button= (Button) getActivity().findViewById(R.id.privous_button);
        nxt_button.setVisibility(View.GONE);
        privous_button.setVisibility(View.GONE);
        nxt_button.setTypeface(Utility.AveniNextLTProMedium);
        privous_button.setTypeface(Utility.AveniNextLTProMedium);
        nxt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                FragmentActivity fa = getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                BubbleEatFragment fr = new BubbleEatFragment();
                ft.replace(R.id.bubble_frame, fr,getActivity().getResources().getString(R.string.bubble_eat));
                ft.addToBackStack(null).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Exclusive end of the last drawn category page, written by appendBubble; see more starts the
     * next page here.
     */
    int lastposition;

    /**
     * Builds category bubbles for indices firstpositon up to, but not including, size. size must
     * not exceed categoryNames.size(), and categoryIds must be at least as long. lastposition
     * records the end so see more continues from it.
     */
    private void appendBubble(int firstpositon,int size) {

        lastposition=size;
        Logger.i("","the first postion is::"+firstpositon+"total size is::"+size);
        // The parity of the absolute index, not the position within the page, picks the column.
        // With 9-item pages, the second page starts at index 9, so its first bubble goes into
        // list2.
        for (int i=firstpositon;i<size;i++) {
            if (i % 2 == 0) {
               // pos flips after each even-index bubble, so consecutive left-column bubbles
               // alternate between evenlayoutnew and evenlayoutsecondnew; because pos lives in a
               // field, the alternation continues across pages.
               if(pos==0)
               {
                   // Inflating with a null parent drops the layout root's layout params, and
                   // addView below attaches the view with the column's default params.
                   LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   final  View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                   final   TextView textView= (TextView) vi.findViewById(R.id.texteven);
                   final    ImageView chkeven= (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                   textView.setTextColor(getResources().getColor(R.color.black));
                   textView.setTypeface(Utility.AveniNextLTProRegular);
                   textView.setText(categoryNames.get(i));
                   final    LinearLayout evenfirsttypell= (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                   // Final copy of the index for the click listener, which reads categoryIds at
                   // that index when tapped, so categoryIds must keep the same order while these
                   // bubbles are shown.
                   final int finalI = i;

                     // The initial look follows any earlier selection: a chosen id gets the
                     // graycircle background with white medium text, others the circle with black
                     // regular text.
                     if(favoriteList!=null)
                     {
                         if(favoriteList.contains(categoryIds.get(i)))
                         {
                             evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                             textView.setTextColor(getResources().getColor(R.color.white));
                             textView.setTypeface(Utility.AveniNextLTProMedium);
                             chkeven.setVisibility(View.GONE);
                         }else
                         {
                             evenfirsttypell.setBackgroundResource(R.drawable.circle);
                             textView.setTextColor(getResources().getColor(R.color.black));
                             textView.setTypeface(Utility.AveniNextLTProRegular);
                             chkeven.setVisibility(View.GONE);
                         }
                     }

                   evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Toggles by id: a tap removes the id if present and otherwise adds it,
                           // so these taps never put the same id into favoriteList twice.
                           if(favoriteList.contains(categoryIds.get(finalI)))
                           {
                               // getFavPos returns an int, so this calls List.remove(int) and
                               // removes by position; contains was checked just before, so the
                               // index is never -1.
                               favoriteList.remove(getFavPos(categoryIds.get(finalI)));
                               textView.setTextColor(getResources().getColor(R.color.black));
                               textView.setTypeface(Utility.AveniNextLTProRegular);
                               evenfirsttypell.setBackgroundResource(R.drawable.circle);
                               chkeven.setVisibility(View.GONE);
                           }else
                           {
                               // Ids are appended in tap order; submit later loads POIs in this
                               // order, and the last id in the list triggers the sort and the
                               // first draw.
                               favoriteList.add(categoryIds.get(finalI));
                               evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                               textView.setTextColor(getResources().getColor(R.color.white));
                               textView.setTypeface(Utility.AveniNextLTProMedium);
                               chkeven.setVisibility(View.GONE);
                           }

                       }
                   });
                   list1.addView(vi);
                   pos=pos+1;
               }
               else if(pos>0)
               {
                   // Second left-column variant; only the layout and the view ids it reads differ,
                   // and the selection logic matches the first.
                   LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   final    View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                  final  TextView textView= (TextView) vi.findViewById(R.id.textoddsecondtype);
                  final  ImageView chkeven= (ImageView) vi.findViewById(R.id.chkeven);
                   textView.setTextColor(getResources().getColor(R.color.black));
                   textView.setTypeface(Utility.AveniNextLTProRegular);
                   textView.setText(categoryNames.get(i));
                  final   LinearLayout evenfirsttypell= (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                  final int finalI = i;

                   if(favoriteList!=null)
                   {
                       if(favoriteList.contains(categoryIds.get(i)))
                       {
                           evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                           textView.setTextColor(getResources().getColor(R.color.white));
                           textView.setTypeface(Utility.AveniNextLTProMedium);
                           chkeven.setVisibility(View.GONE);
                       }else
                       {
                           evenfirsttypell.setBackgroundResource(R.drawable.circle);
                           textView.setTextColor(getResources().getColor(R.color.black));
                           textView.setTypeface(Utility.AveniNextLTProRegular);
                           chkeven.setVisibility(View.GONE);
                       }
                   }

                   evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           if(favoriteList.contains(categoryIds.get(finalI)))
                           {
                               favoriteList.remove(getFavPos(categoryIds.get(finalI)));
                               evenfirsttypell.setBackgroundResource(R.drawable.circle);
                               textView.setTextColor(getResources().getColor(R.color.black));
                               textView.setTypeface(Utility.AveniNextLTProRegular);
                               chkeven.setVisibility(View.GONE);
                           }else
                           {
                               favoriteList.add(categoryIds.get(finalI));
                               evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                               textView.setTextColor(getResources().getColor(R.color.white));
                               textView.setTypeface(Utility.AveniNextLTProMedium);
                               chkeven.setVisibility(View.GONE);
                           }


                       }
                   });
                   list1.addView(vi);
                   // Back to 0 so the next even-index bubble uses evenlayoutnew again.
                   pos=pos-1;
               }
            } else  {

                //odd positions go to the second list
                if(x==0)
                {
                    // First right-column variant, chosen while x is 0.
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final   View vi = inflater.inflate(R.layout.oddlayoutnew, null);

                  final  TextView textView= (TextView) vi.findViewById(R.id.textoddfirsttype);
                   final LinearLayout oddfirsttypell= (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                  final   ImageView chkoddfirst= (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                   textView.setTextColor(getResources().getColor(R.color.black));
                   textView.setTypeface(Utility.AveniNextLTProRegular);
                   textView.setText(categoryNames.get(i));
                  final int finalI = i;

                   if(favoriteList!=null)
                   {
                       if(favoriteList.contains(categoryIds.get(i)))
                       {
                           oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                           textView.setTextColor(getResources().getColor(R.color.white));
                           textView.setTypeface(Utility.AveniNextLTProMedium);
                           chkoddfirst.setVisibility(View.GONE);
                       }else
                       {
                           oddfirsttypell.setBackgroundResource(R.drawable.circle);
                           textView.setTextColor(getResources().getColor(R.color.black));
                           textView.setTypeface(Utility.AveniNextLTProRegular);
                           chkoddfirst.setVisibility(View.GONE);
                       }
                   }


                    oddfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(favoriteList.contains(categoryIds.get(finalI)))
                            {
                                favoriteList.remove(getFavPos(categoryIds.get(finalI)));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);
                            }else
                            {
                                favoriteList.add(categoryIds.get(finalI));
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // In the right-column layouts, selecting by tap shows the check
                                // image and deselecting hides it; the left-column layouts keep it
                                // hidden in both cases.
                                chkoddfirst.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    list2.addView(vi);
                    // Flips x to 1 so the next odd-index bubble takes oddlayoutsecondnew.
                    x=x+1;
                }
                else if(x>0)
                {
                    // Second right-column variant, chosen while x is above 0; its selection logic
                    // matches the first.
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   View v1 = inflater.inflate(R.layout.oddlayoutsecondnew, null);

                { final TextView textView = (TextView) v1.findViewById(R.id.textoddsecondtype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                  final   LinearLayout oddsecondtypell = (LinearLayout) v1.findViewById(R.id.oddsecondtypell);
                  final   ImageView chkoddsecondtype = (ImageView) v1.findViewById(R.id.chkoddsecondtype);
                    textView.setText(categoryNames.get(i));
                    final int finalI = i;

                    if(favoriteList!=null)
                    {
                        if(favoriteList.contains(categoryIds.get(i)))
                        {
                            oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddsecondtype.setVisibility(View.GONE);
                        }else
                        {
                            oddsecondtypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkoddsecondtype.setVisibility(View.GONE);
                        }
                    }

                    oddsecondtypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(favoriteList.contains(categoryIds.get(finalI)))
                            {
                                favoriteList.remove(getFavPos(categoryIds.get(finalI)));
                                oddsecondtypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }else
                            {
                                favoriteList.add(categoryIds.get(finalI));
                                oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddsecondtype.setVisibility(View.VISIBLE);
                            }


                        }
                    });
                    list2.addView(v1);
                }
                    // Back to 0 so the next odd-index bubble uses oddlayoutnew.
                    x=x-1;

                }

            }
        }
    }


    /**
     * Answer to the getStoreDetails request made in categoriesTopStoriesSuccess. It hides the
     * progress dialog shown before that request and parses the JSON into the static stores field
     * that processofpoiBubble reads. No bubbles are redrawn here, so the new store data is used
     * only from the next submit on.
     */
    @Override
    public void onEmkitStoresListSuccess(String response) {
        Logger.i("","onEmkitStoresListSuccess"+response);

        EmkitProximityService.hideProgressDlg();
        Gson gson = new Gson();
         // Replaces whatever stores held before, including a copy taken from
         // EmkitInitialization.stores.
         stores = gson.fromJson(response,StoreDetails.class);

    }

    private void processofBubble() {
        if (categoriesList != null && categoriesList.getCategories() != null
                && categoriesList.getCategories().size() > 0) {
            for (int i = 0; i < categoriesList.getCategories().size(); i++) {
                if(categoriesList.getCategories().get(i).getCategoryType() != null && !(categoriesList.getCategories().get(i).getCategoryType()).equals("")
                        && (categoriesList.getCategories().get(i).getCategoryType()).equals(getResources().getString(R.string.shopcategory)))
                {
                    multiCatagoriesList.put((categoriesList.getCategories().get(i).getCategoryId()),(categoriesList.getCategories().get(i).getNodeName()));
                }
            }
            if (multiCatagoriesList != null && multiCatagoriesList.size() > 0) {
                for (Map.Entry<String, String> entry : multiCatagoriesList.entrySet()) {
                    System.out.println(entry.getKey() + " :cart: " + entry.getValue());

                    categoryNames.add(entry.getValue());
                    categoryIds.add(entry.getKey());
                }
                if (categoryNames.size() > bubblecount)
                {
                    appendBubble(0,(totalBubbleCount));
                    seemore.setVisibility(View.VISIBLE);
                    botttm_layout.setVisibility(View.VISIBLE);
                    bottom_submit.setVisibility(View.GONE);
                }else if (categoryNames.size() == 1)
                {
                    poiflag = true;
                    processofpoiBubble(categoryIds.get(0), true);
                }
                else
                {
                    appendBubble(0,(categoryNames.size()));
                    seemore.setVisibility(View.GONE);
                    if(categoryNames.size() > 4)
                    {
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                    }else
                    {
                        botttm_layout.setVisibility(View.GONE);
                        bottom_submit.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Only closes the progress dialog. stores keeps its earlier value; if it is still null, a
     * later submit clears the columns and draws no POIs.
     */
    @Override
    public void onEmkitStoresListFailure() {
        EmkitProximityService.hideProgressDlg();
        Logger.i("","onEmkitStoresListFailure");
    }

    /**
     * Store directory shared by all instances, set from the store callback or copied from
     * EmkitInitialization.stores; processofpoiBubble walks it to find POIs.
     */
    public static StoreDetails stores;
    /**
     * Shop category id to display name, filled in categoriesTopStoriesSuccess; being a map, a
     * repeated id keeps only the last name put for it.
     */
    private HashMap<String, String> multiCatagoriesList=new HashMap<>();
    /**
     * Category list parsed from the last top-stories response; static, so it outlives this
     * fragment.
     */
    public static CategoriesList categoriesList;
    /**
     * Ids of the categories chosen in the first phase, public and static so other screens can read
     * the selection; categoriesTopStoriesSuccess clears it whenever a non-empty category list
     * arrives.
     */
    public static ArrayList<String> favoriteList = new ArrayList<>();
    /**
     * Titles, not ids, of the POIs chosen in the second phase; toggled by the POI bubbles and
     * cleared together with favoriteList.
     */
    public static ArrayList<String> favoritePoiList = new ArrayList<>();
    View v;
    /**
     * false while category bubbles show, true once submit has switched the columns to POI bubbles.
     */
    boolean  poiflag = false;
    /**
     * POI titles already added to bubbleItemslist; it keeps a POI that matches several chosen
     * categories, or appears in several directory entries, from showing twice.
     */
    ArrayList<String> duplicates= new ArrayList<>();
    Button seemore,bottom_submit;
    /**
     * Shown when the list is paged or holds more than four items; bottom_submit is shown in its
     * place otherwise.
     */
    LinearLayout botttm_layout,
    list1,
    list2;
    /**
     * Appends to bubbleItemslist every POI in the stores directory that lists multicatid among its
     * categories, skipping titles already in duplicates. With flag true it then sorts the whole
     * list with BubbleItemlist.ordinalComparator and draws the first page. Callers pass false for
     * all but the last category, so sorting and drawing happen once. It does nothing when stores
     * is null and never clears the list before adding.
     */
    public void processofpoiBubble(String multicatid, boolean flag) {
        //get the POI Ids;
        if (stores != null)
        {

            // getDirectory gives the store map entries; each holds a POI list, and each POI holds
            // its own list of categories.
            ArrayList<StoreMapDetails> maps = stores.getDirectory();
            if(maps != null && maps.size()>0)
            {
                Logger.i("","processofpoiBubble1"+maps.size());
                Logger.i("","processofpoiBubble2");
                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getPoi_list()!=null && maps.get(i).getPoi_list().size()>0)
                    {
                        for (int k = 0; k <maps.get(i).getPoi_list().size() ; k++) {
                            Logger.i("","processofpoiBubble3");
                            if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories()!=null && maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size()>0)
                            {
                                for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++) {
                                    // A POI is matched on any of its categories, so one carrying
                                    // several chosen categories reaches this branch more than
                                    // once; the duplicates check below lets only the first hit
                                    // through.
                                    if((maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(multicatid)))
                                    {
                                        // Duplicates are judged by title, so two POIs with
                                        // different ids but the same title show as a single
                                        // bubble, the one found first.
                                        if (!duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title()))
                                        {
                                            duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            BubbleItemlist multiCategories= new BubbleItemlist();
                                            multiCategories.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                            multiCategories.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            // A missing or empty ordinal becomes 0.
                                            // Integer.parseInt throws NumberFormatException for
                                            // other non-numeric text, and nothing here catches it.
                                            if (maps.get(i).getPoi_list().get(k).getOrdinal_number()!=null && !(maps.get(i).getPoi_list().get(k).getOrdinal_number()).equals(""))
                                            {
                                                multiCategories.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                            }else
                                            {
                                                multiCategories.setPoiordinalnumber(0);
                                            }

                                            Logger.i("","Same name is there1"+maps.get(i).getPoi_list().get(k).getPoi_title());
                                            // Records which chosen category brought the POI in;
                                            // when several match, only the first one found is
                                            // kept.
                                            multiCategories.setMaincategory_id(multicatid);
                                            bubbleItemslist.add(multiCategories);
                                        } else
                                        {
                                            Logger.i("","Same name is there2"+maps.get(i).getPoi_list().get(k).getPoi_title());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                Logger.i("","no stores");
            }
            //sort the List
            if (flag)
            {
                // An empty result draws nothing and leaves the button visibility as it was, so the
                // columns cleared by submit stay empty.
                if (bubbleItemslist!=null && bubbleItemslist.size()>0)
                {
                    Collections.sort(bubbleItemslist,BubbleItemlist.ordinalComparator);
                    Logger.i("","the bubbleItemslist size is"+bubbleItemslist.size());
                    // Same paging rule as for categories: more than bubblecount POIs gives a first
                    // page of totalBubbleCount bubbles plus see-more; otherwise all of them are
                    // drawn at once.
                    if ((bubbleItemslist.size())>bubblecount)
                    {
                        Logger.i("","the bubbleItemslist size is1");
                        seemore.setVisibility(View.VISIBLE);
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                        appendPoiBubble(0, totalBubbleCount);
                    }else
                    {
                        Logger.i("","the bubbleItemslist size is2");
                        seemore.setVisibility(View.GONE);
                        appendPoiBubble(0, (bubbleItemslist.size()));
                        // For an unpaged list, more than four bubbles show botttm_layout and four
                        // or fewer show bottom_submit instead; with 3 POIs, for example,
                        // bottom_submit is the visible button.
                        if(bubbleItemslist.size() > 4)
                        {
                            botttm_layout.setVisibility(View.VISIBLE);
                            bottom_submit.setVisibility(View.GONE);
                        }else
                        {
                            botttm_layout.setVisibility(View.GONE);
                            bottom_submit.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }
    /**
     * Exclusive end of the last POI page, written by appendPoiBubble and read by see more.
     */
    int lastPoiposition;
    /**
     * Draws POI bubbles for indices firstpositon up to, but not including, size, with the same
     * column choice and layout alternation as appendBubble. size must not exceed
     * bubbleItemslist.size(). Selection here is keyed by POI title in favoritePoiList rather than
     * by id.
     */
    private void appendPoiBubble(int firstpositon, int size) {
        Logger.i("","the first postion is::"+firstpositon+"total size is::"+size);
        lastPoiposition=size;
        for (int i=firstpositon;i<size;i++) {
            // The parity of the absolute index picks the column, as in appendBubble, and pos and x
            // carry on from wherever the category phase left them.
            if (i % 2 == 0) {
                if(pos==0)
                {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final    View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                  final   TextView textView= (TextView) vi.findViewById(R.id.texteven);
                  final   ImageView chkeven= (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                   textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                  final   LinearLayout evenfirsttypell= (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                    final int finalI = i;
                    // A title already in favoritePoiList draws the bubble as selected from the
                    // start.
                    if(favoritePoiList!=null)
                    {
                        if(favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                        {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        }else
                        {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkeven.setVisibility(View.GONE);
                        }
                    }

                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adds the title when it is absent and removes it otherwise, so these
                            // taps keep each title in favoritePoiList at most once.
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
                                Logger.i("","favoritePoiList ids are"+bubbleItemslist.get(finalI).getPoititle());
                                favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                    // getFavPoiPos returns an int, so List.remove(int) removes by
                                    // position; contains has already ruled out -1.
                                    favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI).getPoititle()));
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setTypeface(Utility.AveniNextLTProRegular);
                                    evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                    chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    pos=pos+1;
                }
                else if(pos>0)
                {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   final View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                    final TextView textView= (TextView) vi.findViewById(R.id.textoddsecondtype);
                    final  ImageView chkeven= (ImageView) vi.findViewById(R.id.chkeven);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    final LinearLayout evenfirsttypell= (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int finalI = i;

                    if(favoritePoiList!=null)
                    {
                        if(favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                        {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        }else
                        {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkeven.setVisibility(View.GONE);
                        }
                    }

                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                Logger.i("","favoritePoiList ids are"+bubbleItemslist.get(finalI).getPoititle());
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI).getPoititle()));
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkeven.setVisibility(View.GONE);
                            }

                        }
                    });
                    list1.addView(vi);
                    // Back to 0 so the next even-index POI uses evenlayoutnew.
                    pos=pos-1;
                }
            } else  {

                //odd positions go to the second list
                if(x==0)
                {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final  View vi = inflater.inflate(R.layout.oddlayoutnew, null);
                   final TextView textView= (TextView) vi.findViewById(R.id.textoddfirsttype);
                    final LinearLayout oddfirsttypell= (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                  final ImageView chkoddfirst= (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    final int finalI = i;

                    if(favoritePoiList!=null)
                    {
                        if(favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                        {
                            oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddfirst.setVisibility(View.GONE);
                        }else
                        {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            oddfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkoddfirst.setVisibility(View.GONE);
                        }
                    }
                    // Right-column POI bubbles show the check image when selected by tap, as the
                    // category bubbles do.
                    oddfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                            {
                                favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                Logger.i("","favoritePoiList ids are"+bubbleItemslist.get(finalI).getPoititle());
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddfirst.setVisibility(View.VISIBLE);
                            }else
                            {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI).getPoititle()));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);
                            }

                        }
                    });
                    list2.addView(vi);
                    // Flips x to 1 so the next odd-index POI takes oddlayoutsecondnew.
                    x=x+1;
                }
                else if(x>0)
                {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v1 = inflater.inflate(R.layout.oddlayoutsecondnew, null);

                    { final TextView textView = (TextView) v1.findViewById(R.id.textoddsecondtype);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setTypeface(Utility.AveniNextLTProRegular);
                        final LinearLayout oddsecondtypell = (LinearLayout) v1.findViewById(R.id.oddsecondtypell);
                     final   ImageView chkoddsecondtype = (ImageView) v1.findViewById(R.id.chkoddsecondtype);
                        textView.setText(bubbleItemslist.get(i).getPoititle());
                        final int finalI = i;
                        if(favoritePoiList!=null)
                        {
                            if(favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                            {
                                oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }else
                            {
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                oddsecondtypell.setBackgroundResource(R.drawable.circle);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }
                        }
                        oddsecondtypell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle()))
                                {
                                    favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                    Logger.i("","favoritePoiList ids are"+bubbleItemslist.get(finalI).getPoititle());
                                    oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    textView.setTypeface(Utility.AveniNextLTProMedium);
                                    chkoddsecondtype.setVisibility(View.VISIBLE);

                                }else
                                {
                                    favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI).getPoititle()));
                                    oddsecondtypell.setBackgroundResource(R.drawable.circle);
                                    textView.setTextColor(getResources().getColor(R.color.black));
                                    textView.setTypeface(Utility.AveniNextLTProRegular);
                                    chkoddsecondtype.setVisibility(View.GONE);
                                }
                            }
                        });
                        list2.addView(v1);
                    }
                    // Back to 0 so the next odd-index POI uses oddlayoutnew.
                    x=x-1;

                }

            }

        }
    }
    /**
     * Position of the id in favoriteList, or -1 if it is absent; callers check contains first and
     * pass the result to remove(int).
     */
    private int getFavPos(String category)  {
        Logger.i("","getFavPos is:"+favoriteList.indexOf(category));
        return favoriteList.indexOf(category);
    }

    /**
     * Position of the title in favoritePoiList, or -1 if it is absent; used the same way as
     * getFavPos.
     */
    private int getFavPoiPos(String category)  {
        Logger.i("","getFavPos is:"+favoriteList.indexOf(category));
        return favoritePoiList.indexOf(category);
    }

    @Override
    public void onEmkitCategoriesListSuccess(String response) {

    }

    @Override
    public void onEmkitCategoriesListFailure() {

    }

    /**
     * Entry point for the first render. It makes sure store data is on hand for the later POI
     * phase, parses the category JSON, wipes the selections of this step and of the eat and play
     * steps, keeps only shop-type categories, and draws the first page of category bubbles.
     */
    @Override
    public void categoriesTopStoriesSuccess(String response) {
        Logger.i("BuubleShop", "onEmkitCategoriesListSuccess" + response);
        // The task may answer after the fragment has left its activity; getResources and the view
        // work below would then throw, so the callback stops here.
        if (getActivity() == null) return;
        // Store data is requested only when EmkitInitialization holds none, and the answer arrives
        // through onEmkitStoresListSuccess on this fragment. Until then stores may still be null,
        // and a submit in that window finds no POIs.
        if (EmkitInitialization.stores==null) {
            EmkitProximityService.showProgressDlg();
            //call to get the store list
            EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreDetails(getActivity(), this, getResources().getString(R.string.emkit_locationId), true);
        } else {
            // Reuses the directory EmkitInitialization already holds, so no request or progress
            // dialog is needed.
            stores=EmkitInitialization.stores;
        }

        // Cleared together so the two lists stay index-aligned before the new categories are
        // appended.
        if (categoryNames != null) {

            categoryNames.clear();
            categoryIds.clear();

        }
        // A null or empty response skips parsing and drawing; the lists cleared above stay empty
        // and no bubbles appear.
        if (response != null && !response.equals("")) {
            JSONArray jsonArray = null;
            JSONObject responseJson = new JSONObject();
            try {
                // The response is a bare JSON array; wrapping it as the categories member of an
                // object lets Gson map it onto CategoriesList. If it is not a valid array, the
                // exception is dropped and the empty object is parsed instead.
                jsonArray = new JSONArray(response);
                responseJson.put("categories", jsonArray);
            } catch (Exception e) {

            }
            Gson gson = new Gson();
            categoriesList = gson.fromJson(responseJson.toString(), CategoriesList.class);

            // Selections are wiped only when at least one category came back, so a response with
            // no categories keeps the earlier choices.
            if (categoriesList != null && categoriesList.getCategories() != null
                    && categoriesList.getCategories().size() > 0) {
                // A fresh category list resets the choices of this step and of the eat and play
                // steps through their static lists, so returning to this screen starts the whole
                // selection over.
                favoriteList.clear();
                favoritePoiList.clear();
                BubbleEatFragment.favoriateList.clear();
                BubbleEatFragment.favoritePoiList.clear();
                BubblePlayFragment.favoriateList.clear();
                BubblePlayFragment.favoritePoiList.clear();

                // Keeps only categories whose type equals the shopcategory string; a null or empty
                // type is ruled out before equals is called on it.
                for (int i = 0; i < categoriesList.getCategories().size(); i++) {
                    if(categoriesList.getCategories().get(i).getCategoryType() != null && !(categoriesList.getCategories().get(i).getCategoryType()).equals("")
                            && (categoriesList.getCategories().get(i).getCategoryType()).equals(getResources().getString(R.string.shopcategory)))
                    {
                        // Keyed by id, so a category listed twice becomes one bubble carrying the
                        // last name read.
                        multiCatagoriesList.put((categoriesList.getCategories().get(i).getCategoryId()),(categoriesList.getCategories().get(i).getNodeName()));
                    }
                }
                if (multiCatagoriesList != null && multiCatagoriesList.size() > 0) {
                    // HashMap iteration order is unspecified, so bubble order need not match the
                    // order of the response. Values and keys are appended together to keep
                    // categoryNames and categoryIds index-aligned.
                    for (Map.Entry<String, String> entry : multiCatagoriesList.entrySet()) {
                        System.out.println(entry.getKey() + " :cart: " + entry.getValue());

                        categoryNames.add(entry.getValue());
                        categoryIds.add(entry.getKey());
                    }
                    Logger.i("","total arrayListSize is ::"+categoryNames.size());
                    // With bubblecount 10 and 14 categories, the first page draws bubbles 0 to 8
                    // and shows see-more with botttm_layout; a tap then finds 5 remaining and adds
                    // 9 to 14.
                    if (categoryNames.size() > bubblecount)
                    {
                         appendBubble(0,(totalBubbleCount));
                        seemore.setVisibility(View.VISIBLE);
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                    }else
                    {
                        appendBubble(0,(categoryNames.size()));
                        seemore.setVisibility(View.GONE);
                        // Unpaged lists of more than four categories show botttm_layout; four or
                        // fewer show bottom_submit instead.
                        if(categoryNames.size() > 4)
                        {
                            botttm_layout.setVisibility(View.VISIBLE);
                            bottom_submit.setVisibility(View.GONE);
                        }else
                        {
                            botttm_layout.setVisibility(View.GONE);
                            bottom_submit.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        }
    }

    /**
     * Paging threshold read from the bubblecount integer resource in onCreateView; a list longer
     * than this is shown in pages.
     */
    int bubblecount;
    /**
     * Bubbles per page, always bubblecount minus one, set right after bubblecount in onCreateView.
     */
    int totalBubbleCount;
    @Override
    public void categoriesTopStoriesFailure() {

    }
}
