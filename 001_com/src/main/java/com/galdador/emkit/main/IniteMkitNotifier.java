/*
 * Callback receiving a Boolean result when init succeeds, or an error notice.
 */
package com.galdador.emkit.main;

public interface IniteMkitNotifier {

    public void onIniteMkitSuccess(Boolean result);
        
    public void onIniteMkitError();
    
    
}
