/*
 * Data holder for one top category: id, node name, store list text and type, each with a getter
 * and setter.
 */
package com.galdador.emkit.main.categories;

import java.util.ArrayList;
import java.util.Arrays;

public class TopCategories {
    String CategoryId;
    String NodeName;
    String TopStores;
    String CategoryType;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getTopStores() {
        return TopStores;
    }

    public void setTopStores(String topStores) {
        TopStores = topStores;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String categoryType) {
        CategoryType = categoryType;
    }

    public ArrayList<String> getTopStoresList()
    {
        // split drops trailing empty pieces, so "12,34," gives [12, 34], while "" gives one empty
        // string. Spaces are kept, and a null TopStores throws NullPointerException.
        String[] arr = TopStores.split(",");
        // The result is a new ArrayList, so callers can change it without affecting TopStores.
        return new ArrayList<>(Arrays.asList(arr));
    }

}
