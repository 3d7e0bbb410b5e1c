/*
 * Drives SkiData's sign-in and password reset, and EmkitInstance's member search, against a
 * BackendStandIn server whose replies are files under skidata/v2 in the temporary folder. The
 * inner Member class and the search notifier write every callback's value into the shared received
 * field. await polls the main looper until that field is set. Each test then asserts on whichever
 * callback fired first, together with the preferences sign-in wrote.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galdador.emkit.main.vendor.SearchUserNotifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Member sign-in, password reset and member search through the plug-in's membership tasks, against
 * the backend stand-in at the membership base URL of the resources (127.0.0.1:8765/skidata/v2).
 */
@RunWith(RobolectricTestRunner.class)
public class SkiDataMembershipTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    /**
     * Stays null until a callback fires; JUnit creates a new test instance for each test, so no
     * value carries over.
     */
    private String received;

    /**
     * One object serves as all three notifiers; each error callback stores a fixed marker string,
     * so an error cannot be mistaken for a server reply.
     */
    private class Member implements LogInAppNotifier, ErrorNotifier, ResetPwdAppNotifier {
        public void onLogInAppSuccess(String result) {
            received = result;
        }

        public void onLogInAppError() {
            received = "login error";
        }

        public void onError(String error) {
            received = error;
        }

        public void onResetPwdAppSuccess(String source) {
            received = source;
        }

        public void onResetPwdAppError() {
            received = "reset error";
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The file name is the request path under skidata/v2 plus its method, for example
     * users/login.POST.
     */
    private void serve(String file, String body) throws Exception {
        File f = new File(tmp.getRoot(), "skidata/v2/" + file);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(body.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Waits up to 200 × 50 ms, about ten seconds, and returns quietly on timeout, leaving received
     * null for the assertion to catch.
     */
    private void await() throws Exception {
        for (int i = 0; i < 200 && received == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    @Test
    public void signInStoresTheMember() throws Exception {
        // Sign-in takes three requests: a user type lookup by address, a validation POST, then the
        // login POST.
        serve("users/type/a@b.c.GET", "Member");
        serve("users/validate.POST", "{\"userId\":\"42\",\"username\":\"a@b.c\",\"credential\":\"pw\"}");
        String login = "{\"UserID\":\"42\",\"PortalID\":\"7\",\"Roles\":[{\"RoleID\":\"1\"}]}";
        serve("users/login.POST", login);
        SkiData skiData = new SkiData(RuntimeEnvironment.getApplication());
        skiData.setLogInAppNotifier(new Member());
        skiData.Login("a@b.c", "pw");
        await();
        assertEquals(login, received);
        assertEquals("42", prefs().getString("USERID", null));
        assertEquals("7", prefs().getString("PortalID", null));
        assertEquals(login, prefs().getString("login_response", null));
        // The member type is expected to be derived from this login reply and stored.
        assertEquals("Season Ticket Holder", prefs().getString("MemberType", null));
        // The server records a POST's body in a .body file beside the reply. The validation
        // request must carry the password and the "Member" type that the first lookup returned.
        String sent = new String(Files.readAllBytes(new File(tmp.getRoot(), "skidata/v2/users/validate.POST.body").toPath()), "UTF-8");
        assertTrue(sent, sent.contains("\"Password\":\"pw\"") && sent.contains("\"UserType\":\"Member\""));
    }

    @Test
    public void refusedValidationIsASignInError() throws Exception {
        // Only the type lookup is served, so validation gets no reply file.
        serve("users/type/a@b.c.GET", "Member");
        SkiData skiData = new SkiData(RuntimeEnvironment.getApplication());
        skiData.setLogInAppNotifier(new Member());
        skiData.Login("a@b.c", "wrong");
        await();
        assertEquals("SIGNIN_ERROR", received);
        // A failed sign-in must leave no stored login reply.
        assertNull(prefs().getString("login_response", null));
    }

    @Test
    public void unknownAddressResetIsReportedAsTheFailureTheScreensRead() throws Exception {
        // Nothing is served, so the reset request finds no reply.
        SkiData skiData = new SkiData(RuntimeEnvironment.getApplication());
        skiData.setResetPwdAppNotifier(new Member());
        skiData.resetPassword("nobody@b.c");
        await();
        // Screens read the failure as the string "500", not the reset error marker.
        assertEquals("500", received);
    }

    @Test
    public void facebookMemberSearchReachesTheServer() throws Exception {
        // The reply file's name keeps the search key as it is, including the "|".
        serve("users/search/FacebookID|77.GET", "{\"UserID\":\"42\"}");
        EmkitInstance.getInstance(RuntimeEnvironment.getApplication()).checkIfUserPresentInSkidata(new SearchUserNotifier() {
            public void searchUserSuccess(String success) {
                received = success;
            }

            public void searchUserError() {
                received = "search error";
            }
        }, RuntimeEnvironment.getApplication(), "FacebookID|77");
        await();
        assertEquals("{\"UserID\":\"42\"}", received);
    }
}
