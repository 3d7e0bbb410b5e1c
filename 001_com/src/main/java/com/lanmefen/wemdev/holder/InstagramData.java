/*
 * An empty holder type in the holder package; it declares no fields or methods.
 */
package com.lanmefen.wemdev.holder;

public class InstagramData {
}
