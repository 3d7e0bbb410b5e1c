/*
 * Contract for shaping an ImageView from a sighted-request string, a Context and an orientation
 * value.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.widget.ImageView;

public interface SkiviewUtilityExternal {

    void skiViewShape(Context context, String sightedReq, ImageView videoView, int orientation);
}
