/*
 * Callback pair for mini card display: an error TextView to show, or the built view on success.
 */
package com.galdador.emkit.main;

import android.view.View;
import android.widget.TextView;

public interface MiniCardViewAccessNotifier
{
    void onMiniCardViewAccessError(final TextView textView);
    void onMiniCardViewAccessSuccess(final View view);
}
