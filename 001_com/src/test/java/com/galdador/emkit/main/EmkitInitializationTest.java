package com.galdador.emkit.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galdador.emkit.main.stores.StoresListNotifier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmkitInitializationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Context context;
	private EmkitInitialization emkit;
	private SharedPreferences pref;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		emkit = new EmkitInitialization(context);
		pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
	}

	@Test
	public void initWritesWhatEveryRequestReadsAndKeepsTheUserId() {
		emkit.init_eMKit(context);
		assertEquals(context.getString(R.string.emkit_server_domain), pref.getString("domainname", null));
		assertEquals(context.getString(R.string.emkitAPIKey), pref.getString("eMkitAPIKey", null));
		String userId = pref.getString("emp2UserId", null);
		assertNotNull(userId);

		// A second init must reuse the stored emp2UserId rather than mint a new one.
		emkit.init_eMKit(context);
		assertEquals(userId, emkit.geteMp2UserId());
	}

	@Test
	public void storesRequestRunsThePluginTaskAndHandsTheReplyToTheNotifier() throws Exception {
		String reply = "{\"directory\":[]}";
		BackendStandIn backend = serve("api/stores/" + context.getString(R.string.emkitAPIKey) + "/76.GET", reply);
		try {
			final String[] received = new String[1];
			emkit.getStoreDetails(context, new StoresListNotifier() {
				public void onEmkitStoresListSuccess(String response) {
					received[0] = response;
				}

				public void onEmkitStoresListFailure() {
					received[0] = "failure";
				}
			}, "76", false);
			// The request finishes on another thread and reports through the main looper, so the
			// test polls up to 200 times at 50 ms, about 10 seconds, before asserting.
			for (int i = 0; i < 200 && received[0] == null; i++) {
				idle();
			}
			assertEquals(reply, received[0]);
		} finally {
			backend.stop();
		}
	}

	@Test
	public void unreadMessagesRefreshTheUnreadCount() throws Exception {
		// unreadCount is static and outlives other tests, so it is reset first; the loop below
		// waits for it to leave 0.
		EmkitInitialization.unreadCount = 0;
		emkit.init_eMKit(context);
		// init runs before this path is built because the unread path includes the user id that
		// init stores.
		BackendStandIn backend = serve("api/messages/" + context.getString(R.string.emkitAPIKey) + "/"
				+ emkit.geteMp2UserId() + "/unread.GET", "{\"unread\":3}");
		try {
			emkit.updateUnreadMessages(context);
			for (int i = 0; i < 200 && EmkitInitialization.unreadCount == 0; i++) {
				idle();
			}
			assertEquals(3, EmkitInitialization.unreadCount);
		} finally {
			backend.stop();
		}
	}

	/**
	 * Starts the backend stand-in with one reply file and points "domainname" at it.
	 */
	private BackendStandIn serve(String path, String reply) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(reply.getBytes("UTF-8"));
		out.close();
		BackendStandIn backend = BackendStandIn.start(tmp.getRoot(), 0);
		emkit.init_eMKit(context);
		pref.edit().putString("domainname", "127.0.0.1:" + backend.getPort()).commit();
		return backend;
	}

	private void idle() throws InterruptedException {
		// The sleep gives the background request time to progress, and idling then runs whatever
		// callbacks it posted to the main thread.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signedInOnlyWithAStoredLoginThatIsNotZeroOrNull() {
		assertFalse(emkit.isUserSignedIntoSkidata(context));
		pref.edit().putString("login_res", "0").commit();
		assertFalse(emkit.isUserSignedIntoSkidata(context));
		pref.edit().putString("login_res", "null").commit();
		assertFalse(emkit.isUserSignedIntoSkidata(context));
		pref.edit().putString("login_res", "1").commit();
		assertTrue(emkit.isUserSignedIntoSkidata(context));
	}
}
