package com.galdador.emkit.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * EMCardActivity calls setContext, then init, in onCreate, and forwards onNewIntent and onDestroy.
 */
public interface EmViewTransparentActivityExternal 
{
	
	/*
	 * Initialize the view
	 */
	public void init(Context context, Intent data);
	
	/*
	 * Return the dialog 
	 */
	public Dialog getDialog();
	
	/*
	 * Return the full view for the card
	 */
	public View getFullView();
		
	/*
	 * clean up 
	 */
	public void onDestroy();
	
	/*
	 * activity new intent
	 */
	public void onNewIntent(Intent intent);
	
	/*
	 * set context
	 */
	public void setContext(Context context);
	
	/*
	 * Callback from UI when card closed
	 */
	public void onCardClosed(Context context);
}
