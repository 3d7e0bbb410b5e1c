package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitTabNotifer;
import com.galdador.emkit.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor sign-in screen against the backend stand-in: a served member signs in and the app is
 * told, whichever way the screen was reached.
 */
@RunWith(RobolectricTestRunner.class)
public class EmVendorSigninActivityTest {

    /**
     * The login reply; its exact text is expected back from the stored member reply.
     */
    private static final String LOGIN = "{\"UserID\":\"42\",\"PortalID\":\"7\",\"DisplayName\":\"Ann Lee\","
            + "\"CurrentPoints\":{\"PointsRemaining\":1250},\"Roles\":[{\"RoleID\":1,\"Name\":\"Member\"}]}";

    /** The app's tab host, told when a sign-in has finished. */
    private static class Shell extends ContextWrapper implements EmkitTabNotifer {
        /**
         * Set only by onSIgnupSucess, the callback the tests expect after a sign-in.
         */
        boolean signedIn;

        Shell() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onSIgnupSucess() {
            signedIn = true;
        }

        public void onSucess() {
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStandIn backend;
    private Shell shell = new Shell();

    private void serve(String path, String body) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes("UTF-8"));
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() throws Exception {
        // The email forms part of the type lookup path; the reply "Member" is served as plain
        // text.
        serve("skidata/v2/users/type/ann@b.com.GET", "Member");
        serve("skidata/v2/users/validate.POST", "{\"userId\":\"42\"}");
        serve("skidata/v2/users/login.POST", LOGIN);
        serve("api/users/u1.POST", "{}");
        prefs().edit().putString("domainname", "127.0.0.1:8765").putString("emp2UserId", "u1").commit();
        backend = BackendStandIn.start(tmp.getRoot(), 8765);
        // The activity reports the finished sign-in to this static context, so Shell must be in
        // place before any sign-in.
        EmkitInitialization.tabcontext = shell;
        EmkitInitialization.vg = null;
        EmkitInitialization.appApplicationcontext = RuntimeEnvironment.getApplication();
        // Zeroed so a count left by an earlier test cannot change this one's flow.
        EmVendorSigninActivity.signincount = 0;
        EmkitInstance.clearSkiData();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void signIn(Intent intent) throws Exception {
        // The intent decides how the screen was reached; the tests pass one built directly or one
        // started by the forgot-password screen.
        EmVendorSigninActivity activity = Robolectric.buildActivity(EmVendorSigninActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.email_editText)).setText("ann@b.com");
        ((EditText) activity.findViewById(R.id.password_editText)).setText("pw");
        activity.findViewById(R.id.signin_button).performClick();
        // Finishing the activity marks the end of sign-in; waits up to about 10 seconds.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInKeepsTheMembersReplyApartFromTheSignedInFlag() throws Exception {
        signIn(new Intent(RuntimeEnvironment.getApplication(), EmVendorSigninActivity.class).putExtra("flag", "true"));
        // The signed-in flag is kept separately from the member's reply, which is read back
        // through SkiData below.
        assertEquals("1", prefs().getString("login_res", null));
        assertEquals(LOGIN, EmkitInstance.getSKIDATAInstance(RuntimeEnvironment.getApplication()).getStoreDetailsExternal()
                .getLogInResExternal(RuntimeEnvironment.getApplication()));
        assertTrue(shell.signedIn);
    }

    @Test
    public void aMemberWithoutRolesSignsIn() throws Exception {
        // The same member with an empty Roles array must still complete sign-in.
        serve("skidata/v2/users/login.POST", LOGIN.replace("[{\"RoleID\":1,\"Name\":\"Member\"}]", "[]"));
        signIn(new Intent(RuntimeEnvironment.getApplication(), EmVendorSigninActivity.class).putExtra("flag", "true"));
        assertTrue(shell.signedIn);
    }

    @Test
    public void fieldsAreLabelledAndThePasswordIsMaskedUntilShow() throws Exception {
        // No intent is passed; only the form's own state is checked.
        EmVendorSigninActivity activity = Robolectric.buildActivity(EmVendorSigninActivity.class).setup().get();
        assertTrue(((EditText) activity.findViewById(R.id.email_editText)).getHint().length() > 0);
        EditText password = (EditText) activity.findViewById(R.id.password_editText);
        TextView show = (TextView) activity.findViewById(R.id.show_text_sigin);
        assertTrue(password.getHint().length() > 0);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click swaps the masking and the button's label between show and hide.
        assertEquals(activity.getString(R.string.emkit_show_button), show.getText().toString());
        show.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(activity.getString(R.string.emkit_hide_button), show.getText().toString());
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signInReachedFromForgotPasswordCancelTellsTheApp() throws Exception {
        // Cancel on the forgot-password screen starts the sign-in screen; that started intent is
        // replayed below.
        EmVendorForgotPassword forgot = Robolectric.buildActivity(EmVendorForgotPassword.class).setup().get();
        forgot.findViewById(R.id.cancel_button).performClick();
        signIn(shadowOf(forgot).getNextStartedActivity());
        assertTrue(shell.signedIn);
    }
}
