/*
 * Checks PreviewActivity's receipt flow against the backend at the emkit_server_domain port. First
 * a presigned-URL request gives an upload URL for each image in GlobalClass.imageList. The upload
 * button then PUTs each image there and posts the image URLs to the process endpoint, and the
 * activity finishes. reply() writes the file that answers one method and path, and settle() pumps
 * the main looper between polls. GlobalClass.imageList and ScanActivity.count are static, so each
 * test resets what it checks.
 */
package com.lanmefen.wemdev.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.galdador.emkit.main.EmkitInitialization;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.camera.DataModel;
import com.lanmefen.wemdev.utility.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStandIn backend;
    private String base;

    @Before
    public void setUp() throws Exception {
        // base keeps the scheme and host with its port; the upload URLs in the replies are built
        // on it so they also reach this backend.
        base = "http://" + RuntimeEnvironment.getApplication().getString(R.string.emkit_server_domain);
        backend = BackendStandIn.start(data.getRoot(), Uri.parse(base).getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes the body that the backend returns for this method and path; an empty body still lets
     * the request succeed.
     */
    private void reply(String method, String path, String body) throws Exception {
        File file = backend.fileFor(method, path);
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(body);
        out.close();
    }

    /**
     * Each round sleeps 50 ms and then idles the main looper, so background replies get delivered.
     */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aScannedReceiptIsUploadedAndHandedToZiploop() throws Exception {
        // The presigned reply returns one upload URL that carries a query part, "?sig=1".
        reply("POST", "/signalr/" + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_presigned_endpoint),
                "{\"Data\":[\"" + base + "/upload/r1.jpg?sig=1\"],\"Success\":\"true\"}");
        // Giving the PUT path a reply file is what lets the upload succeed; the second test leaves
        // it out.
        reply("PUT", "/upload/r1.jpg", "");
        reply("POST", "/signalr/" + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_process_endpoint),
                "{\"Data\":[\"scan1\"],\"Success\":\"true\"}");
        // Static list shared across tests, so it is cleared before this test adds its single
        // image.
        GlobalClass.imageList.clear();
        GlobalClass.imageList.add(new DataModel("r1.jpg", "content://media/external/images/media/r1.jpg",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "r1.jpg"));
        // Static counter, reset so the check below sees exactly 1 once the one URL has arrived.
        ScanActivity.count = 0;

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        // Polls up to about 10 s for the presigned URL to land in dataimageList.
        for (int i = 0; i < 200 && preview.dataimageList.isEmpty(); i++) {
            settle(1);
        }
        assertEquals(base + "/upload/r1.jpg?sig=1", preview.dataimageList.get(0));
        assertEquals(1, ScanActivity.count);

        preview.findViewById(R.id.preview_upload).performClick();
        for (int i = 0; i < 200 && !preview.isFinishing(); i++) {
            settle(1);
        }
        assertTrue(preview.isFinishing());
        // The URL handed on is the upload URL without its query part: base +
        // "/upload/r1.jpg?sig=1" becomes base + "/upload/r1.jpg".
        assertEquals(base + "/upload/r1.jpg", EmkitInitialization.ziploopScanData.getImages().get(0).getOriginalURL());
        // The body that was posted to the process endpoint is read from the ".body" file next to
        // its reply file.
        File sent = new File(backend.fileFor("POST", "/signalr/"
                + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_process_endpoint)).getPath() + ".body");
        assertTrue(new String(Files.readAllBytes(sent.toPath()), "UTF-8").contains("r1.jpg"));
        File uploaded = new File(backend.fileFor("PUT", "/upload/r1.jpg").getPath() + ".body");
        // The uploaded bytes may land after the activity finishes, so this polls; length() is 0
        // while the file is missing or empty.
        for (int i = 0; i < 200 && uploaded.length() == 0; i++) {
            settle(1);
        }
        assertTrue(uploaded.length() > 0);
    }

    @Test
    public void aFailedUploadKeepsTheScanBack() throws Exception {
        // The stand-in takes no upload, so the PUT fails.
        reply("POST", "/signalr/" + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_presigned_endpoint),
                "{\"Data\":[\"" + base + "/upload/r1.jpg?sig=1\"],\"Success\":\"true\"}");
        GlobalClass.imageList.clear();
        GlobalClass.imageList.add(new DataModel("r1.jpg", "content://media/external/images/media/r1.jpg",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "r1.jpg"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        for (int i = 0; i < 200 && preview.dataimageList.isEmpty(); i++) {
            settle(1);
        }
        preview.findViewById(R.id.preview_upload).performClick();
        // The failed PUT shows a toast; waits up to about 10 s for it.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle(1);
        }
        assertEquals(preview.getString(R.string.error_sth_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        // No ".body" file means the process endpoint was never called after the failed upload.
        assertFalse(new File(backend.fileFor("POST", "/signalr/"
                + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_process_endpoint)).getPath() + ".body").exists());
    }

    @Test
    public void twoReceiptsLeaveNoLoadingDialogUp() throws Exception {
        // Both images get the same upload URL; only the count of URLs matters here.
        reply("POST", "/signalr/" + RuntimeEnvironment.getApplication().getString(R.string.emkit_ziploop_presigned_endpoint),
                "{\"Data\":[\"" + base + "/upload/r.jpg?sig=1\"],\"Success\":\"true\"}");
        GlobalClass.imageList.clear();
        for (String name : new String[] {"r1.jpg", "r2.jpg"}) {
            GlobalClass.imageList.add(new DataModel(name, "content://media/external/images/media/" + name,
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), name));
        }
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        for (int i = 0; i < 200 && preview.dataimageList.size() < 2; i++) {
            settle(1);
        }
        // Five more rounds let any late replies close their dialogs before every dialog shown so
        // far is checked.
        settle(5);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
