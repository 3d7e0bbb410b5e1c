/*
 * Callback pair that reports a scanned code string, or an error without details.
 */
package com.galdador.emkit.main;

public interface CodeScannerNotifer {
    public void codeScannerSuccess(String scannedCode);
    public void codeScannerError();
}
