// Stand-in for the Gigya SDK's account sign-in/out listener.
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

public interface GSAccountsEventListener {
    void onLogin(GSObject account, Object context);

    void onLogout(Object context);
}
