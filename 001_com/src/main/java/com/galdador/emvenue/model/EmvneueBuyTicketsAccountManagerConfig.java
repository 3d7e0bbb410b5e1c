package com.galdador.emvenue.model;

public class EmvneueBuyTicketsAccountManagerConfig {
}
