/*
 * Callback that receives an app name together with an Android Context.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ShareingNotifer {
    void shareinginfo(String appName, Context context);
}
