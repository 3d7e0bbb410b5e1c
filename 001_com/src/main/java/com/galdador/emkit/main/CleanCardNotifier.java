package com.galdador.emkit.main;

/**
 * Told when the saved cards have been cleaned up.
 */
public interface CleanCardNotifier {

    public void cleanCardSuccess();
}
