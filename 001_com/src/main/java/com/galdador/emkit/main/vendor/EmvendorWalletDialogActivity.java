/*
 * Full-window activity that hosts WalletScreensFragment. It forwards the "amountdetails" and
 * "source" intent extras to the fragment, adding from="cart" and headervalue="true". Two exits set
 * shared static flags. Back sets dismiss to 1, while Cancel sets
 * EmVendorWalletTabFragment.walletCompleted to 2 and leaves dismiss at 0. Other code can tell the
 * two apart after this activity has finished.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdador.emkit.main.R;

public class EmvendorWalletDialogActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    String amountdetails, source;
    /**
     * Static, so its value outlives this instance and is shared by every instance. onCreate resets
     * it to 0 on each launch.
     */
    public static int dismiss = 0;
    /**
     * Static and shared across instances, starting as "wallet".
     */
    public static String currentPostion = "wallet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.emvendor_wallet_dialog_activity);
        // Stretches the window to the full width and height after the content is set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dismiss = 0;
        if (getIntent() != null) {

            // getStringExtra returns null for a missing key, and that null is passed on to the
            // fragment as is.
            amountdetails = getIntent().getStringExtra("amountdetails");
            source = getIntent().getStringExtra("source");
        }
        TextView cancel_textview = (TextView) findViewById(R.id.cancel_textview);
        TextView title_textview = (TextView) findViewById(R.id.title_textview);
        cancel_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);
        cancel_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets only walletCompleted, not dismiss, which is what separates a cancel from a
                // back press.
                EmVendorWalletTabFragment.walletCompleted = 2;
                finish();

            }
        });
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        WalletScreensFragment fr = new WalletScreensFragment();

        Bundle bundle = new Bundle();

        bundle.putString("from", "cart");
        bundle.putString("headervalue", "true");
        bundle.putString("source", source);
        bundle.putString("amountdetails", amountdetails);
        fr.setArguments(bundle);
        // Any lookup of this fragment by tag must use the exact spelling "waleetScreen".
        fragmentTransaction.replace(R.id.dialogcontent, fr, "waleetScreen").commit();
    }

    @Override
    public void onBackPressed() {

        // Set before finishing so that the flag is already 1 by the time other code sees this
        // activity close.
        dismiss = 1;
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }
}
