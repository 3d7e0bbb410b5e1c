package com.galdador.emkit.main.categories;

import java.util.ArrayList;

/**
 * Wraps the list of TopCategories records.
 */
public class TopCategoriesList {
    ArrayList<TopCategories> topcategories;

    public ArrayList<TopCategories> getTopcategories() {
        return topcategories;
    }

    public void setTopcategories(ArrayList<TopCategories> topcategories) {
        this.topcategories = topcategories;
    }

    public void doTest()
    {
        // Overwrites the second record's TopStores with a fixed value; throws if the list is null
        // or has fewer than two items.
        topcategories.get(1).setTopStores("1656");
    }

}
