/*
 * Contract for storing and reading back user values, each call taking a Context: credentials,
 * portal and user ids, the login response, a loyalty count, and separately the entered username
 * and password.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface StoreDetailsExternal {

    /**
     * Every save method returns a boolean, and each has a matching getter that returns the same
     * kind of value.
     */
    boolean saveUserNameExternal(Context context, String username);

    boolean savePasswordExternal(Context context, String password);

    String getUserNameExternal(Context context);

    String getPasswordExternal(Context context);

    boolean saveUSerPortalIdExternal(Context context, String portalId);

    String getUserPortalIdExternal(Context context);

    boolean saveUseridExternal(Context context, String userId);

    String getUseridExternal(Context context);

    boolean saveLogInResExternal(Context context, String s);

    String getLogInResExternal(Context context);

    int getLoyaltyCount(Context context);

    boolean saveLoyaltyCount(Context context, int i);

    boolean saveEnteredUserNameExternal(Context context, String s);

    String getEnteredUserNameExternal(Context context);

    boolean saveEnteredPasswordExternal(Context context, String s);

    String getEnteredPasswordExternal(Context context);

}
