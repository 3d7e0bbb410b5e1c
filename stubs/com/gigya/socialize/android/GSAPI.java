// Stand-in for the Gigya SDK (an outside sign-in service): there is never a session, and every
// request is answered as from a user who is not signed in.
package com.gigya.socialize.android;

import android.content.Context;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.GSSession;
import com.gigya.socialize.android.event.GSAccountsEventListener;

public class GSAPI {
    /** The error code of a request made without a signed-in user. */
    public static final int NOT_SIGNED_IN = 1;
    private static GSAPI instance;
    private GSAccountsEventListener accountsEventListener;

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    public void initialize(Context context, String apiKey) {
    }

    public void setAccountsEventListener(GSAccountsEventListener listener) {
        accountsEventListener = listener;
    }

    public GSSession getSession() {
        return null;
    }

    public void logout() {
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        if (listener != null) {
            listener.onGSResponse(method, new GSResponse(NOT_SIGNED_IN, "not signed in", new GSObject()), context);
        }
    }
}
