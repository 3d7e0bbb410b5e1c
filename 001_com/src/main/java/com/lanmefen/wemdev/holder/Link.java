/*
 * Declares an empty type with no fields or methods.
 */
package com.lanmefen.wemdev.holder;

public class Link {
}
