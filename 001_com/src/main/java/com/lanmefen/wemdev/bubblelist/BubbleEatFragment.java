/*
 * Shows the eat step of a bubble picker as two columns of tappable circles: first the eat-type
 * categories from BubbleShopFragment.categoriesList, then, after the first submit, the points of
 * interest from BubbleShopFragment.stores that belong to the picked categories. The poiflag field
 * separates the two phases. processofBubble fills categoryNames and categoryIds and draws them
 * through appendBubble, while processofpoiBubble gathers, de-duplicates and sorts POI items into
 * bubbleItemslist and draws them through appendPoiBubble. Picks live in the static lists
 * favoriateList (category ids) and favoritePoiList (POI titles), so they outlive the fragment and
 * its redraws. Long lists are paged by "see more", and a submit in the POI phase, or with no
 * category picked, replaces this fragment with BubblePlayFragment on the back stack.
 */
package com.lanmefen.wemdev.bubblelist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.stores.StoreMapDetails;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BubbleEatFragment extends Fragment {
    /**
     * Static, so every instance shares it and it outlives the fragment's view. Rows built later
     * read it to show earlier picks as selected. It holds category ids from categoryIds, not
     * display names.
     */
    static public ArrayList<String> favoriateList = new ArrayList<>();
    /**
     * Static like favoriateList, so picks persist across instances and redraws; it holds POI
     * titles as returned by getPoititle, not POI ids, and appendPoiBubble matches rows against it
     * by title.
     */
    static public ArrayList<String> favoritePoiList = new ArrayList<>();
    /**
     * processofBubble and processofpoiBubble set these so that either botttm_layout or
     * bottom_submit shows: botttm_layout for lists longer than four items or longer than one page,
     * bottom_submit otherwise.
     */
    Button seemore,bottom_submit;
    /**
     * list1 receives the bubbles at even indices and list2 those at odd indices, forming two
     * columns; both are emptied before the POI phase draws into them.
     */
    LinearLayout list1,list2,botttm_layout;
    View v;
    /**
     * bubblecount comes from an integer resource and is the paging threshold; totalBubbleCount,
     * one less, is the end index of a first page and the step of each further page, so with
     * bubblecount 10 a full page holds 9 bubbles.
     */
    int bubblecount,totalBubbleCount;
    /**
     * categoryNames and categoryIds are parallel: the name at an index is the label and the id at
     * the same index is the selection key stored in favoriateList.
     */
    ArrayList<String> categoryNames = new ArrayList<String>();
    ArrayList<String> categoryIds = new ArrayList<String>();
    /**
     * x toggles between 0 and 1 to alternate the two layouts of list2, as pos does for list1.
     * lastposition and lastPoiposition hold the index where the next category or POI page starts.
     */
    int x = 0, lastposition,lastPoiposition;
    /**
     * POI items gathered by processofpoiBubble; appendPoiBubble and its click listeners index into
     * it, so it must be fully gathered and sorted before the first page is drawn and must not be
     * reordered afterwards.
     */
    ArrayList<BubbleItemlist> bubbleItemslist = new ArrayList<>();
    /**
     * Shared by appendBubble and appendPoiBubble and never reset in this class, so the layout
     * alternation in list1 carries on from wherever the previous call left it.
     */
    int pos = 0;
    /**
     * False while categories are shown, true once POI bubbles are shown or when there is only one
     * category; the submit, bottom submit and see-more handlers all branch on it.
     */
    boolean poiflag = false;
    /**
     * Keyed by category id, so a category id that appears twice in the catalogue keeps the last
     * name seen and yields one bubble.
     */
    private HashMap<String,String> multiCatagoriesList = new HashMap<>();
    /**
     * POI titles already added to bubbleItemslist; as it is cleared only in onCreateView, a POI
     * matching several picked categories is added once.
     */
    ArrayList<String> duplicates = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_mainlist, container, false);
        // Runs before the header title is set below, so its title is overwritten with the eat
        // title while its button setup stays in place.
        headerProcess();
        // onCreateView runs again on the same instance when Back returns here, with all fields
        // kept, so the phase flag, the duplicate titles and the gathered POI items are reset
        // before anything is drawn.
        poiflag = false;
        bubblecount = getResources().getInteger(R.integer.bubblecount);
        totalBubbleCount = bubblecount-1;
        if(duplicates != null){
            duplicates.clear();
            bubbleItemslist.clear();
        }
        // Marks the play step as not reached; every path in this class that opens
        // BubblePlayFragment switches it to the selected dot first.
        BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);
        // The header belongs to the hosting activity's layout, not to v, so it is looked up
        // through getActivity().
        TextView headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_eat));
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        TextView msg_textView = (TextView)v.findViewById(R.id.msg_textView);
        msg_textView.setText(getResources().getString(R.string.bubbleeattext));
        Button  submit = (Button)v.findViewById(R.id.submit);
        submit.setText(getResources().getString(R.string.bubble_next));
        seemore= (Button)v.findViewById(R.id.seemore);
        bottom_submit = (Button)v.findViewById(R.id.bottom_submit);
        bottom_submit.setText(getResources().getString(R.string.bubble_next));
        botttm_layout = (LinearLayout)v.findViewById(R.id.botttm_layout);
        msg_textView.setTypeface(Utility.AveniNextLTProRegular);
        submit.setTypeface(Utility.AveniNextLTProRegular);
        seemore.setTypeface(Utility.AveniNextLTProRegular);
        bottom_submit.setTypeface(Utility.AveniNextLTProRegular);
        list1 = (LinearLayout)v.findViewById(R.id.list1);
        list2 = (LinearLayout)v.findViewById(R.id.list2);
        // A first press with categories picked switches this fragment to the POI phase in place; a
        // press with nothing picked, or any press in the POI phase, moves on to
        // BubblePlayFragment.
        v.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!poiflag){//only for categories
                    // favoriateList is static, so ids picked on an earlier visit to this step
                    // count here as well.
                    if(favoriateList != null && favoriateList.size() > 0){
                        poiflag = true;
                        // Both columns are emptied so the POI bubbles replace the category bubbles
                        // instead of following them; pos and x are not touched, so the layout
                        // alternation continues from where the categories left it.
                        if (list1.getChildCount() > 0){
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        // Only the last id passes flag true, so items from every picked category
                        // are gathered and de-duplicated first, then sorted and drawn once. With
                        // picks A and B, A's POIs are added, then B's POIs not already present,
                        // then the combined list is sorted and its first page drawn.
                        for(int i =0;i<favoriateList.size();i++){
                            if (i == (favoriateList.size()-1)){
                                processofpoiBubble(favoriateList.get(i), true);
                            }else{
                                processofpoiBubble(favoriateList.get(i), false);
                            }
                        }
                    }
                    else{
                        // No category picked: the POI step is skipped entirely.
                        BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                        FragmentActivity fa = getActivity();
                        FragmentManager fm = fa.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment fr = new BubblePlayFragment();
                        ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_play));
                        // addToBackStack lets Back return here, which rebuilds this view through
                        // onCreateView; commitAllowingStateLoss commits even after the activity
                        // has saved its state, where commit would throw.
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    }
                }
                else {//for poi's
                    // POI phase: picks stay in the static favoritePoiList when this fragment is
                    // replaced.
                    BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new BubblePlayFragment();
                    ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_play));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });
        // Mirrors the submit handler; whichever of the two buttons is visible, a press must behave
        // the same, so a change to one handler has to be made to both.
        v.findViewById(R.id.bottom_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!poiflag){//only for categories
                    if(favoriateList != null && favoriateList.size() > 0){
                        poiflag = true;
                        if (list1.getChildCount() > 0){
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        for(int i =0;i<favoriateList.size();i++){
                            if (i == (favoriateList.size()-1)){
                                processofpoiBubble(favoriateList.get(i), true);
                            }else{
                                processofpoiBubble(favoriateList.get(i), false);
                            }
                        }
                    }else{
                        BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                        FragmentActivity fa = getActivity();
                        FragmentManager fm = fa.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment fr = new BubblePlayFragment();
                        ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_play));
                        ft.addToBackStack(null).commitAllowingStateLoss();
                    }
                }else { //for poi's
                    BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                    FragmentActivity fa = getActivity();
                    FragmentManager fm = fa.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new BubblePlayFragment();
                    ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_play));
                    ft.addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });
        // Appends the next page to the columns already shown rather than replacing them, using the
        // phase flag to choose between POI and category paging.
        v.findViewById(R.id.seemore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(poiflag){//bubble list flag for poi
                    if (bubbleItemslist != null && bubbleItemslist.size() > 0 ){
                        Logger.i("", "the bubbleItemslist size is"+bubbleItemslist.size());
                        // A further full page is drawn only while more than bubblecount items
                        // remain. With 25 POIs and bubblecount 10: the first page sets
                        // lastPoiposition to 9; a click sees 16 remaining and draws 9..17, setting
                        // it to 18; the next click sees 7 remaining and draws 18..24.
                        if(bubbleItemslist.size()-lastPoiposition > bubblecount) {
                            Logger.i("", "the bubbleItemslist size is1"+lastPoiposition);
                            seemore.setVisibility(View.VISIBLE);
                            // appendPoiBubble stores its end index in lastPoiposition. With
                            // bubblecount 10, the first page covers 0..8 and sets lastPoiposition
                            // to 9, so this call covers 9..17.
                            appendPoiBubble((lastPoiposition),(lastPoiposition+totalBubbleCount));
                        }else{
                            Logger.i("", "the bubbleItemslist size is2");
                            seemore.setVisibility(View.GONE);
                            // Last POI page: draws through the end of bubbleItemslist and hides
                            // the button, so no further page can be requested.
                            appendPoiBubble((lastPoiposition),(bubbleItemslist.size()));
                        }
                    }
                }else{//bubblelist flag for category
                    // Category paging. appendBubble leaves its end index in lastposition (see
                    // there), so the next page starts at that index.
                    if(categoryNames.size()-lastposition >bubblecount){
                        // Middle page: totalBubbleCount more bubbles starting at lastposition,
                        // with the button kept visible.
                        appendBubble((lastposition),(lastposition+totalBubbleCount));
                        seemore.setVisibility(View.VISIBLE);
                    }
                    else{
                        // Last category page. With 15 categories and bubblecount 10, the first
                        // page covers 0..8 and 15 - 9 = 6 is not above 10, so this draws 9..14 and
                        // hides the button.
                        appendBubble((lastposition),(categoryNames.size()));
                        seemore.setVisibility(View.GONE);
                    }
                }
            }
        });
        processofBubble();
        return v;
    }
    /**
     * Sets up the activity-level header: both navigation buttons are hidden but still given
     * listeners, next opening BubblePlayFragment and previous popping the back stack.
     */
    private void headerProcess() {
        TextView headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_shop));
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        Button nxt_button = (Button) getActivity().findViewById(R.id.nxt_button);
        Button privous_button = (Button) getActivity().findViewById(R.id.privous_button);
        nxt_button.setVisibility(View.GONE);
        privous_button.setVisibility(View.GONE);
        nxt_button.setTypeface(Utility.AveniNextLTProMedium);
        privous_button.setTypeface(Utility.AveniNextLTProMedium);
        nxt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same transition as the submit handlers, made without regard to poiflag or to any
                // picks.
                BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_selected_dot);
                FragmentActivity fa = getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fr = new BubblePlayFragment();
                ft.replace(R.id.bubble_frame, fr, getActivity().getResources().getString(R.string.bubble_play));
                ft.addToBackStack(null).commitAllowingStateLoss();
            }
        });
        privous_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the eat step's indicator dot before returning to the previous back-stack
                // entry.
                BubbleMainClass.eat_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
    /**
     * Renders categories at indices [firstpositon, size). The text comes from categoryNames and the
     * selection key from categoryIds at the same index. size must not exceed categoryNames.size().
     */
    private void appendBubble(int firstpositon, int size) {
        // The absolute index parity picks the column, so paging puts each item in the column it
        // would take in one long list. pos and x alternate two layouts within a column: from 0,
        // indices 0, 2, 4 go to list1 as evenlayoutnew, evenlayoutsecondnew, evenlayoutnew, and 1,
        // 3, 5 to list2 as oddlayoutnew, oddlayoutsecondnew, oddlayoutnew.
        for (int i = firstpositon; i < size; i++) {
            if (i % 2 == 0) {
                if (pos == 0) {
                    // Inflated with a null parent, so the row root's layout attributes are not
                    // applied and addView gives it the column's default layout parameters.
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.texteven);
                    ImageView chkeven =(ImageView)vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(categoryNames.get(i));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                    // Copied to a final local so the click listener keeps this row's index; the
                    // loop variable itself cannot be captured by the anonymous class.
                    final int position = i;
                    // The initial look comes from favoriateList, so rows redrawn after Back, or
                    // drawn on a later page, show earlier picks as selected.
                    if (favoriateList != null) {
                        if (favoriateList.contains(categoryIds.get(i))) {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        } else {
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkeven.setVisibility(View.GONE);
                        }
                    }
                    // The listener checks favoriateList at tap time, not the state seen when the
                    // row was drawn, so taps stay correct after other rows change the list.
                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles membership: tapping an unselected row adds its id and turns
                            // it gray with white text, tapping a selected one removes the id and
                            // restores the plain circle.
                            if (!favoriateList.contains(categoryIds.get(position))) {
                                favoriateList.add(categoryIds.get(position));
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                // getFavPos returns an int, so this calls List.remove(int) and
                                // removes by index; the contains test above keeps that index
                                // non-negative.
                                favoriateList.remove(getFavPos(categoryIds.get(position)));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    // The next even row takes the second layout; pos-- in the other branch
                    // switches back.
                    pos++;
                }
                else if (pos > 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddsecondtype);
                    ImageView chkeven =(ImageView)vi.findViewById(R.id.chkeven);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(categoryNames.get(i));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int position = i;
                    if (favoriateList != null) {
                        if (favoriateList.contains(categoryIds.get(i))) {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        } else {
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkeven.setVisibility(View.GONE);
                        }
                    }
                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoriateList.contains(categoryIds.get(position))) {
                                favoriateList.add(categoryIds.get(position));
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(position)));
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    pos--;
                }
            }
            else {
                // Odd indices alternate the same way in list2, driven by x instead of pos.
                if (x == 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddfirsttype);
                    final LinearLayout oddfirsttypell = (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                    final ImageView chkoddfirst =(ImageView)vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(categoryNames.get(i));
                    final int position = i;
                    if (favoriateList != null) {
                        if (favoriateList.contains(categoryIds.get(i))) {
                            oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddfirst.setVisibility(View.GONE);
                        } else {
                            oddfirsttypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkoddfirst.setVisibility(View.GONE);
                        }
                    }
                    oddfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoriateList.contains(categoryIds.get(position))) {
                                favoriateList.add(categoryIds.get(position));
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // A tap that selects this row shows its check image, while the
                                // initial drawing above leaves it hidden even for rows already
                                // picked.
                                chkoddfirst.setVisibility(View.VISIBLE);
                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(position)));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);
                            }
                        }
                    });
                    list2.addView(vi);
                    x++;
                }
                else if (x > 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutsecondnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddsecondtype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    final LinearLayout oddsecondtypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final ImageView chkoddsecondtype =(ImageView)vi.findViewById(R.id.chkoddsecondtype);
                    textView.setText(categoryNames.get(i));
                    final int position = i;
                    if (favoriateList != null) {
                        if (favoriateList.contains(categoryIds.get(i))) {
                            oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddsecondtype.setVisibility(View.GONE);
                        } else {
                            oddsecondtypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkoddsecondtype.setVisibility(View.GONE);
                        }
                    }
                    oddsecondtypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoriateList.contains(categoryIds.get(position))) {
                                favoriateList.add(categoryIds.get(position));
                                oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // As in the first odd layout, selecting by tap shows the check
                                // image and deselecting hides it.
                                chkoddsecondtype.setVisibility(View.VISIBLE);
                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(position)));
                                oddsecondtypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }
                        }
                    });
                    list2.addView(vi);
                    x--;
                    // Also set here, on odd indices with x at 1. Starting from 0 with x at 0, that
                    // is indices 3, 7, 11 and so on. After the loop it is set to the end index, so
                    // rendering 0..8 leaves lastposition at 9.
                    lastposition = position;
                }
            }
        }
        lastposition = size;
    }
    private void processofBubble(){
        // Cleared first because onCreateView calls this on every view rebuild of the same
        // instance; without it every name and id would be appended again.
        if(categoryNames != null){
            categoryNames.clear();
            categoryIds.clear();
            multiCatagoriesList.clear();
        }
        // Reads the catalogue held statically by BubbleShopFragment; if it is null or has no eat
        // categories nothing is drawn and seemore and the bottom views keep the visibility the
        // layout gives them.
        if (BubbleShopFragment.categoriesList != null) {
            CategoriesList listCategories = BubbleShopFragment.categoriesList;
            if (listCategories != null && listCategories.getCategories() != null && listCategories.getCategories().size() > 0) {
                for (int i = 0; i < listCategories.getCategories().size(); i++) {
                    // Categories with a null or empty type are skipped before the type comparison.
                    if (listCategories.getCategories().get(i).getCategoryType() != null && !listCategories.getCategories().get(i).getCategoryType().equals("")) {
                        // Only categories whose type equals the eatcategory string resource are
                        // kept.
                        if (listCategories.getCategories().get(i).getCategoryType().equals(getResources().getString(R.string.eatcategory))) {
                            multiCatagoriesList.put(listCategories.getCategories().get(i).getCategoryId(),listCategories.getCategories().get(i).getNodeName());
                        }
                    }
                }
                if(multiCatagoriesList != null && multiCatagoriesList.size() > 0){
                    // HashMap iteration order is unspecified, so bubble order need not match the
                    // source order. Name and id are added in the same step, so categoryNames and
                    // categoryIds stay index-aligned.
                    for (Map.Entry<String, String> entry : multiCatagoriesList.entrySet()) {
                        System.out.println(entry.getKey() + " :cart: " + entry.getValue());
                        categoryNames.add(entry.getValue());
                        categoryIds.add(entry.getKey());
                    }
                    // More than bubblecount: a first page of totalBubbleCount bubbles plus see
                    // more. Exactly one: there is nothing to choose, so the POI phase starts with
                    // that id. Otherwise all are drawn at once. With bubblecount 10, 12 categories
                    // give a page of 9, 10 categories are all drawn, and 1 goes straight to its
                    // POIs.
                    if (categoryNames.size() > bubblecount) {
                        appendBubble(0, totalBubbleCount);
                        seemore.setVisibility(View.VISIBLE);
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                    }
                    else if (categoryNames.size() == 1){
                        // Set before the call so that a submit goes straight to
                        // BubblePlayFragment; this path leaves favoriateList unchanged.
                        poiflag = true;
                        processofpoiBubble(categoryIds.get(0), true);
                    }
                    else {
                        appendBubble(0, categoryNames.size());
                        seemore.setVisibility(View.GONE);
                        // More than four bubbles shows botttm_layout, otherwise bottom_submit;
                        // processofpoiBubble applies the same rule to POIs.
                        if(categoryNames.size() > 4){
                            botttm_layout.setVisibility(View.VISIBLE);
                            bottom_submit.setVisibility(View.GONE);
                        }
                        else {
                            botttm_layout.setVisibility(View.GONE);
                            bottom_submit.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Adds to bubbleItemslist each POI, across all store directory entries, that lists multicatid
     * among its categories, skipping titles already in duplicates. When flag is true it then sorts
     * the whole list and draws its first page, so callers pass true only on the last call of a
     * batch.
     */
    public void processofpoiBubble(final String multicatid,final boolean flag) {
        // With no stores loaded nothing is gathered and, even when flag is true, nothing is drawn.
        if (BubbleShopFragment.stores != null) {
            ArrayList<StoreMapDetails> maps = BubbleShopFragment.stores.getDirectory();
            Logger.i("","processofpoiBubble1"+(maps != null ? maps.size() : 0));
            if (maps != null && maps.size() > 0) {
                Logger.i("","processofpoiBubble2");
                // Walks every directory entry, then its POIs, then each POI's category list; a POI
                // can match more than once, but the duplicates check keeps it from being added
                // twice.
                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getPoi_list() != null && maps.get(i).getPoi_list().size() > 0) {
                        for (int k = 0; k < maps.get(i).getPoi_list().size(); k++) {
                            Logger.i("","processofpoiBubble3");
                            if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories() != null && maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size() > 0) {
                                for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++) {
                                    // multicatid must be a category id (the categoryIds values),
                                    // not a display name.
                                    if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(multicatid)) {
                                        Logger.i("","processofpoiBubble4::::"+maps.get(i).getPoi_list().get(k).getPoi_id());
                                        // De-duplication is by title, not by id: two POIs with the
                                        // same title count as one, and the item keeps the category
                                        // that first brought it in.
                                        if(!duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title())){
                                            duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            BubbleItemlist bubbleItemlist = new BubbleItemlist();
                                            bubbleItemlist.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                            bubbleItemlist.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            if (maps.get(i).getPoi_list().get(k).getOrdinal_number() != null && !maps.get(i).getPoi_list().get(k).getOrdinal_number().equals("")) {
                                                // Integer.parseInt throws NumberFormatException for
                                                // a non-numeric ordinal; a null or empty ordinal
                                                // becomes 0.
                                                bubbleItemlist.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                            }
                                            else {
                                                bubbleItemlist.setPoiordinalnumber(0);
                                            }
                                            // Records the category that brought the POI in; for a
                                            // POI shared by several picks that is the first in
                                            // favoriateList order.
                                            bubbleItemlist.setMaincategory_id(multicatid);
                                            bubbleItemslist.add(bubbleItemlist);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if(flag) {
                // If no POI matched, nothing is drawn and poiflag stays true, so the next submit
                // moves on to BubblePlayFragment.
                if (bubbleItemslist != null && bubbleItemslist.size() > 0) {
                    //sort the chocie based on the ordinal number
                    Collections.sort(bubbleItemslist, BubbleItemlist.ordinalComparator);
                    Logger.i("", "the bubbleItemslist size is" + bubbleItemslist.size());
                    // Same paging rule as the categories: with bubblecount 10, eleven POIs give a
                    // first page of 9 plus see more, while ten are all drawn at once.
                    if (bubbleItemslist.size() > bubblecount) {
                        Logger.i("", "the bubbleItemslist size is1");
                        seemore.setVisibility(View.VISIBLE);
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                        appendPoiBubble(0, totalBubbleCount);
                    }
                    else {
                        Logger.i("", "the bubbleItemslist size is2");
                        seemore.setVisibility(View.GONE);
                        if(bubbleItemslist.size() > 4){
                            botttm_layout.setVisibility(View.VISIBLE);
                            bottom_submit.setVisibility(View.GONE);
                        }
                        else {
                            botttm_layout.setVisibility(View.GONE);
                            bottom_submit.setVisibility(View.VISIBLE);
                        }
                        appendPoiBubble(0, bubbleItemslist.size());
                    }
                }
            }
        }
    }
    /**
     * Draws bubbleItemslist entries at indices [firstpositon, size) with the same column and
     * layout alternation as appendBubble, rendering titles as HTML and keying selection on the raw
     * title in favoritePoiList; size must not exceed bubbleItemslist.size().
     */
    private void appendPoiBubble(int firstpositon, int size) {
        // Recorded before the loop. "See more" starts its next page at lastPoiposition.
        lastPoiposition = size;
        for (int i = firstpositon; i < size; i++) {
            if (i % 2 == 0) {
                if (pos == 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.texteven);
                    ImageView chkeven =(ImageView)vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    // Html.fromHtml interprets markup and entities in the title for display, while
                    // selection still compares the raw title string.
                    textView.setText(Html.fromHtml(bubbleItemslist.get(i).getPoititle()));
                    Logger.i("","poi itemlist title"+bubbleItemslist.get(i).getPoititle());
                    Logger.i("","poi itemlist title"+Html.fromHtml(bubbleItemslist.get(i).getPoititle()));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                    final int position = i;
                    // The initial look comes from favoritePoiList, so POIs picked earlier appear
                    // selected when their page is drawn.
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkeven.setVisibility(View.GONE);
                        }
                    }
                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles the title in favoritePoiList at tap time, adding it on the
                            // first tap and removing it on the next, with the row's look
                            // following.
                            if (!favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(position).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(position).getPoititle());
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                // Removal by index, as in appendBubble: getFavPoiPos returns an
                                // int and the contains test keeps it non-negative.
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(position).getPoititle()));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    pos++;
                }
                else if (pos > 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddsecondtype);
                    ImageView chkeven =(ImageView)vi.findViewById(R.id.chkeven);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(Html.fromHtml(bubbleItemslist.get(i).getPoititle()));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int position = i;
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkeven.setVisibility(View.GONE);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkeven.setVisibility(View.GONE);
                        }
                    }
                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(position).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(position).getPoititle());
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(position).getPoititle()));
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    pos--;
                }
            }
            else {
                // Odd indices go to list2, alternating between its two layouts through x.
                if (x == 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddfirsttype);
                    final LinearLayout oddfirsttypell = (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                    final ImageView chkoddfirst =(ImageView)vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(Html.fromHtml(bubbleItemslist.get(i).getPoititle()));
                    final int position = i;
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                            oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddfirst.setVisibility(View.GONE);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            oddfirsttypell.setBackgroundResource(R.drawable.circle);
                            chkoddfirst.setVisibility(View.GONE);
                        }
                    }
                    oddfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(position).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(position).getPoititle());
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // Selecting by tap shows this layout's check image; rows drawn
                                // already selected keep it hidden.
                                chkoddfirst.setVisibility(View.VISIBLE);
                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(position).getPoititle()));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);
                            }
                        }
                    });
                    list2.addView(vi);
                    x++;
                }
                else if (x > 0) {
                    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutsecondnew, null);
                    TextView textView=(TextView)vi.findViewById(R.id.textoddsecondtype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    final LinearLayout oddsecondtypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final ImageView chkoddsecondtype =(ImageView)vi.findViewById(R.id.chkoddsecondtype);
                    textView.setText(Html.fromHtml(bubbleItemslist.get(i).getPoititle()));
                    final int position = i;
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                            oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddsecondtype.setVisibility(View.GONE);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            oddsecondtypell.setBackgroundResource(R.drawable.circle);
                            chkoddsecondtype.setVisibility(View.GONE);
                        }
                    }
                    oddsecondtypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoritePoiList.contains(bubbleItemslist.get(position).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(position).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(position).getPoititle());
                                oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddsecondtype.setVisibility(View.VISIBLE);
                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(position).getPoititle()));
                                oddsecondtypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }
                        }
                    });
                    list2.addView(vi);
                    x--;
                }
            }
        }
    }
    /**
     * Index of a category id in favoriateList, or -1 if absent; callers pass the result to
     * List.remove(int) only after a contains check.
     */
    private int getFavPos(String category) {
        Logger.i("", "getFavPos is:"+favoriateList.indexOf(category));
        return favoriateList.indexOf(category);
    }
    /**
     * Index of a POI title in favoritePoiList, or -1 if absent; used for removal by index after a
     * contains check.
     */
    private int getFavPoiPos(String category) {
        Logger.i("", "getFavPos is:"+favoriateList.indexOf(category));
        return favoritePoiList.indexOf(category);
    }
}
