/*
 * Instance logging contract with five level methods, each taking a tag and a message string.
 */
package com.galdador.emkit.main;

public interface LoggerExternal {
    void i(String tag, String string);
    void e(String tag, String string);
    void d(String tag, String string);
    void v(String tag, String string);
    void w(String tag, String string);
}
