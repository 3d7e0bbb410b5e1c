/*
 * Contract for a categories list loader, configured through setValues and started by executeTask.
 */
package com.galdador.emkit.main.categories;

import android.content.Context;

public interface CategoriesListExternal {
    public void executeTask();
    public void setValues(Context ctx, CategoriesListNotifier notif, String umbracoUrl, String fbId);
}
