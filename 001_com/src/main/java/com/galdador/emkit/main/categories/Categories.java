package com.galdador.emkit.main.categories;

/**
 * One store category, parsed by Gson from the categories list (or the top stories categories,
 * which have the same keys as TopCategories).
 */
public class Categories {
    String CategoryId;
    String NodeName;
    String CategoryType;
    String CategoryName;
    String CategoryImageUrl;
    String CategorySelectedImageUrl;

    public String getCategoryId() {
        return CategoryId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getCategoryImageUrl() {
        return CategoryImageUrl;
    }

    public String getCategorySelectedImageUrl() {
        return CategorySelectedImageUrl;
    }
}
