package com.galdador.emkit.main.scavengerhunt;

public interface ScavengerCardsExternalNotifier {
}
