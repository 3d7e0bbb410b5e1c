/*
 * Checked exception whose message embeds the code, e.g. "Invalid Response code 404"; only
 * json-package code can construct it.
 */
package com.lanmefen.wemdev.json;

public class InvalidResponseCode extends Exception {
    InvalidResponseCode(int code) {
        super("Invalid Response code " + code);
    }
}
