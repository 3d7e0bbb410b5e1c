package com.galdador.emkit.main.categories;

public class Categories {
}
