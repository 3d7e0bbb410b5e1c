package com.lanmefen.wemdev;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendStandIn;
import com.galdador.emkit.main.vendor.MemberHomeFragmentTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (not a test: the plain test run leaves it out).
 * Starts the backend stand-in on 127.0.0.1 over the data folder -Dstart.data, opens the manifest's
 * MAIN activity (or -Dstart.open: an activity class or a deep-link URI, opened once the MAIN activity
 * has run its start, as for a user who has opened the app before), runs the app's pending work
 * and follows the screens it opens, printing the visible texts of each and writing its PNG to the
 * folder -Dstart.dir (start-0.png, start-1.png ... on the way, start.png for the last screen).
 * As a device does, it first creates the manifest's content providers (the Facebook SDK sets itself up
 * in one). Tab hosts run the framework's own tab control, as in MemberHomeFragmentTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MemberHomeFragmentTest.RealTabHost.class, MemberHomeFragmentTest.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Uri.parse("http://" + RuntimeEnvironment.getApplication().getString(R.string.emkit_server_domain)).getPort();
        BackendStandIn backend = BackendStandIn.start(new File(System.getProperty("start.data", "../example/data")), port);
        try {
            installProviders();
            if (!System.getProperty("start.open", "").isEmpty()) {
                // As for a user who has opened the app before: its launcher's start writes the kit's settings.
                Intent launch = launchIntent();
                Robolectric.buildActivity(activityClass(launch), launch).setup();
                settle();
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            }
            Activity activity = Robolectric.buildActivity(activityClass(firstIntent()), firstIntent()).setup().get();
            for (int hop = 0; hop < 10; hop++) {
                show(activity, hop);
                settle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next == null) break;
                Class<? extends Activity> nextClass = activityClass(next);
                if (nextClass == null) {
                    // A system screen (a permission request) that no activity of the app handles.
                    System.out.println("-> " + next + ": no activity of the app; the start ends here");
                    break;
                }
                System.out.println("-> " + nextClass.getName());
                activity = Robolectric.buildActivity(nextClass, next).setup().get();
            }
            settle();
            show(activity, -1);
        } finally {
            backend.stop();
        }
    }

    /** Prints the screen's visible texts and writes its PNG: start-N.png for each screen on the way, start.png for the last. */
    private static void show(Activity activity, int n) throws Exception {
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        writePng(root, new File(System.getProperty("start.dir", "target"), n < 0 ? "start.png" : "start-" + n + ".png"));
    }

    /** Creates the manifest's content providers, which Robolectric's runner leaves out. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    private static Intent firstIntent() {
        String open = System.getProperty("start.open", "");
        Intent intent;
        if (open.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(open));
        } else if (!open.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), open);
        } else {
            intent = launchIntent();
        }
        return intent;
    }

    private static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The intent's activity, or null when no activity of the app handles it. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) return null;
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper, its delayed work and the background tasks' replies until nothing is left. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getAbsolutePath());
    }
}
