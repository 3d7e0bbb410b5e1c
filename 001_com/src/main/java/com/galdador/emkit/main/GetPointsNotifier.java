/*
 * Callback receiving the points result as a string, or an error without details.
 */
package com.galdador.emkit.main;

public interface GetPointsNotifier {
    
    public void getPointsonSuccess(String result);

    public void getPointsonError();

}
