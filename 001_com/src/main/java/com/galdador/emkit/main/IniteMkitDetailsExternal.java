/*
 * Accessors for eMKit settings: the version page, emp2 user id, sighting, beacon and card data
 * URLs, and the new card data structure. The external card data URL has only a getter. openCard
 * shows a given card within a context.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface IniteMkitDetailsExternal {
    public String geteMkitVersionPage();

    public void seteMkitVersionPage(String eMkitVersionPage);

    public String getEmp2UserId();

    public void setEmp2UserId(String emp2UserId);

    public String getSightingURL();

    public void setSightingURL(String sightingURL);
    public String getBeaconsURL();

    public void setBeaconsURL(String beaconsURL);
    
    public String getNewcradDataStructure();

    public void setNewcradDataStructure(String newcradDataStructure);

    public String getCardDataURL();

    public void setCardDataURL(String cardDataURL);

    public String getExtCardDataURL();

    public void openCard(Context context, CardDetails cardDetails);    
}
