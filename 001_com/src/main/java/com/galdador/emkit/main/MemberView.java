/*
 * Callback that delivers a built member View to its receiver.
 */
package com.galdador.emkit.main;

import android.view.View;

public interface MemberView
{
    void memberViewSuccess(final View view);
}
