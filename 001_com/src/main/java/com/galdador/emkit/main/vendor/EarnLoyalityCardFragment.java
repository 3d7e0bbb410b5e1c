/*
 * Shows a barcode for the signed-in user, two fixed text lines and a bundled HTML page. The user
 * id comes from parsing the stored login response with Gson in skigetStoredDetailsFromFramework.
 * That method has to run before the barcode is built, because the barcode encodes the id.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.google.gson.Gson;

public class EarnLoyalityCardFragment extends Fragment {
	String TAG=EarnLoyalityCardFragment.class.getSimpleName();

	TextView desc_textView,desc_textView1;
	View v ;
	String Userid;
	String res;
	private UserData tempHolder;
	TextView tvStatus, tvResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){

        v = inflater.inflate(R.layout.emkit_vendor_earn_loyalitycardfragment, container, false);

		TextView header_textView = (TextView)v.findViewById(R.id.header_textView);
		header_textView.setTypeface(EmVendorUtility.htfMediumCondenced);

		res= EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
		skigetStoredDetailsFromFramework();
		   // If the stored response was missing or empty, or had no current points, Userid is
		   // still null when it is passed to the 600 by 180 barcode generator.
		   LinearLayout ll = (LinearLayout)v.findViewById(R.id.imageView1);
		   Logger.i(TAG,"the user id 1 "+Userid);
		   ll.addView(EmVendorUtility.generateBarCodeView(getActivity(),Userid,
                                   600, 180));
		desc_textView = (TextView)v.findViewById(R.id.desc_textView);
		desc_textView1 = (TextView)v.findViewById(R.id.desc_textView1);


		desc_textView.setTypeface(EmVendorUtility.htfMediumCondenced);
		desc_textView1.setTypeface(EmVendorUtility.htfMediumCondenced);

		desc_textView.setText(getResources().getString(R.string.emkit_ruffelsubText_bills));
		desc_textView1.setText(getResources().getString(R.string.emkit_ruffelsubText_sabers));
		// Get the WebView from the layout file
		WebView webView = (WebView) v.findViewById(R.id.emkit_fan_validation);
		// Tell the WebView to load a  local HTML file

		webView.loadUrl("file:///android_asset/fan_validation.html");
		return v;
	}


	private void skigetStoredDetailsFromFramework() {
		EmVendorUtility.skiDatagetDetails(v, getActivity());
		Gson gson;
		// These local variables shadow the tempHolder and res fields, so parsing leaves those
		// fields unchanged.
		UserData tempHolder=null;
        if(getActivity()!=null)
        {
            String res= EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
            // A null or empty stored response skips parsing, which leaves tempHolder null and
            // Userid unset; malformed JSON makes Gson throw JsonSyntaxException, and nothing here
            // catches it.
            if(res!=null&&res.length()>0)
            {
                gson= new Gson();
                tempHolder= gson.fromJson(res,UserData.class);
            }
            if(tempHolder!=null)
            {
                // Userid is set only when the stored response carries current points.
                if(tempHolder.getCurrentPoints()!=null) {
                    Userid = tempHolder.getUserID();
                    Logger.i(TAG,"the user id "+Userid);
                }
            }
        }
    }

}
