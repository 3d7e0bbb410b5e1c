package com.galdador.emkit.main.transportation;

public class EmkitTransportDataConfig {
}
