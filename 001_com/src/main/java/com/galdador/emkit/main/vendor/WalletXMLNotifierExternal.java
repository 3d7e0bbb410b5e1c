/*
 * A task contract: setValues supplies the context, the callback and the XML request text, and
 * executeTask runs it.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;

public interface WalletXMLNotifierExternal {
	  public void executeTask();
	  
	  public void setValues(Context mContext,WalletXMLNotifier mOnXMLErrorListener,String xmlrequest);
	}
