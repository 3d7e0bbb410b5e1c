/*
 * Hosts the cards screen. onCreate inflates the activity layout and swaps an EmkitCardFragment
 * into the frame container, and the ViewAccessNotifier callbacks pass each outcome on to that
 * fragment. A success asks the fragment to show its list, an error hands it the TextView to fill
 * with the empty message, and a ready ListView is passed on to be placed. The fragment field is
 * assigned only in onCreate, so these callbacks rely on it having run first.
 */
package com.galdador.emkit.main.cards;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.ViewAccessNotifier;

public class EmkitCardActivity extends FragmentActivity implements ViewAccessNotifier {

    private FragmentManager fragmentManager;
    private EmkitCardFragment fragment;
    private FragmentTransaction fragmentTransaction;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_cards_activity);
        this.fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragment=new EmkitCardFragment();
        // The transaction is added to the back stack under the tag "mycards", so the first back
        // press pops it rather than finishing the activity.
        fragmentTransaction.replace(R.id.frame_container, fragment, "mycards").addToBackStack("mycards").commit();
    }

    @Override
    public void onViewAccessSuccess() {
        Logger.i("CardActvity","cards available");
        fragment.displayList();
    }

    @Override
    public void onViewAccessError(TextView tv) {
        Logger.i("CardActvity","no cards");
        fragment.updateViewForEmpty(tv);
    }

    @Override
    public void onListViewAccessSuccess(ListView lv) {
        Logger.i("CardActvity", "list available");
        fragment.updateList(lv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super pops the fragment, finish closes the activity in the same press, so the
        // empty frame container is never left on screen.
        finish();
    }
}
