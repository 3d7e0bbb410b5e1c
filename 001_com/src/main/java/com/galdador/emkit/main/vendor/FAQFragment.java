/*
 * Shows the FAQ screen. onCreateView inflates the layout and passes the screen name "FAQ" to
 * EmVendorUtility.updateReqProperties. It then starts the article loader with the fixed arguments
 * 0 and 10 and the category id read from a string resource. The loader calls back
 * onArticlesByCategorySuccess, which fills an expandable list that keeps at most one question
 * open, or onArticlesByCategoryError, which only logs.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.GetArticlesByCategoryAsyncTaskExternal;
import com.galdador.emkit.main.GetArticlesByCategoryNotifier;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.ArrayList;

/**
 * Frequently asked questions of the account menu: the articles of the configured FAQ category,
 * each opening to its answer.
 */
public class FAQFragment extends Fragment implements GetArticlesByCategoryNotifier {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Kept so the success callback can find the list in it; it is null until onCreateView runs.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emkit_vendor_faq, container, false);
        new EmVendorUtility().updateReqProperties(getResources().getString(R.string.emkit_screen_view),
                getResources().getString(R.string.emkit_screen_name), "FAQ");
        EmVendorUtility.skiDatagetDetails(v, getActivity());
        try {
            GetArticlesByCategoryAsyncTaskExternal lib = EmkitInstance
                    .getSKIDATAInstance(getActivity()).GetArticlesByCategoryAsyncTaskExternal();
            // Integer.parseInt throws NumberFormatException when the category id resource is not a
            // number. The catch below swallows that along with any loader failure, so the list
            // stays empty and neither callback fires.
            lib.setValues(this, getActivity(), 0, 10,
                    Integer.parseInt(getResources().getString(R.string.emkit_vendor_faq_categoryid)));
            lib.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onArticlesByCategorySuccess(ArrayList<ArticleByCatItem> items) {
        // Once the fragment is detached, getActivity is null and the adapter cannot be built, so
        // the result is dropped.
        if (getActivity() == null) {
            return;
        }
        final ExpandableListView faqList = (ExpandableListView) v.findViewById(R.id.faq_expandableListView);
        final FAQ_adapter adapter = new FAQ_adapter(getActivity(), items, faqList);
        faqList.setAdapter(adapter);
        // Removes the default expand arrow from each question row.
        faqList.setGroupIndicator(null);
        // Opening one question closes the others.
        faqList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        faqList.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onArticlesByCategoryError() {
        // Nothing is shown to the user here, and the list stays empty.
        Logger.w(TAG, "onArticlesByCategoryError");
    }
}
