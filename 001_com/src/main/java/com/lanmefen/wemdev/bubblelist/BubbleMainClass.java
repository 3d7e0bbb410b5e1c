/*
 * Shows the bubble screen: records in intentData whether the launch intent carried a data path,
 * puts its two image views in public static fields, and places a BubbleShopFragment in the bubble
 * frame, tagged with the bubble_shop string.
 */
package com.lanmefen.wemdev.bubblelist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.utility.Logger;

public class BubbleMainClass extends FragmentActivity {

	public static ImageView eat_imageview, play_imageview;
	public static int intentData = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbubble_activity);
		
		// intentData becomes 1 only when the intent has a URI with a non-null path. Otherwise it
		// is reset to 0, because the static field would keep the value from an earlier launch.
		if(getIntent() !=null && getIntent().getData()!=null && getIntent().getData().getPath()!=null){
			Logger.i("", "going to inside of the data");
			intentData=1;
		}else{
			intentData=0;
		}

		eat_imageview = (ImageView) findViewById(R.id.eat_imageview);
		play_imageview = (ImageView) findViewById(R.id.play_imageview);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		BubbleShopFragment shopfragment = new BubbleShopFragment();

		fragmentTransaction.replace(R.id.bubble_frame, shopfragment,
				getResources().getString(R.string.bubble_shop)).commit();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each static view is cleared only if it still points at this activity's own view, so a
		// view already stored by a newer instance is kept.
		if (eat_imageview == findViewById(R.id.eat_imageview)) {
			eat_imageview = null;
		}
		if (play_imageview == findViewById(R.id.play_imageview)) {
			play_imageview = null;
		}
	}

}
