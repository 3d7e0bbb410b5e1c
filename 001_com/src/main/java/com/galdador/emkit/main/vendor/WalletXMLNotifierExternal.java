package com.galdador.emkit.main.vendor;

import android.content.Context;

/**
 * Pluggable runner for a wallet XML request. setValues configures it and executeTask starts it.
 */
public abstract interface WalletXMLNotifierExternal {
	  public abstract void executeTask();
	  
	  public abstract void setValues(Context mContext,WalletXMLNotifier mOnXMLErrorListener,String xmlrequest);
	}
