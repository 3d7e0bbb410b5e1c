/*
 * Compound view showing the logged-in user's display name, a tier label and an avatar. The
 * attribute constructor reads styled attributes, inflates the layout and parses the stored login
 * response twice: as raw JSON to scan the Roles array, and through Gson into UserData for name and
 * profile properties. From these it picks a label and a color, leaving the resolved color in the
 * static resId. The avatar is handed to a Utility class loaded from emkit_dex.jar in the
 * app-private "lib" directory; any failure there is swallowed. The context-only constructor
 * inflates the layout without loading user data.
 */
package com.galdador.emkit.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SkiView extends RelativeLayout implements View.OnClickListener
{

	private final String TAG = getClass().getSimpleName();
	private Context mContext; 
	private RelativeLayout skiView;
	private TextView nmTv;
	private TextView dtlTv;
	private ImageView img;
	//Attribute initialization 
	private int ski_textColor;
	private float ski_textSize;
	private int ski_textStyle;
	/**
	 * Default image name, kept when no Member Tier value matches any of the four known tiers.
	 */
	private String imageName="skidata_finatic" ;
	/**
	 * Name of the plugin jar expected in the private "lib" directory; its Utility class shapes the
	 * avatar.
	 */
	private static final String SECONDARY_DEX_NAME ="emkit_dex.jar";


	UserData tempHolder;

	// Life Cycle

	@SuppressLint("ResourceAsColor") 
	public SkiView(Context context) 
	{
		// Inflates and binds the child views only; no attributes, login data, color or avatar are
		// applied on this path.
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.emkit_skidata_layout_ski_view, this);     
		this.setBackgroundColor(Color.TRANSPARENT);
		skiView = (RelativeLayout)findViewById(R.id.skiView);
		img = (ImageView) findViewById(R.id.ski_avtr_img);
		nmTv = (TextView) findViewById(R.id.ski_prof_nm);
		dtlTv = (TextView) findViewById(R.id.ski_prof_dtl);
		// dexInternalStoragePath is static, so each construction overwrites the value every
		// instance sees, though it resolves to the same file within one app.
		dexInternalStoragePath = new File(context.getDir("lib", Context.MODE_PRIVATE),SECONDARY_DEX_NAME);
	}
	public SkiView(Context context,AttributeSet attrs ) {
		super(context, attrs);
		mContext = context;
		dexInternalStoragePath = new File(context.getDir("lib", Context.MODE_PRIVATE),SECONDARY_DEX_NAME);
		initViews(context,attrs);
	}

	// Initialization methods

	int roleFlag=0;

	/**
	 * Set to true when no role has RoleID "267", which also happens when Roles is missing or fails
	 * to parse, e.g. a response with no "Roles" key throws, is caught, and leaves the flag true.
	 */
	private boolean isSeasonTktHolder = false;

	@SuppressLint("ResourceAsColor") 
	private void initViews(Context context,AttributeSet attrs) {
		TypedArray tArray = context.obtainStyledAttributes(attrs,R.styleable.SkiView, 0, 0); 
		this.setBackgroundColor(Color.TRANSPARENT);
		try {
			ski_textColor = tArray.getInt(R.styleable.SkiView_ski_textColor, Color.BLACK);
			ski_textSize = tArray.getInteger(R.styleable.SkiView_ski_textSize, android.R.style.TextAppearance);
			ski_textStyle = tArray.getResourceId(R.styleable.SkiView_ski_textStyle, android.R.style.TextAppearance);
		} finally {
			// Recycled in finally so the TypedArray goes back to the pool even if reading an
			// attribute throws.
			tArray.recycle();
		}
		LayoutInflater.from(context).inflate(R.layout.emkit_skidata_layout_ski_view, this);
		skiView = (RelativeLayout)findViewById(R.id.skiView);
		img = (ImageView) findViewById(R.id.ski_avtr_img);
		nmTv = (TextView) findViewById(R.id.ski_prof_nm);
		dtlTv = (TextView) findViewById(R.id.ski_prof_dtl);
		// resId is static, so it is reset here; a value left by an earlier instance would
		// otherwise skip the skiview_border fallback below.
		resId = 0;
		// The stored login response; when it is null or empty all user-data work is skipped,
		// leaving only the border color and the avatar attempt.
		String res = EmkitInstance.getSKIDATAInstance(mContext).getStoreDetailsExternal().getLogInResExternal(mContext);
		if(res != null && res.length()>0)
		{

			try
			{
				JSONObject jsonObjResponse = (JSONObject) new JSONTokener(res).nextValue();

				// getString also returns a JSON array's text, which is then tokenized back into an
				// array; a non-array value fails the cast and is caught.
				String answerjson = jsonObjResponse.getString("Roles");

				JSONArray jsonArrayRes = (JSONArray) new JSONTokener(answerjson).nextValue();

				// Checks every role rather than stopping at the first match, setting roleFlag to 1
				// if any RoleID equals "267", compared ignoring case.
				for(int iRes = 0;iRes<jsonArrayRes.length(); iRes++)
				{
					JSONObject jsonObjectanswer = jsonArrayRes.getJSONObject(iRes);
					if(jsonObjectanswer.getString("RoleID").equalsIgnoreCase("267"))
						roleFlag=1;
				}
			} // end of try
			catch (Exception ex)
			{
			}


			if(roleFlag==0)
				isSeasonTktHolder = true;
			else
				isSeasonTktHolder = false;

			Gson gson = new Gson();
			// Gson maps the same response to UserData; a JSON null yields null and the method
			// returns early, skipping color resolution and the avatar.
			tempHolder = gson.fromJson(res, UserData.class);
			
			if(tempHolder == null)
				return; 
			nmTv.setText(tempHolder.getDisplayName());
			nmTv.setTextColor(getResources().getColor(R.color.emkit_orange));

			for (UserData_ProfileProperties name: tempHolder.getProfileProperties())
			{
				
				// Each "Member Tier" property overwrites the label and color, so the last one
				// wins. Season-ticket holders always get "FIN CLUB" with the "orange" color;
				// others get the upper-cased image name, e.g. "family" gives "SKIDATA_FAMILY" and
				// the color named skidata_family.
				if(name.getPropertyName().equalsIgnoreCase("Member Tier"))
				{
					if(name.getPropertyValue().equalsIgnoreCase("finatic")) 
					{
						imageName = "skidata_finatic";
					}
					if(name.getPropertyValue().equalsIgnoreCase("business alliance")) 
					{
						imageName = "skidata_business";
					}
					if(name.getPropertyValue().equalsIgnoreCase("family")) 
					{
						imageName = "skidata_family";
					}
					if(name.getPropertyValue().equalsIgnoreCase("social")) 
					{
						imageName = "skidata_social";
					}

					if(isSeasonTktHolder)
					{
						dtlTv.setText("fin club".toUpperCase());
						Resources resources = getResources();
						// getIdentifier returns 0 when the app package has no color resource by
						// that name, which lets the skiview_border fallback apply.
						resId = resources.getIdentifier("orange", "color", mContext.getPackageName());
					}
					else
					{
						dtlTv.setText(imageName.toUpperCase().toString());
						resId = getResources().getIdentifier(imageName, "color", mContext.getPackageName());
					}
				}
			}
		}

		if(resId == 0)
		{
			Resources resources = getResources();
			resId = resources.getIdentifier("skiview_border", "color",
					mContext.getPackageName());
		}
		// Turns the resource id into the actual ARGB color int, so from here on resId holds a
		// color, not a resource id.
		resId = getResources().getColor(resId);

		// Load the plugin utility from the secondary dex to shape the avatar image
		File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);
		// The app's class loader is the parent, so the plugin class resolves
		// SkiviewUtilityExternal from the app and the cast below can succeed.
		DexClassLoader cl = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null,mContext.getClassLoader());
		try 
		{
			SkiviewUtilityExternal skilib = null; 
			skilib = (SkiviewUtilityExternal) cl.loadClass("com.galdador.emkit.plugin.skidata.utils.Utility").newInstance();
			// The URL is the base-URL string resource plus the avatar plus a current-millis
			// timestamp, so each load asks for a fresh copy. When the response was empty
			// tempHolder is null, the call throws, and the catch leaves the image unset.
			skilib.skiViewShape(mContext, getResources().getString(R.string.emkit_vendor_image_base_url)+tempHolder.getAvatar()+"?timestamp="+System.currentTimeMillis(), img, 1);
		} catch (Exception ex)
		{
		}
	} 
	/**
	 * Applies the same size to both texts; TextView.setTextSize(int) reads the value as scaled
	 * pixels (sp).
	 */
	public void setTextSize(int size){
		nmTv.setTextSize(size);
		dtlTv.setTextSize(size);
	}

	public void setTextColor(int color){
		nmTv.setTextColor(color);
		dtlTv.setTextColor(color);
	}



	/**
	 * Downloads and decodes one bitmap off the UI thread, then sets it on the given ImageView; any
	 * failure yields null, which clears the image.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		} 

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result); 
		}
	}







	/**
	 * Resizes the inner skiView container, not this layout itself, to fill its parent.
	 */
	public void setWidthMatchParent() 
	{

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		skiView.setLayoutParams(lp);
	}

	/**
	 * Converts dp to pixels rounded to the nearest integer, e.g. density 2.0 and width 100.4 give
	 * 200.8 + 0.5 = 201.3, truncated to 201.
	 */
	public void setDimention(float width, float height) 
	{

		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		float fpixelsWidth = metrics.density * width;
		int pixelsWidth = (int) (fpixelsWidth + 0.5f);
		float fpixelsHeight = metrics.density * height;
		int pixelsHeight = (int) (fpixelsHeight + 0.5f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				pixelsWidth,
				pixelsHeight);
		skiView.setLayoutParams(lp);
	}

	/**
	 * Same dp-to-pixel rounding as setDimention, applied to the avatar ImageView instead of the
	 * container.
	 */
	public void setImageDimesion(float width, float height) 
	{

		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		float fpixelsWidth = metrics.density * width;
		int pixelsWidth = (int) (fpixelsWidth + 0.5f);
		float fpixelsHeight = metrics.density * height;
		int pixelsHeight = (int) (fpixelsHeight + 0.5f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				pixelsWidth,
				pixelsHeight);
		img.setLayoutParams(lp);
	}

	/**
	 * Static, so all SkiView instances share one value; it holds the last resolved color after
	 * initViews.
	 */
	public static int resId=0;

	@Override
	public void onClick(View arg0) {

	}

	View.OnClickListener listener = new View.OnClickListener()     
	{
		@Override
		public void onClick(View view) 
		{

		}
	};

	/**
	 * Path to Dex file internally 
	 */
	public static  File dexInternalStoragePath;

	private static final int BUF_SIZE = 8192;
}
