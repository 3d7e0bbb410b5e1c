package com.galdador.emvenue.utils;

public class StoreDetails {
}
