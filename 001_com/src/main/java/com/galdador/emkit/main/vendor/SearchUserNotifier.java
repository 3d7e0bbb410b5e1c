package com.galdador.emkit.main.vendor;

/**
 * Method to call when user search has done
 */
public interface SearchUserNotifier {

    void searchUserSuccess(String success);

    /**
     * Takes no arguments, so no error detail is passed.
     */
    void searchUserError();
}
