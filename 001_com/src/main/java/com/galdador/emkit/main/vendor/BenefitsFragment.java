/*
 * Shows benefit articles from a configured category in a pull-to-refresh expandable list, and
 * refreshes the member header after a login. onCreateView posts a screen view, starts an
 * asynchronous article fetch for the category and fills the header from stored login data. When
 * the fetch succeeds, the list is built with one group open at a time, and the stored credentials
 * are used to log in again. The login callback then redraws the header. The root view v is shared
 * by all callbacks, which look up their widgets in it.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.ErrorNotifier;
import com.galdador.emkit.main.GetArticlesByCategoryAsyncTaskExternal;
import com.galdador.emkit.main.GetArticlesByCategoryNotifier;
import com.galdador.emkit.main.LogInAppNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.SkiData;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;

public class BenefitsFragment extends Fragment implements
        GetArticlesByCategoryNotifier, LogInAppNotifier, ErrorNotifier {
    BenefitsAdapter adapter;
    String[] list = {"Onlie Ticket Management", "Rewards Program",
            "Exclusive Site", "15% Off Merchandise at Pro Shop",
            "15% Off Merchandise at Online",
            "$1 off Top 10 Concession Items", "NFL Game Rewind",
            "NFL Redzone On Mobile"};
    private final String TAG = this.getClass().getSimpleName();
    private PullToRefreshExpandableListView benefits_expandableListView;
    String res;
    View v;

    private UserData tempHolder;

    public BenefitsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_vendor_activity_benefits, container, false);
        // posting a screen view
        EmVendorUtility emVendorUtility = new EmVendorUtility();
        emVendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view),
                getResources().getString(R.string.emkit_screen_name), "Benefits");
        String category_id = getActivity().getResources().getString(
                R.string.emkit_vendor_benefits_categoryid);
        // The category id comes from a string resource. A blank value or the literal text "null"
        // (for example " null ") becomes "0" so that parseInt gets a number.
        if(category_id == null || category_id.trim().equalsIgnoreCase("null")
                || category_id.trim().equalsIgnoreCase("")) {
            category_id = "0";
        }
        // Any failure here, such as a non-numeric id like "abc" making parseInt throw, is only
        // printed, and the fragment stays without a list.
        try {
            GetArticlesByCategoryAsyncTaskExternal lib = EmkitInstance
                    .getSKIDATAInstance(getActivity()).GetArticlesByCategoryAsyncTaskExternal();
            // This fragment is passed as the notifier, so the results come back through
            // onArticlesByCategorySuccess or onArticlesByCategoryError.
            lib.setValues(BenefitsFragment.this, getActivity(),
                    0, 10, Integer.parseInt(category_id));
            lib.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
        res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal()
                .getLogInResExternal(getActivity());
        skigetStoredDetailsFromFramework();
        return v;
    }

    private void skigetStoredDetailsFromFramework() {
        // Hands the root view to EmVendorUtility, which fills the header widgets inside it from
        // stored data.
        EmVendorUtility.skiDatagetDetails(v, getActivity());
    }

    /**
     * A failed fetch is only logged, and no adapter is ever set.
     */
    @Override
    public void onArticlesByCategoryError() {
        Logger.w(TAG, "onBenefitsError()");
    }

    @Override
    public void onArticlesByCategorySuccess(ArrayList<ArticleByCatItem> data) {
        Logger.i(TAG, "onArticlesByCategorySuccess()" + data.size());
        // The list view is looked up only once data has arrived, not in onCreateView.
        benefits_expandableListView = (PullToRefreshExpandableListView) v.findViewById(R.id.benefits_expandableListView);
        // getActivity is null when the fragment was detached before the asynchronous result came
        // back, and in that case nothing is built.
        if (getActivity() != null) {
            adapter = new BenefitsAdapter(getActivity(), data,
                    benefits_expandableListView);
            benefits_expandableListView.setAdapter(adapter);
            benefits_expandableListView.setDivider(null);
            benefits_expandableListView.setGroupIndicator(null);
            benefits_expandableListView.setChildIndicator(null);
            // Gives accordion behaviour. With 5 groups, expanding group 2 collapses groups 0, 1, 3
            // and 4, so at most one description is open at a time.
            benefits_expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // when u open this position, all other position will be
                    // closed automatically
                    int len = adapter.getGroupCount();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            benefits_expandableListView.collapseGroup(i);
                        }
                    }
                }
            });
            benefits_expandableListView.setOnRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {
                @Override
				public void onRefresh() {

                }
            });
            // The credentials are read from the private "emkit_info" preferences under "uname" and
            // "pwd", and each is null if it was never stored.
            SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SkiData skiData = EmkitInstance.getSKIDATAInstance(getActivity());
            // The notifier is registered before Login so that the login result reaches
            // onLogInAppSuccess here.
            skiData.setLogInAppNotifier(BenefitsFragment.this);
            skiData.Login(pref.getString("uname", null), pref.getString("pwd", null));
        }
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onLogInAppSuccess(String res) {
        // Redraws the header from stored details once the login has finished.
        skigetStoredDetailsFromFramework();
    }

    @Override
    public void onLogInAppError() {

    }
}
