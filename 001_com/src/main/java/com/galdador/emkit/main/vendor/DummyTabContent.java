package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty content of a tab whose screen is shown in a fragment container outside the TabHost.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
    private Context mContext;

    public DummyTabContent(Context context) {
        mContext = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(mContext);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
