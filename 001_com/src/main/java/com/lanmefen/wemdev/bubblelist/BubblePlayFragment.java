/*
 * Runs a two-step "play" picker in which the user first chooses play categories as tappable
 * bubbles and then chooses points of interest (POIs) from those categories. Categories come from
 * BubbleShopFragment.categoriesList and POIs from BubbleShopFragment.stores. Both phases draw into
 * the same two column layouts through paged append methods that share the toggle counters pos and
 * x. The poiflag field records which phase is showing, and it decides what the submit buttons and
 * "see more" do. On final submit, the selected POI titles from this screen and from
 * BubbleShopFragment and BubbleEatFragment are mapped to POI ids and sent as a JSON favourites
 * list through EmkitInstance. The success or failure callback then routes the user to the home
 * screen or the tutorial.
 */
package com.lanmefen.wemdev.bubblelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresFavList;
import com.galdador.emkit.main.stores.StoreMapDetails;
import com.google.gson.Gson;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.tutorials.TutorialsActivity;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for the favourites request it sends, so the answer to getStoreFavPoiList
 * comes back through onEmkitFavouriteStoresPoiListSuccess or onEmkitFavouriteStoresPoiListFailure
 * on this same instance.
 */
public class BubblePlayFragment extends Fragment implements EmkitFavouriteStoresPoiListNotifier {
    /**
     * Root view inflated in onCreateView; all local widgets are looked up from it.
     */
    View v;
    /**
     * Two column containers: even-indexed bubbles go into list1 and odd-indexed bubbles into
     * list2, in both phases.
     */
    LinearLayout list1, list2;
    /**
     * Display names of the play categories, index-aligned with categoryIds; rebuilt by
     * processofBubble.
     */
    ArrayList<String> categoryNames = new ArrayList<String>();
    ArrayList<String> categoryIds = new ArrayList<String>();
    /**
     * Toggle for the odd column: 0 means the next odd bubble uses oddlayoutnew, 1 means
     * oddlayoutsecondnew. It is shared by both append methods and is never reset between pages or
     * phases.
     */
    int x = 0;
    /**
     * bubblecount comes from a resource and totalBubbleCount is one less; lastposition and
     * lastPoiposition hold the exclusive end index of the last drawn category page and POI page.
     */
    int bubblecount, lastposition, totalBubbleCount, lastPoiposition;
    Button submit, bottom_submit, seemore;
    /**
     * Selected category ids, taken from categoryIds and not from display names. It is static, so
     * selections outlive this fragment instance.
     */
    public static ArrayList<String> favoriateList = new ArrayList<String>();
    /**
     * POI candidates gathered from every chosen category, sorted before drawing; indices here are
     * what the POI bubbles and their click handlers refer to.
     */
    ArrayList<BubbleItemlist> bubbleItemslist = new ArrayList<BubbleItemlist>();
    /**
     * Titles, not ids, of POIs picked on this screen; static, so they outlive the fragment and are
     * read alongside the matching lists of BubbleShopFragment and BubbleEatFragment on submit.
     */
    public static ArrayList<String> favoritePoiList = new ArrayList<String>();
    /**
     * Toggle for the even column, working like x: 0 selects evenlayoutnew, 1 selects
     * evenlayoutsecondnew, flipping after each even bubble.
     */
    int pos = 0;
    LinearLayout botttm_layout;
    /**
     * Map from category id to category name; keying by id keeps one entry per id, so a repeated id
     * keeps the name seen last.
     */
    private HashMap<String, String> multiCatagoriesList = new HashMap<String, String>();
    /**
     * False while categories are shown, true once POI bubbles are shown; it switches the submit
     * and "see more" handlers between the two phases.
     */
    boolean poiflag = false;
    /**
     * POI titles already added to bubbleItemslist, so a POI tagged with several chosen categories
     * becomes only one bubble.
     */
    ArrayList<String> duplicates = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is attached by the fragment machinery.
        v = inflater.inflate(R.layout.activity_mainlist, container, false);
        // Cleared so that titles recorded by an earlier view of this instance do not block those
        // POIs from being listed again.
        if (duplicates != null)
            duplicates.clear();
        // The page size: a list longer than bubblecount is split into pages of totalBubbleCount
        // bubbles, one fewer than the limit.
        bubblecount = getResources().getInteger(R.integer.bubblecount);
        totalBubbleCount = bubblecount - 1;
        // Called before the header is set below, so the activity header ends up with the
        // bubble_play text and not the bubble_shop text that headerProcess writes.
        headerProcess();
        // Every new view starts in the category phase; processofBubble may flip this at once when
        // there is only one category.
        poiflag = false;

        // The header TextView belongs to the host activity, not to this fragment's layout, so it
        // is looked up through getActivity().
        TextView headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_play));
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        TextView msg_textView = (TextView) v.findViewById(R.id.msg_textView);
        msg_textView.setText(getResources().getString(R.string.bubbleplaytext));
        submit = (Button) v.findViewById(R.id.submit);
        submit.setText(getResources().getString(R.string.bubble_next));
        seemore = (Button) v.findViewById(R.id.seemore);
        bottom_submit = (Button) v.findViewById(R.id.bottom_submit);
        submit = (Button) v.findViewById(R.id.submit);
        bottom_submit.setText(getResources().getString(R.string.bubble_next));
        botttm_layout = (LinearLayout) v.findViewById(R.id.botttm_layout);


        msg_textView.setTypeface(Utility.AveniNextLTProRegular);
        submit.setTypeface(Utility.AveniNextLTProRegular);
        seemore.setTypeface(Utility.AveniNextLTProRegular);
        bottom_submit.setTypeface(Utility.AveniNextLTProRegular);
        // Both columns must be found before processofBubble runs, since it appends bubbles
        // straight into them.
        list1 = (LinearLayout) v.findViewById(R.id.list1);
        list2 = (LinearLayout) v.findViewById(R.id.list2);

        // Runs after the buttons and columns are bound, because it sets their visibility and text
        // depending on how many categories exist.
        processofBubble();

        // The top submit button. In the category phase it either moves to the POI phase or, with
        // no category chosen, submits right away. In the POI phase it always submits.
        v.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category phase: at least one chosen category leads to the POI phase; none leads
                // to the final submit with whatever POIs other screens picked.
                if (!poiflag) {
                    if (favoriateList != null && favoriateList.size() > 0) {
                        // Set before the POIs are drawn so that "see more" and the next submit tap
                        // act on POIs rather than categories.
                        poiflag = true;
                        // Removes the category bubbles so the POI bubbles start in empty columns;
                        // pos and x keep their current values.
                        if (list1.getChildCount() > 0) {
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        // Only the last call passes true, so POIs from every chosen category are
                        // gathered into bubbleItemslist first and then sorted and drawn once. For
                        // example, with two chosen ids A and B, A only collects and B collects,
                        // sorts and draws page one.
                        for (int i = 0; i < favoriateList.size(); i++) {
                            if (i == favoriateList.size() - 1)
                                processofpoiBubble(favoriateList.get(i), true);
                            else
                                processofpoiBubble(favoriateList.get(i), false);
                        }
                    } else {
                        // Final-submit path: merges the picked POI titles of the shop, eat and
                        // play screens into one list; repeats across screens are harmless since
                        // the list is only used with contains.
                        ArrayList<String> totalfavlist = new ArrayList<>();
                        if (BubbleShopFragment.favoritePoiList != null && BubbleShopFragment.favoritePoiList.size() > 0) {
                            for (int k = 0; k < BubbleShopFragment.favoritePoiList.size(); k++) {
                                Logger.i("", "the fav items" + BubbleShopFragment.favoritePoiList.get(k));
                                totalfavlist.add(BubbleShopFragment.favoritePoiList.get(k));
                            }
                        }
                        if (BubbleEatFragment.favoritePoiList != null && BubbleEatFragment.favoritePoiList.size() > 0) {
                            for (int k = 0; k < BubbleEatFragment.favoritePoiList.size(); k++) {
                                totalfavlist.add(BubbleEatFragment.favoritePoiList.get(k));
                            }
                        }
                        if (favoritePoiList != null && favoritePoiList.size() > 0) {
                            for (int k = 0; k < favoritePoiList.size(); k++) {
                                totalfavlist.add(favoritePoiList.get(k));
                            }
                        }
                        // With no picked titles, nothing is sent and the user is routed on
                        // directly.
                        if (totalfavlist.size() > 0) {
                            ArrayList<String> totalPoiIds = new ArrayList<String>();
                            // Converts titles to ids: each directory entry whose title is among
                            // the picked titles contributes every POI id in its poi_list. The
                            // match is exact String equality.
                            if (BubbleShopFragment.stores != null && BubbleShopFragment.stores.getDirectory() != null && BubbleShopFragment.stores.getDirectory().size() > 0) {
                                for (int i = 0; i < BubbleShopFragment.stores.getDirectory().size(); i++) {
                                    if (totalfavlist.contains(BubbleShopFragment.stores.getDirectory().get(i).getPoi_title())) {
                                        if (BubbleShopFragment.stores.getDirectory().get(i).getPoi_list() != null && BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                            for (int k = 0; k < BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                                totalPoiIds.add(BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                            }
                                        }
                                    }
                                }
                            }
                            // One EmkitStoresFavList per POI id, each flagged with favourite
                            // status "1"; POIs that were not picked are not sent at all.
                            ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
                            for (int i = 0; i < totalPoiIds.size(); i++) {
                                EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                                emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                                emkitstoresFavList.setFavoriteStatus("1");
                                storesFavList.add(emkitstoresFavList);
                            }

                            // Reports the names of the picked POIs through AppboyUtility before
                            // the network request is made.
                            sendingAppboyProperties(totalPoiIds);

                            Gson gson = new Gson();
                            // Gson serialises the list as a JSON array of these objects, which is
                            // the request body passed on below.
                            String bodyJson = gson.toJson(storesFavList);
                            Logger.i("", "the Bubbles of body json is " + bodyJson);
                            // Passes this fragment as the notifier, so the flow continues in the
                            // success or failure callback rather than here.
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), BubblePlayFragment.this, bodyJson);
                        } else {
                            // intentData is read from BubbleMainClass; a value of 0 leads to the
                            // home-or-tutorial choice, while any other value goes home and ends
                            // the whole task affinity.
                            if (BubbleMainClass.intentData == 0) {
                                // The "tutorialflag" entry in the "emkit_info" preferences marks
                                // whether the tutorial has already been opened from this flow.
                                SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                String tutorialflag = sharedpref.getString("tutorialflag", null);
                                // A non-null, non-empty flag means the tutorial was already shown,
                                // so the user goes straight to MainActivity with the "home"
                                // destination and no transition animation.
                                if (tutorialflag != null && !tutorialflag.equals("")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("destination", "home");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    // First run: the flag is written with commit, which writes
                                    // synchronously, so it is stored before this activity finishes
                                    // and the tutorial opens.
                                    SharedPreferences.Editor editor = sharedpref.edit();
                                    editor.putString("tutorialflag", "true");
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("destination", "home");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                // finishAffinity closes this activity and the ones below it in the
                                // task that share its affinity, so back does not return into this
                                // flow.
                                getActivity().finishAffinity();
                            }
                        }
                    }
                }
                else {
                    // POI phase: always the final submit, the same merge, lookup, report and send
                    // as the category-phase branch with nothing chosen.
                    ArrayList<String> totalfavlist = new ArrayList<>();
                    if (BubbleShopFragment.favoritePoiList != null && BubbleShopFragment.favoritePoiList.size() > 0) {
                        for (int k = 0; k < BubbleShopFragment.favoritePoiList.size(); k++) {
                            Logger.i("", "the fav items" + BubbleShopFragment.favoritePoiList.get(k));
                            totalfavlist.add(BubbleShopFragment.favoritePoiList.get(k));
                        }
                    }
                    if (BubbleEatFragment.favoritePoiList != null && BubbleEatFragment.favoritePoiList.size() > 0) {
                        for (int k = 0; k < BubbleEatFragment.favoritePoiList.size(); k++) {
                            totalfavlist.add(BubbleEatFragment.favoritePoiList.get(k));
                        }
                    }
                    if (favoritePoiList != null && favoritePoiList.size() > 0) {
                        for (int k = 0; k < favoritePoiList.size(); k++) {
                            totalfavlist.add(favoritePoiList.get(k));
                        }
                    }
                    // If the user deselected every POI and nothing was picked elsewhere, no
                    // request is sent and the user is routed on at once.
                    if (totalfavlist.size() > 0) {
                        ArrayList<String> totalPoiIds = new ArrayList<String>();
                        if (BubbleShopFragment.stores != null && BubbleShopFragment.stores.getDirectory() != null && BubbleShopFragment.stores.getDirectory().size() > 0) {
                            for (int i = 0; i < BubbleShopFragment.stores.getDirectory().size(); i++) {
                                if (totalfavlist.contains(BubbleShopFragment.stores.getDirectory().get(i).getPoi_title())) {
                                    if (BubbleShopFragment.stores.getDirectory().get(i).getPoi_list() != null && BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                        for (int k = 0; k < BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                            totalPoiIds.add(BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                        }
                                    }
                                }
                            }
                        }
                        ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
                        for (int i = 0; i < totalPoiIds.size(); i++) {
                            EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                            emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                            emkitstoresFavList.setFavoriteStatus("1");
                            storesFavList.add(emkitstoresFavList);
                        }

                        sendingAppboyProperties(totalPoiIds);

                        Gson gson = new Gson();
                        String bodyJson = gson.toJson(storesFavList);
                        Logger.i("", "the Bubbles of body json is 0000 " + bodyJson);
                        // Same request as in the category phase; the log prefix differs so the two
                        // paths can be told apart in logs.
                        EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), BubblePlayFragment.this, bodyJson);
                    } else {
                        // The same routing rules as the category-phase branch: intentData 0 checks
                        // the tutorial flag, any other value goes home with finishAffinity.
                        if (BubbleMainClass.intentData == 0) {
                            SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                            String tutorialflag = sharedpref.getString("tutorialflag", null);
                            if (tutorialflag != null && !tutorialflag.equals("")) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("destination", "home");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("tutorialflag", "true");
                                editor.commit();
                                Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("destination", "home");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            getActivity().finishAffinity();
                        }
                    }
                }
            }
        });

        // The bottom submit button carries the same two-phase logic as the top one;
        // processofBubble and processofpoiBubble choose which of the two is visible.
        v.findViewById(R.id.bottom_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Category phase: move on to the POIs of every chosen category, or submit directly
                // when none is chosen.
                if (!poiflag) {
                    if (favoriateList != null && favoriateList.size() > 0) {
                        poiflag = true;
                        if (list1.getChildCount() > 0) {
                            list1.removeAllViews();
                            list2.removeAllViews();
                        }
                        // As with the top button, only the final category passes true, so sorting
                        // and drawing happen once over all gathered POIs.
                        for (int i = 0; i < favoriateList.size(); i++) {
                            if (i == favoriateList.size() - 1)
                                processofpoiBubble(favoriateList.get(i), true);
                            else
                                processofpoiBubble(favoriateList.get(i), false);
                        }
                    } else {
                        // Merge of picked titles from the three screens, used only for membership
                        // checks below.
                        ArrayList<String> totalfavlist = new ArrayList<>();
                        if (BubbleShopFragment.favoritePoiList != null && BubbleShopFragment.favoritePoiList.size() > 0) {
                            for (int k = 0; k < BubbleShopFragment.favoritePoiList.size(); k++) {
                                totalfavlist.add(BubbleShopFragment.favoritePoiList.get(k));
                            }
                        }
                        if (BubbleEatFragment.favoritePoiList != null && BubbleEatFragment.favoritePoiList.size() > 0) {
                            for (int k = 0; k < BubbleEatFragment.favoritePoiList.size(); k++) {
                                totalfavlist.add(BubbleEatFragment.favoritePoiList.get(k));
                            }
                        }
                        if (favoritePoiList != null && favoritePoiList.size() > 0) {
                            for (int k = 0; k < favoritePoiList.size(); k++) {
                                totalfavlist.add(favoritePoiList.get(k));
                            }
                        }
                        if (totalfavlist.size() > 0) {
                            ArrayList<String> totalPoiIds = new ArrayList<String>();
                            // Title-to-id lookup against BubbleShopFragment.stores; when stores or
                            // its directory is null or empty, totalPoiIds stays empty and an empty
                            // JSON array is sent.
                            if (BubbleShopFragment.stores != null && BubbleShopFragment.stores.getDirectory() != null && BubbleShopFragment.stores.getDirectory().size() > 0) {
                                for (int i = 0; i < BubbleShopFragment.stores.getDirectory().size(); i++) {
                                    if (totalfavlist.contains(BubbleShopFragment.stores.getDirectory().get(i).getPoi_title())) {
                                        if (BubbleShopFragment.stores.getDirectory().get(i).getPoi_list() != null && BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                            for (int k = 0; k < BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                                totalPoiIds.add(BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                            }
                                        }
                                    }
                                }
                            }
                            ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
                            for (int i = 0; i < totalPoiIds.size(); i++) {
                                EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                                emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                                emkitstoresFavList.setFavoriteStatus("1");
                                storesFavList.add(emkitstoresFavList);
                            }

                            sendingAppboyProperties(totalPoiIds);
                            Gson gson = new Gson();
                            String bodyJson = gson.toJson(storesFavList);
                            Logger.i("", "the Bubbles of body json is 111 " + bodyJson);
                            // Hands the request to EmkitInstance with this fragment as the
                            // callback receiver.
                            EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), BubblePlayFragment.this, bodyJson);
                        } else {
                            // No titles picked anywhere: routes according to intentData and the
                            // tutorial flag, as the other branches do.
                            if (BubbleMainClass.intentData == 0) {
                                SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                String tutorialflag = sharedpref.getString("tutorialflag", null);
                                if (tutorialflag != null && !tutorialflag.equals("")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("destination", "home");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    SharedPreferences.Editor editor = sharedpref.edit();
                                    editor.putString("tutorialflag", "true");
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("destination", "home");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                getActivity().finishAffinity();
                            }
                        }
                    }
                }
                else {
                    // POI phase of the bottom button: always the final submit.
                    ArrayList<String> totalfavlist = new ArrayList<>();
                    if (BubbleShopFragment.favoritePoiList != null && BubbleShopFragment.favoritePoiList.size() > 0) {
                        for (int k = 0; k < BubbleShopFragment.favoritePoiList.size(); k++) {
                            totalfavlist.add(BubbleShopFragment.favoritePoiList.get(k));
                        }
                    }
                    if (BubbleEatFragment.favoritePoiList != null && BubbleEatFragment.favoritePoiList.size() > 0) {
                        for (int k = 0; k < BubbleEatFragment.favoritePoiList.size(); k++) {
                            totalfavlist.add(BubbleEatFragment.favoritePoiList.get(k));
                        }
                    }
                    if (favoritePoiList != null && favoritePoiList.size() > 0) {
                        for (int k = 0; k < favoritePoiList.size(); k++) {
                            totalfavlist.add(favoritePoiList.get(k));
                        }
                    }
                    // Only a non-empty merged list triggers the request; otherwise the user is
                    // routed on directly.
                    if (totalfavlist.size() > 0) {
                        ArrayList<String> totalPoiIds = new ArrayList<String>();
                        if (BubbleShopFragment.stores != null && BubbleShopFragment.stores.getDirectory() != null && BubbleShopFragment.stores.getDirectory().size() > 0) {
                            for (int i = 0; i < BubbleShopFragment.stores.getDirectory().size(); i++) {
                                if (totalfavlist.contains(BubbleShopFragment.stores.getDirectory().get(i).getPoi_title())) {
                                    if (BubbleShopFragment.stores.getDirectory().get(i).getPoi_list() != null && BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size() > 0) {
                                        for (int k = 0; k < BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().size(); k++) {
                                            totalPoiIds.add(BubbleShopFragment.stores.getDirectory().get(i).getPoi_list().get(k).getPoi_id());
                                        }
                                    }
                                }
                            }
                        }
                        ArrayList<EmkitStoresFavList> storesFavList = new ArrayList<EmkitStoresFavList>();
                        for (int i = 0; i < totalPoiIds.size(); i++) {
                            EmkitStoresFavList emkitstoresFavList = new EmkitStoresFavList();
                            emkitstoresFavList.setPoiId(totalPoiIds.get(i));
                            emkitstoresFavList.setFavoriteStatus("1");
                            storesFavList.add(emkitstoresFavList);
                        }
                        sendingAppboyProperties(totalPoiIds);
                        Gson gson = new Gson();
                        String bodyJson = gson.toJson(storesFavList);
                        Logger.i("", "the Bubbles of body json is 222 " + bodyJson);
                        // Request with this fragment as notifier; the user leaves this screen in a
                        // callback after it answers.
                        EmkitInstance.getInstance(getActivity().getApplicationContext()).getStoreFavPoiList(getActivity(), BubblePlayFragment.this, bodyJson);
                    } else {
                        // Direct routing used when nothing was picked.
                        if (BubbleMainClass.intentData == 0) {
                            SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                            String tutorialflag = sharedpref.getString("tutorialflag", null);
                            if (tutorialflag != null && !tutorialflag.equals("")) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("destination", "home");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                SharedPreferences.Editor editor = sharedpref.edit();
                                editor.putString("tutorialflag", "true");
                                editor.commit();
                                Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("destination", "home");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            getActivity().finishAffinity();
                            Logger.i("", "");
                        }
                    }
                }
            }
        });

        // Bound once per view; it reads poiflag on every tap, so the same button pages categories
        // first and POIs later.
        v.findViewById(R.id.seemore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "See more" pages through whichever phase is current. The POI phase pages
                // bubbleItemslist and the category phase pages categoryNames.
                if (poiflag) {
                    // Does nothing if there are no POIs to page.
                    if (bubbleItemslist != null && bubbleItemslist.size() > 0) {
                        Logger.i("", "the bubbleItemslist size is" + (bubbleItemslist.size() - totalBubbleCount));
                        // More than a full page remaining means another page of totalBubbleCount
                        // is drawn and the button stays. For example, with bubblecount 10 and 30
                        // POIs, the pages run 0–8, 9–17, 18–26 and then 27–29, which hides the
                        // button.
                        if ((bubbleItemslist.size() - lastPoiposition) > bubblecount) {
                            Logger.i("", "the bubbleItemslist size is1" + lastPoiposition);
                            seemore.setVisibility(View.VISIBLE);
                            appendPoiBubble(lastPoiposition, lastPoiposition + totalBubbleCount);
                        } else {
                            Logger.i("", "the bubbleItemslist size is2" + bubbleItemslist.size());
                            seemore.setVisibility(View.GONE);
                            // The last POI page draws everything left up to the list end;
                            // appendPoiBubble stores the list size in lastPoiposition.
                            appendPoiBubble(lastPoiposition, bubbleItemslist.size());
                        }
                    }
                } else {
                    // lastposition holds the exclusive end of the last drawn page, so the next
                    // page starts there.
                    if ((categoryNames.size() - lastposition) > bubblecount) {
                        appendBubble(lastposition, lastposition + totalBubbleCount);
                        seemore.setVisibility(View.VISIBLE);
                    } else {
                        // The last category page draws up to the end of categoryNames, and the
                        // button is hidden since nothing remains.
                        appendBubble(lastposition, categoryNames.size());
                        seemore.setVisibility(View.GONE);
                    }

                }
            }
        });
        // The views are built and all three listeners are bound before the view is returned.
        return v;
    }

    /**
     * Sets up the host activity's header: its text and font, hidden next/previous buttons, and
     * what the previous button does while this fragment is shown.
     */
    private void headerProcess() {
        TextView headertext = (TextView) getActivity().findViewById(R.id.headertext);
        headertext.setText(getResources().getString(R.string.bubble_shop));
        headertext.setTypeface(Utility.AvenirNextLTProDemi);
        Button nxt_button = (Button) getActivity().findViewById(R.id.nxt_button);
        Button privous_button = (Button) getActivity().findViewById(R.id.privous_button);
        // Both activity-level buttons are hidden here, so the previous button's listener only
        // matters if other code shows it again.
        nxt_button.setVisibility(View.GONE);
        privous_button.setVisibility(View.GONE);
        nxt_button.setTypeface(Utility.AveniNextLTProMedium);
        privous_button.setTypeface(Utility.AveniNextLTProMedium);
        // Replaces any listener an earlier screen put on this activity button, so while this view
        // exists it performs this fragment's back action.
        privous_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the play step as not selected in the host's step indicator before leaving
                // this step.
                BubbleMainClass.play_imageview.setBackgroundResource(R.drawable.bubble_unselected_dot);
                // Pops the last fragment transaction, returning to whatever screen added this
                // fragment.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Turns picked POI ids back into POI titles by walking every POI in BubbleShopFragment.stores,
     * then sends the titles as the "Favorite" array property. The argument holds POI ids even
     * though its name suggests favourites.
     */
    public void sendingAppboyProperties(ArrayList<String> totalfavlist) {
        ArrayList<String> names = new ArrayList<>();
        // Reads stores without a null check of its own.
        ArrayList<StoreMapDetails> maps = BubbleShopFragment.stores.getDirectory();
        if (maps != null && maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).getPoi_list() != null && maps.get(i).getPoi_list().size() > 0) {
                    for (int k = 0; k < maps.get(i).getPoi_list().size(); k++) {
                        // Compares by id here, unlike the submit handlers which compare by title;
                        // a POI listed under several directory entries adds its title once per
                        // listing.
                        if (totalfavlist.contains(maps.get(i).getPoi_list().get(k).getPoi_id())) {
                            Logger.i("", "the fav store names is::" + maps.get(i).getPoi_list().get(k).getPoi_title());
                            names.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                        }
                    }
                }
            }
            // If no title was found, no property update is sent.
            if (names != null && names.size() > 0) {
                // The title list is copied into a String array of exact size, as
                // updatingAppBoyArrayProperties takes an array.
                String[] storename = names.toArray(new String[names.size()]);
                AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyArrayProperties("Favorite", storename);
            }
        }
    }

    // Even indices go to the first column, odd indices to the second, alternating between two bubble layouts per column.
    private void appendBubble(int firstpositon, int size) {
        // Draws categories from firstpositon up to the exclusive end size. Parity of the absolute
        // index, not of the position in the page, picks the column. For example, a page starting
        // at index 9 puts its first bubble in list2.
        for (int i = firstpositon; i < size; i++) {
            if (i % 2 == 0) {
                // pos 0 uses evenlayoutnew and then sets pos to 1; the next even bubble uses
                // evenlayoutsecondnew and sets it back to 0. Indices 0, 2 and 4 therefore get
                // first, second and first layouts.
                if (pos == 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, so layout params of its root come from list1
                    // when addView is called.
                    View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.texteven);
                    ImageView chkeven = (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    // Names and ids share an index, so the bubble shows categoryNames.get(i) and
                    // its selection state is checked against categoryIds.get(i).
                    textView.setText(categoryNames.get(i));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                    // Copied to a final local so the click listener keeps the index of this bubble
                    // rather than the loop variable.
                    final int finalI = i;
                    // The initial look reflects whether the id is already chosen; since
                    // favoriateList is static, selections from an earlier visit show as chosen.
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
                    // Each tap toggles membership of this category's id in favoriateList and
                    // restyles the bubble to match: gray circle and white medium text when chosen,
                    // plain circle and black regular text otherwise.
                    evenfirsttypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // contains and add work on the id string, so one id can appear in the
                            // list at most once through this handler.
                            if (!favoriateList.contains(categoryIds.get(finalI))) {
                                favoriateList.add(categoryIds.get(finalI));
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {

                                // getFavPos returns an int, so ArrayList.remove(int) removes by
                                // position; the id is known to be present here, so the index is
                                // not -1.
                                favoriateList.remove(getFavPos(categoryIds.get(finalI)));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    // Flips the even-column toggle so the next even index uses the second even
                    // layout.
                    pos++;
                } else if (pos > 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Second even layout; its text and container ids match those used by the
                    // odd-second layout.
                    View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddsecondtype);
                    final ImageView chkeven = (ImageView) vi.findViewById(R.id.chkeven);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(categoryNames.get(i));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int finalI = i;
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
                            if (!favoriateList.contains(categoryIds.get(finalI))) {
                                favoriateList.add(categoryIds.get(finalI));
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(finalI)));
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    // Returns the even toggle to 0 so the next even bubble uses evenlayoutnew
                    // again.
                    pos--;
                }
            } else {

                // Odd indices go to list2, alternating between oddlayoutnew when x is 0 and
                // oddlayoutsecondnew when x is 1, in the same way pos does for even indices.
                if (x == 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddfirsttype);
                    final LinearLayout oddfirsttypell = (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                    final ImageView chkoddfirst = (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    final int finalI1 = i;
                    textView.setText(categoryNames.get(i));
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
                            if (!favoriateList.contains(categoryIds.get(finalI1))) {
                                favoriateList.add(categoryIds.get(finalI1));
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // In the odd column, choosing a bubble shows its check image; the
                                // initial drawing above and a deselect hide it.
                                chkoddfirst.setVisibility(View.VISIBLE);

                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(finalI1)));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);

                            }

                        }
                    });
                    // Odd bubbles always go to the second column.
                    list2.addView(vi);
                    // Next odd index uses the second odd layout.
                    x++;
                } else if (x > 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutsecondnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddsecondtype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    LinearLayout oddsecondtypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final ImageView chkoddsecondtype = (ImageView) vi.findViewById(R.id.chkoddsecondtype);
                    textView.setText(categoryNames.get(i));
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int finalI1 = i;
                    if (favoriateList != null) {
                        if (favoriateList.contains(categoryIds.get(i))) {
                            evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setTypeface(Utility.AveniNextLTProMedium);
                            chkoddsecondtype.setVisibility(View.GONE);
                        } else {
                            evenfirsttypell.setBackgroundResource(R.drawable.circle);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            textView.setTypeface(Utility.AveniNextLTProRegular);
                            chkoddsecondtype.setVisibility(View.GONE);
                        }
                    }

                    // The listener sits on the container found as oddsecondtypell, and the same
                    // container is restyled through evenfirsttypell, as both look up the same view
                    // id.
                    oddsecondtypell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!favoriateList.contains(categoryIds.get(finalI1))) {
                                favoriateList.add(categoryIds.get(finalI1));
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddsecondtype.setVisibility(View.VISIBLE);
                            } else {
                                favoriateList.remove(getFavPos(categoryIds.get(finalI1)));
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddsecondtype.setVisibility(View.GONE);
                            }
                        }
                    });
                    list2.addView(vi);
                    // Resets the odd toggle so the odd-column layouts keep alternating.
                    x--;
                    lastposition = finalI1;
                }
            }
        }
        // After this line lastposition equals size. For example, appendBubble(0, 9) leaves 9, so
        // the next page starts at index 9.
        lastposition = size;


    }

    /**
     * Builds the category list from the "play"-type categories and picks one of three layouts:
     * paged when there are more than bubblecount, direct POI phase when there is exactly one, and
     * all at once otherwise.
     */
    private void processofBubble() {
        if (categoryNames != null) {
            // categoryNames is never null, so all three collections are always cleared before
            // refilling.
            categoryNames.clear();
            categoryIds.clear();
            multiCatagoriesList.clear();
        }
        // Shared data set up by BubbleShopFragment; if it or its category list is null or empty,
        // no bubbles are drawn and the button visibility from the layout stays.
        CategoriesList categoriesList = BubbleShopFragment.categoriesList;
        if (categoriesList != null && categoriesList.getCategories() != null && categoriesList.getCategories().size() > 0) {
            for (int i = 0; i < categoriesList.getCategories().size(); i++) {
                // Keeps only categories whose type is non-empty and equals the playcategory string
                // resource.
                if (categoriesList.getCategories().get(i).getCategoryType() != null && !categoriesList.getCategories().get(i).getCategoryType().equals("") && categoriesList.getCategories().get(i).getCategoryType().equals(getResources().getString(R.string.playcategory))) {
                    // Keyed by category id, so a category listed twice yields one bubble.
                    multiCatagoriesList.put(categoriesList.getCategories().get(i).getCategoryId(), categoriesList.getCategories().get(i).getNodeName());
                }
            }

            if (multiCatagoriesList != null && multiCatagoriesList.size() > 0) {
                // HashMap iteration order is unspecified, so bubble order is not the category
                // order. Names and ids are added in the same step, so index i in categoryNames and
                // categoryIds always refers to the same category.
                for (Map.Entry<String, String> entry : multiCatagoriesList.entrySet()) {
                    System.out.println(entry.getKey() + " :cart: " + entry.getValue());
                    categoryNames.add(entry.getValue());
                    categoryIds.add(entry.getKey());
                }
                // More than one page: draw the first totalBubbleCount bubbles, show "see more" and
                // the bottom layout, and hide the bottom submit. For example, 25 categories with
                // bubblecount 10 gives a first page of indices 0 to 8.
                if (categoryNames.size() > bubblecount) {
                    appendBubble(0, totalBubbleCount);
                    seemore.setVisibility(View.VISIBLE);
                    botttm_layout.setVisibility(View.VISIBLE);
                    bottom_submit.setVisibility(View.GONE);
                } else if (categoryNames.size() == 1) {
                    poiflag = true;
                    bottom_submit.setText(getResources().getString(R.string.submit));
                    submit.setText(getResources().getString(R.string.submit));
                    // Passing true makes this one call also sort and draw, since no other category
                    // will follow.
                    processofpoiBubble(categoryIds.get(0), true);
                } else {
                    // Between two and bubblecount categories fit on one page, so all are drawn and
                    // "see more" is hidden. An empty map never reaches here because of the size
                    // check above.
                    appendBubble(0, categoryNames.size());
                    seemore.setVisibility(View.GONE);
                    // More than four bubbles show the bottom layout and hide the bottom submit;
                    // four or fewer do the opposite.
                    if (categoryNames.size() > 4) {
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                    } else {
                        botttm_layout.setVisibility(View.GONE);
                        bottom_submit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Adds to bubbleItemslist every POI tagged with the given category id and skips titles already
     * listed. When flag is true it also sorts the whole list and draws its first page, so callers
     * pass true only on their last call.
     */
    public void processofpoiBubble(String multicatid, boolean flag) {
        // With no store data nothing is gathered, and the flag step below is skipped too.
        if (BubbleShopFragment.stores != null) {
            ArrayList<StoreMapDetails> maps = BubbleShopFragment.stores.getDirectory();
            Logger.i("", "processofpoiBubble1" + (maps != null ? maps.size() : 0));
            if (maps != null && maps.size() > 0) {
                Logger.i("", "processofpoiBubble2");
                for (int i = 0; i < maps.size(); i++) {
                    if (maps.get(i).getPoi_list() != null && maps.get(i).getPoi_list().size() > 0) {
                        for (int k = 0; k < maps.get(i).getPoi_list().size(); k++) {
                            Logger.i("", "processofpoiBubble3");
                            if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories() != null && maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size() > 0) {
                                for (int l = 0; l < maps.get(i).getPoi_list().get(k).getPoi_multi_categories().size(); l++) {
                                    // Matches on category id through equals, so a POI is chosen
                                    // when any of its multi-category entries carries the id.
                                    if (maps.get(i).getPoi_list().get(k).getPoi_multi_categories().get(l).getCategory_id().equals(multicatid)) {
                                        Logger.i("", "processofpoiBubble4::::" + maps.get(i).getPoi_list().get(k).getPoi_id());
                                        // Deduplication is by title, across all calls since
                                        // duplicates was last cleared, so two POIs with equal
                                        // titles but different ids give only the first one.
                                        if(!duplicates.contains(maps.get(i).getPoi_list().get(k).getPoi_title())) {
                                            Logger.i("", "processofpoiBubble5::::" + maps.get(i).getPoi_list().get(k).getPoi_title());
                                            duplicates.add(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            BubbleItemlist bubbleItemlist = new BubbleItemlist();
                                            bubbleItemlist.setPoiId(maps.get(i).getPoi_list().get(k).getPoi_id());
                                            bubbleItemlist.setPoititle(maps.get(i).getPoi_list().get(k).getPoi_title());
                                            // A missing or empty ordinal becomes 0; a non-numeric
                                            // value makes Integer.parseInt throw
                                            // NumberFormatException.
                                            if (maps.get(i).getPoi_list().get(k).getOrdinal_number() != null && !maps.get(i).getPoi_list().get(k).getOrdinal_number().equals(""))
                                                bubbleItemlist.setPoiordinalnumber(Integer.parseInt(maps.get(i).getPoi_list().get(k).getOrdinal_number()));
                                            else
                                                bubbleItemlist.setPoiordinalnumber(0);
                                            // Records which chosen category brought this POI in.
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
            // Only the final call sorts and draws; earlier calls just collect.
            if (flag) {

                if (bubbleItemslist != null && bubbleItemslist.size() > 0) {

                    // Sorted in place with BubbleItemlist's ordinalComparator, so the indices used
                    // by the bubbles and their listeners refer to the sorted order.
                    Collections.sort(bubbleItemslist, BubbleItemlist.ordinalComparator);
                    Logger.i("", "the bubbleItemslist size is" + bubbleItemslist.size());
                    // More POIs than one page: show "see more" and draw indices 0 up to
                    // totalBubbleCount.
                    if (bubbleItemslist.size() > bubblecount) {
                        Logger.i("", "the bubbleItemslist size is1");
                        seemore.setVisibility(View.VISIBLE);
                        botttm_layout.setVisibility(View.VISIBLE);
                        bottom_submit.setVisibility(View.GONE);
                        appendPoiBubble(0, totalBubbleCount);
                    } else {
                        Logger.i("", "the bubbleItemslist size is2");
                        seemore.setVisibility(View.GONE);
                        // Single page: same four-bubble rule as the category layout for choosing
                        // between the bottom layout and the bottom submit.
                        if (bubbleItemslist.size() > 4) {
                            botttm_layout.setVisibility(View.VISIBLE);
                            bottom_submit.setVisibility(View.GONE);
                        } else {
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
     * Draws POI bubbles for indices firstpositon up to the exclusive end size, using the same
     * column and layout alternation as appendBubble, with selection tracked by title in
     * favoritePoiList.
     */
    private void appendPoiBubble(int firstpositon, int size) {
        // Stored before the loop, so the next "see more" tap starts exactly where this page ends.
        lastPoiposition = size;
        for (int i = firstpositon; i < size; i++) {
            // Even indices go to list1 and odd ones to list2; pos and x carry on from the category
            // phase, so the first POI may use either layout of its column.
            if (i % 2 == 0) {
                if (pos == 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.texteven);
                    ImageView chkeven = (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    // Bubble text and selection key are both the POI title, not the POI id.
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.evenfirsttypell);
                    final int finalI = i;
                    if (favoritePoiList != null) {
                        // POIs chosen on an earlier visit show as selected, since favoritePoiList
                        // is static.
                        if (favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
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
                            // Tapping toggles the title in favoritePoiList; the submit handlers
                            // later turn these titles into ids.
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(finalI).getPoititle());
                                evenfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkeven.setVisibility(View.GONE);
                            } else {

                                // Removes by index through remove(int); the title is known to be
                                // present in this branch.
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI).getPoititle()));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                evenfirsttypell.setBackgroundResource(R.drawable.circle);
                                chkeven.setVisibility(View.GONE);
                            }
                        }
                    });
                    list1.addView(vi);
                    pos++;
                } else if (pos > 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.evenlayoutsecondnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddsecondtype);
                    final ImageView chkeven = (ImageView) vi.findViewById(R.id.chkeven);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    final LinearLayout evenfirsttypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final int finalI = i;
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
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
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(finalI).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(finalI).getPoititle());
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
                    pos--;
                }
            } else {

                if (x == 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Odd POI bubbles use the same layouts as odd category bubbles and alternate
                    // on the shared x toggle.
                    View vi = inflater.inflate(R.layout.oddlayoutnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddfirsttype);
                    final LinearLayout oddfirsttypell = (LinearLayout) vi.findViewById(R.id.oddfirsttypell);
                    final ImageView chkoddfirst = (ImageView) vi.findViewById(R.id.chkoddfirsttype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    final int finalI1 = i;
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(finalI1).getPoititle())) {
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
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI1).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(finalI1).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(finalI1).getPoititle());
                                oddfirsttypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                // As with categories, selecting in the odd column shows the check
                                // image.
                                chkoddfirst.setVisibility(View.VISIBLE);

                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI1).getPoititle()));
                                oddfirsttypell.setBackgroundResource(R.drawable.circle);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                textView.setTypeface(Utility.AveniNextLTProRegular);
                                chkoddfirst.setVisibility(View.GONE);

                            }

                        }
                    });
                    list2.addView(vi);
                    x++;
                } else if (x > 0) {
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View vi = inflater.inflate(R.layout.oddlayoutsecondnew, null);
                    final TextView textView = (TextView) vi.findViewById(R.id.textoddsecondtype);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(Utility.AveniNextLTProRegular);
                    LinearLayout oddsecondtypell = (LinearLayout) vi.findViewById(R.id.oddsecondtypell);
                    final ImageView chkoddsecondtype = (ImageView) vi.findViewById(R.id.chkoddsecondtype);
                    textView.setText(bubbleItemslist.get(i).getPoititle());
                    final int finalI2 = i;
                    if (favoritePoiList != null) {
                        if (favoritePoiList.contains(bubbleItemslist.get(finalI2).getPoititle())) {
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
                            if (!favoritePoiList.contains(bubbleItemslist.get(finalI2).getPoititle())) {
                                favoritePoiList.add(bubbleItemslist.get(finalI2).getPoititle());
                                Logger.i("", "favoritePoiList ids are" + bubbleItemslist.get(finalI2).getPoititle());
                                oddsecondtypell.setBackgroundResource(R.drawable.graycircle);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                textView.setTypeface(Utility.AveniNextLTProMedium);
                                chkoddsecondtype.setVisibility(View.VISIBLE);
                            } else {
                                favoritePoiList.remove(getFavPoiPos(bubbleItemslist.get(finalI2).getPoititle()));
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
     * Returns the position of the category id in favoriateList, or -1 if absent; callers use it
     * only after contains returned true.
     */
    private int getFavPos(String category) {
        Logger.i("", "getFavPos is:" + favoriateList.indexOf(category));
        return favoriateList.indexOf(category);
    }

    /**
     * Returns the position of the POI title in favoritePoiList, or -1 if absent, for removal by
     * index.
     */
    private int getFavPoiPos(String category) {
        Logger.i("", "getFavPos is:" + favoriateList.indexOf(category));
        return favoritePoiList.indexOf(category);
    }

    /**
     * Success answer to the favourites request: shows a dialog that cannot be dismissed by tapping
     * outside, and routing happens when OK is pressed.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListSuccess(String response) {
        Logger.i("", "onEmkitFavouriteStoresPoiListSuccess is:" + response);
        createFinishOnOkDialog(getActivity(), getString(R.string.bubble_success_popup_fantastic), getString(R.string.bubble_success_popup));
    }

    /**
     * On failure no message is shown; the user is routed as after a success, except that a
     * non-zero intentData only finishes this activity.
     */
    @Override
    public void onEmkitFavouriteStoresPoiListFailure() {
        Logger.i("", "onEmkitFavouriteStoresPoiListSuccess is:");
        // Same tutorial-flag check as the submit handlers, so the tutorial opens at most once from
        // this flow.
        if (BubbleMainClass.intentData == 0) {
            SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String tutorialflag = sharedpref.getString("tutorialflag", null);
            if (tutorialflag != null && !tutorialflag.equals("")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("destination", "home");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                getActivity().finish();
            } else {
                SharedPreferences.Editor editor = sharedpref.edit();
                editor.putString("tutorialflag", "true");
                editor.commit();
                Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else
            getActivity().finish();
    }

    /**
     * Builds an OK-only dialog with msgTitle as title and msgInfo as message. The OK handler
     * finishes this activity and, when intentData is 0, opens home or the tutorial.
     */
    public void createFinishOnOkDialog(Activity activity, String msgTitle, String msgInfo) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msgInfo);
        dialog.setCancelable(false);
        // The button label is a literal "OK" rather than a string resource.
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // intentData 0 leads to the home-or-tutorial choice; any other value just finishes
                // the activity and returns to what lies below it.
                if (BubbleMainClass.intentData == 0) {
                    SharedPreferences sharedpref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    String tutorialflag = sharedpref.getString("tutorialflag", null);
                    if (tutorialflag != null && !tutorialflag.equals("")) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("destination", "home");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        getActivity().finish();
                        dialog.dismiss();
                    } else {
                        SharedPreferences.Editor editor = sharedpref.edit();
                        editor.putString("tutorialflag", "true");
                        // commit stores the tutorial flag synchronously before the tutorial opens
                        // and this activity finishes.
                        editor.commit();
                        Intent intent = new Intent(getActivity(), TutorialsActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
        AlertDialog alert = dialog.create();
        // The title is set on the created dialog because the builder above sets only the message.
        alert.setTitle(msgTitle);
        // This call on the built dialog overrides the builder's setCancelable(false), so the back
        // key can close the dialog without running the OK routing.
        alert.setCancelable(true);
        alert.show();
    }
}
