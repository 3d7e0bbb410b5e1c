/*
 * Shows a loyalty card: the "Userid" argument is turned into a 600 by 180 barcode view by
 * EmVendorUtility and added to the layout, and the header and description texts get bold or
 * regular fonts.
 */
package com.galdador.emkit.main.vendor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.R;

public class LoyalityCardFragment extends Fragment {

	private TextView tvStatus, tvResult, header_textView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.emkit_vendor_fragment_loyalitycardfragment, container, false);

		// The view with id imageView1 is cast to LinearLayout and serves as the barcode's
		// container.
		LinearLayout ll = (LinearLayout) v.findViewById(R.id.imageView1);

		// The fragment must be created with arguments, since getArguments() returns null when none
		// were set.
		String Userid = getArguments().getString("Userid");
		int width = 600;
		int height = 180;
		ll.addView(EmVendorUtility.generateBarCodeView(getActivity(), Userid, width, height));

		header_textView = (TextView) v.findViewById(R.id.header_textView);
		header_textView.setTypeface(EmVendorUtility.RobotoBd);
		

		TextView desc_textView = (TextView) v.findViewById(R.id.desc_textView);

		TextView desc_textView1 = (TextView) v.findViewById(R.id.desc_textView1);
		desc_textView.setTypeface(EmVendorUtility.RobotoRg);
		desc_textView1.setTypeface(EmVendorUtility.RobotoRg);
		

		return v;
	}

}
