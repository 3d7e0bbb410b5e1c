/*
 * Contract for a mini card task that is given a context and an int, then executed.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface MiniCardExternalNotifier {
    void setValue(Context c, int i);
    void execute();
}
