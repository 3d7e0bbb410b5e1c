package com.galdador.emkit.main.maps;

/**
 * This interface describes the notifications of success or failure
 * in the event of the MapDirection Request.
 *
 */
public interface EmkitMapDirectionPathNotifier {
    /**
     * This method will be called on success.
     *
     * @param jsonResponse
     *            The JSON Response with the direction values.
     */
    void onEmkitMapDirectionPathSuccess(String jsonResponse);

    /**
     * This method will be called in the event of a failure.
     */
    void onEmkitMapDirectionPathError();
}
