/*
 * Holds a comment count as a string, read and written through its accessors.
 */
package com.lanmefen.wemdev.holder;

public class Comments {

    String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
