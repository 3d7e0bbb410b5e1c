/*
 * Activity that shows a card list inside the rl container, which is a LinearLayout. onCreate
 * passes the activity to the kit instance, builds a CustomMyCard helper and schedules a
 * displayCard call for later. onDestroy cancels that call if it has not yet fired. As a
 * ViewAccessNotifier, the activity receives either the list view or an error TextView and puts it
 * in the container as the only child. onResume clears the container and asks mc to refresh its
 * list.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LibCardActivity extends Activity implements ViewAccessNotifier
{
    private final String TAG = this.getClass().getSimpleName();
    CustomMyCard mc;
    ListView listView;
    LinearLayout rl;
    RelativeLayout headerStrip;
    Context ctx;
    Handler handler;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        Log.i(TAG," ");
        EmkitInitialization eMkit = EmkitInstance.getInstance(this);
        eMkit.gimbalContext(this);
        mc = new CustomMyCard(this, CustomMyCard.TYPE_LIST_CATEGORY);
        setContentView(R.layout.emkit_skidata_cards);
        rl = (LinearLayout)findViewById(R.id.relativeLayout);
        // A Handler created without a Looper binds to the calling thread's looper. Here that is
        // the main thread, so the delayed runnable runs on the UI thread.
        handler = new Handler() ;
        // The delay is 10000 ms, which is ten seconds. Any exception from getInstance or
        // displayCard is printed and swallowed, so it cannot crash the activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EmkitInitialization m;
                try {
                    m = EmkitInstance.getInstance(LibCardActivity.this);
                    m.displayCard(LibCardActivity.this,"2");
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }, 10000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rl!=null)
        {
            // Clearing the container first means no stale list or error view stays on screen while
            // mc refreshes.
            rl.removeAllViews();
        }
        mc.updateList();
    }

    @Override
    protected void onDestroy() {
        if (handler != null)
        {
            // Passing null removes every pending callback and message, so the delayed displayCard
            // never runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void  displayList()
    {
        mc.getCardsListView();
    }

    @Override
    public void onViewAccessError(TextView textView) {
        // Assumes the TextView already carries RelativeLayout.LayoutParams. Any other params type
        // throws ClassCastException, and missing params throw NullPointerException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, 200, 0, 0);

        // The empty-cards string is a format pattern, and the app name is filled into it.
        textView.setText(String.format(getResources().getString(R.string.emkit_cards_empty_msg), getResources().getString(R.string.app_name)));
        textView.setTextColor(getResources().getColor(R.color.emkit_white));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);

        rl.removeAllViews();
        rl.addView(textView);
    }

    @Override
    public void onViewAccessSuccess() {

        displayList();
    }

    @Override
    public void onListViewAccessSuccess(ListView lv) {
        if (rl!=null)
        {
            // Removing every child first keeps the list as the container's only view, even when
            // this callback fires more than once.
            rl.removeAllViews();
        }
        rl.addView(lv);
        lv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
