package com.galdador.emkit.main;

/**
 * A card the user has collected; it has the fields of an available card.
 */
public class CompletedCards extends AvailableCards {
}
