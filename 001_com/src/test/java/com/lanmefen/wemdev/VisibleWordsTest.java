package com.lanmefen.wemdev;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The carts, wallet, sign-up, rewards menu, bubbles and ticket screens label their controls in plain words. */
@RunWith(RobolectricTestRunner.class)
public class VisibleWordsTest {

    /** Adds each shown text that only spells out its own view id ("Pga wallet" on pga_wallet_button). */
    private static void echoes(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString().toLowerCase();
            List<String> words = new ArrayList<>(Arrays.asList(view.getResources().getResourceEntryName(view.getId()).toLowerCase().split("_")));
            if (words.size() > 1 && text.equals(String.join(" ", words))) found.add(text);
            words.remove(words.size() - 1);
            if (words.size() > 1 && text.equals(String.join(" ", words))) found.add(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            echoes(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void keyScreensShowNoRestatedViewNames() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> found = new ArrayList<>();
        for (int layout : new int[]{R.layout.emvendor_mycart_fragment, R.layout.emvenue_mycart_fragment, R.layout.emvendor_cart_details_listnew_item,
                R.layout.emvendor_inapppurchase_wallet_view, R.layout.emkit_vendor_activity_signup, R.layout.emvendor_member_reward_fragment,
                R.layout.mainbubble_activity, R.layout.activity_mainlist, R.layout.emvenue_priceinfo_list_item, R.layout.emvenue_ticket_conformation_fragment}) {
            echoes(LayoutInflater.from(context).inflate(layout, null), found);
        }
        assertEquals(new ArrayList<String>(), found);
    }
}
