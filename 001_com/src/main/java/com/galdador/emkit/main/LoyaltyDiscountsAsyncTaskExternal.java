/*
 * Contract for a loyalty discounts task set up with a listener and context, then run with a portal
 * id, employee id and token.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface LoyaltyDiscountsAsyncTaskExternal {
    void executeTask(String portalId, String employeeId, String token);
    void setValues(LoyaltyDiscountsNotifier listener, Context context);
}
