/*
 * Contract for an object that builds a raw, untyped ArrayList of card details from a Context.
 */
package com.galdador.emkit.main;

import android.content.Context;

import java.util.ArrayList;

public interface JSONParserExternal {
   ArrayList getCardDetailsList(Context ctx);
}
