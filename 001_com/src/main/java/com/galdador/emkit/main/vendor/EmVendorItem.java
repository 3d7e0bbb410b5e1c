/*
 * Declares a single boolean query that implementing list entries answer.
 */
package com.galdador.emkit.main.vendor;

public interface EmVendorItem {
    public boolean isSection();
}
