package com.galdador.emkit.main;

public interface Item {
}
