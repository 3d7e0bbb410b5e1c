/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.lanmefen.wemdev.adapter;

public class RecyclerviewEventsAdapter {
}
