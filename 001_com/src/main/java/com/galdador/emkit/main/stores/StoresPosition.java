package com.galdador.emkit.main.stores;

public class StoresPosition {
}
