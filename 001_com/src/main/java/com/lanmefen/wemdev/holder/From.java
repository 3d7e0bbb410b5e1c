/*
 * Groups four package-private string fields with no accessors, so only code in this package can
 * read or write them.
 */
package com.lanmefen.wemdev.holder;

public class From {

    String full_name;
    String id;
    String type;
    String username;
}
