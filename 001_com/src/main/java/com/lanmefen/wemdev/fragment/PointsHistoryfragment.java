/*
 * An empty fragment subclass with no view or behaviour of its own.
 */
package com.lanmefen.wemdev.fragment;

import android.support.v4.app.Fragment;

public class PointsHistoryfragment extends Fragment {
}
