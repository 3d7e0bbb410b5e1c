package com.galdador.emkit.main.scavengerhunt;

public class ScavengerCardsList {
}
