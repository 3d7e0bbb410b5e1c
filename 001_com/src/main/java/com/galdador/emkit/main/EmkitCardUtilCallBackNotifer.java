package com.galdador.emkit.main;

/**
 * Told when the user deletes the card on screen.
 */
public interface EmkitCardUtilCallBackNotifer {

	void onCardDeleteCallBack(String cardId);
}
