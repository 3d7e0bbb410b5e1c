package com.galdador.emkit.main.categories;

import java.util.ArrayList;

/**
 * Gson target for the categories array, wrapped as {"categories":[...]}.
 */
public class CategoriesList {
    ArrayList<Categories> categories;

    public ArrayList<Categories> getCategories() {
        return categories;
    }
}
