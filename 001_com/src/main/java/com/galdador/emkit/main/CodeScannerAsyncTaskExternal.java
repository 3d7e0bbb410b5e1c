/*
 * Task contract: setValues supplies the callback and Context, and executeTask processes one code
 * string.
 */
package com.galdador.emkit.main;

import android.content.Context;

public interface CodeScannerAsyncTaskExternal {
    public void setValues(CodeScannerNotifer callback, Context ctx);
    public void executeTask(String code);
}
