package com.galdador.emkit.main;

public class Sche_data {
}
