/*
 * Supplies five identical redeemable-prize rows whose header, description, points and footer text
 * are fixed strings held in fields. Each row's redeem button shows a popup with the
 * emkit_popuptext_redeem string next to that button. The context passed in must be an Activity
 * because the click handler casts it to one.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.R;

public class ReedeambleAdapter extends BaseAdapter{

	private Context context;
	private String redeemableHeader = "REDEEMABLE PRIZES";
	private String redeemabledesc = "Use your points to redeem unique items and experiences such as early arrival passes official player belts,towels,sideline passes and more";
	private String redeemableFooter = "This is the description of the item.i want this itemit is very cool";
	private String redemablePoints = "15,000 POINTS";
	
	public ReedeambleAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		// The row count is fixed at five whatever the data. getItem returns null and getItemId
		// returns 0, so callers cannot tell rows apart through them.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedeemableHolder holder;
		// Child views are looked up once when a row is inflated and cached in the holder through
		// the tag; recycled rows skip the lookups.
		if(convertView == null){
			holder = new RedeemableHolder();
			LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.emkit_vendor_redeemable_fragment_row, null);
			
			holder.redeemableHeader = (TextView)convertView.findViewById(R.id.redeemableHeader);
			holder.redeemableDesc = (TextView)convertView.findViewById(R.id.redeemableDesc);
			holder.redeemPoints = (TextView)convertView.findViewById(R.id.redeemPoints);
			holder.redeemablebottomText = (TextView)convertView.findViewById(R.id.redeemablebottomText);
			holder.redeemableImage = (ImageView)convertView.findViewById(R.id.redeemableImage);
			holder.redeem = (Button)convertView.findViewById(R.id.redeem);
			convertView.setTag(holder);
		}
		else{
			holder = (RedeemableHolder) convertView.getTag();
		}
		// Every position gets the same texts; the image view keeps whatever the layout sets, since
		// nothing assigns it here.
		holder.redeemableHeader.setText(redeemableHeader);
		holder.redeemableDesc.setText(redeemabledesc);
		holder.redeemPoints.setText(redemablePoints);
		holder.redeemablebottomText.setText(redeemableFooter);
		
		holder.redeem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    EmVendorUtility utility = new EmVendorUtility();

                // for getting the display height and width of full screen
                WindowManager wm = ((Activity) context)
                        .getWindowManager();

                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Minus the screen width, e.g. 1080 becomes -1080; it is passed to showPopupView
                // together with -250.
                int width = size.x - size.x * 2; // to left align
                int height = size.y;

                utility.showPopupView(v,
                        ((Activity) context),
                        context.getResources().getString(R.string.emkit_popuptext_redeem),
                        width, -250);
			}
		});
		
		return convertView;
	}
	
	private class RedeemableHolder{
		ImageView redeemableImage;
		TextView redeemableHeader,redeemableDesc,redeemPoints,redeemablebottomText;
		Button redeem;
	}
	

}
