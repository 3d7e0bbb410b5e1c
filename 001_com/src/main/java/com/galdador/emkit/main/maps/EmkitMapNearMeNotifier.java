package com.galdador.emkit.main.maps;

/**
 * Callbacks for the near-me request started through EmkitMapNearMeNotifierExternal.
 */
public interface EmkitMapNearMeNotifier {
        /**
         * This method will be called on success.
         *
         * @param response    The JSON Response.
         */
        void onNearMeSuccess(String response);

        /**
         * This method will be called in the event of a failure.
         */
        void onNearMeError();

}
