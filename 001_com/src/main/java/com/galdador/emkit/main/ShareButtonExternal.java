/*
 * Contract for sharing a message with a heading, body, refer URL and image URL through an Android
 * Context.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface ShareButtonExternal {
    void ShareMessage(Context activity, String msghead, String msgbody, String ReferURL, String ImageURL);
}
