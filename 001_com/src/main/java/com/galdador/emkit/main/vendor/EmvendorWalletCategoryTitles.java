package com.galdador.emkit.main.vendor;

/**
 * Category titles of the wallet config. Nothing reads its fields, so it carries none.
 */
public class EmvendorWalletCategoryTitles {
}
