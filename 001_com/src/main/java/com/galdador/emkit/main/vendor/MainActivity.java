/*
 * Sets as the whole screen a barcode view that EmVendorUtility generates at 600 by 300 from a
 * fixed data string.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String barcode_data="4320970908";
		int width=600;
		int height=300;
		
		setContentView(EmVendorUtility.generateBarCodeView(this,barcode_data,width,height));
		
	}

}
