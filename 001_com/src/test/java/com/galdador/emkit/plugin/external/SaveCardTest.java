/*
 * Checks "Save for later" on an incoming card through AnotherCardActivity. setUp points the kit at
 * BackendStandIn on a free port and stores an API key and user id. The test serves one card, opens
 * the activity with a cardId in its emkit_url extra, clicks the prompt's negative button, and
 * polls JSONParser's saved card list until it holds the card.
 */
package com.galdador.emkit.plugin.external;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galdador.emkit.main.AnotherCardActivity;
import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.plugin.json.JSONParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Save for later" on an incoming card: the kit's card prompt loads the plug-in's SaveCard, which
 * fetches the card from the card data URL and keeps it in the list My Cards shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveCardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit()
                .putString("domainname", "127.0.0.1:" + backend.getPort())
                .putString("eMkitAPIKey", "KEY").putString("emp2UserId", "U1").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void laterKeepsTheCardForMyCards() throws Exception {
        // The card reply's cardId 5 matches the cardId in the emkit_url extra, and is the id the
        // saved list must hold.
        File card = new File(tmp.getRoot(), "api/card.GET");
        card.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(card);
        out.write("{\"cardId\":\"5\",\"cardName\":\"Welcome\"}".getBytes("UTF-8"));
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnotherCardActivity.class)
                .putExtra("emkit_url", "?cardId=5&").putExtra("title", "Welcome");
        Robolectric.buildActivity(AnotherCardActivity.class, intent).setup();
        // setup shows the card prompt at once, so the latest dialog is that prompt.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the "later" choice that saves the card.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ArrayList<CardDetails> saved = new ArrayList<CardDetails>();
        // Polls at most 200 times at 50 ms, rereading the saved list from app storage after each
        // looper run until it is non-empty.
        for (int i = 0; i < 200 && (saved == null || saved.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            saved = new JSONParser().getCardDetailsList(RuntimeEnvironment.getApplication());
        }
        // Exactly one card must be saved, with the served id.
        assertEquals(1, saved.size());
        assertEquals("5", saved.get(0).getCardId());
    }
}
