package com.galdador.emkit.main.transportation;

public class EmkitDestinationConfig {
}
