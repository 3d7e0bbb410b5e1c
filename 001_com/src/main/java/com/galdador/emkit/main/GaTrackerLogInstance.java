package com.galdador.emkit.main;

import android.content.Context;

/**
 * The Interface GaTrackerLogInstance.
 */
public interface GaTrackerLogInstance {

   /**
    * Initialize log instance.
    * 
    * @param context
    *           the context
    */
   public void initializeLogInstance(Context context);

   /**
    * Start log instance.
    */
   public void startLogInstance();

   /**
    * Stop log instance.
    */
   public void stopLogInstance();

   /**
    * Resume log instance.
    */
   public void resumeLogInstance();

   /**
    * Terminate log instance.
    */
   public void terminateLogInstance();
}
