package com.galdador.emvenue.model;

public class TMPriceConfig {
}
