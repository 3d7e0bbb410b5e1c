/*
 * Shows a swipeable image gallery. Image URLs come from the "imagegallery" intent extra, or from a
 * built-in list, and each becomes a Picasso-loaded ImageView in a ViewFlipper. Arrow buttons and
 * horizontal flings both move the flipper and refresh an "n/total" counter. The flipper's
 * displayed child index is the shared state that picks the URL to save or share, and it survives
 * recreation under "TAB_NUMBER". Saving runs ImageLoder, which downloads the bitmap off the UI
 * thread, writes it as a JPEG under DCIM/<app label> and registers it with MediaStore.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GalleryActivity extends Activity implements View.OnClickListener {

	/**
	 * onFling uses these thresholds, in pixels and pixels per second. For example, a drag of 11 px
	 * sideways at 150 px/s with 100 px of vertical drift counts as a swipe.
	 */
	public static final int SWIPE_MIN_DISTANCE = 10;
	public static final int SWIPE_MAX_OFF_PATH = 450;
	public static final int SWIPE_THRESHOLD_VELOCITY = 100;

	private ViewFlipper flipper;
	private ImageView leftarrow_image, rightarrow_image, save_button,
			share_button;
	private TextView number_button;
	private Context ctx;
	ProgressDialog mProgressDialog;
	Bitmap myBitmap;
	String data1;
	public static final int Article_SWIPE_MIN_DISTANCE = 120;
	/**
	 * Default URLs, replaced as a whole when the intent supplies "imagegallery". Index i here
	 * always matches flipper child i because the children are added in array order.
	 */
	String[] gallery_grid_Images1 = {
			"https://images.example/photos/thumbs/sample_1.jpg",
			"http://203.0.113.10/cards/sample_2.png",
			"http://203.0.113.11//content//images//card_images//sample_3.png",
			"http://203.0.113.10/cards/sample_4.png" };

	int index = 0;
	String path = null;
	String PACKAGE_NAME = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emkit_gallery_main);
		ctx = GalleryActivity.this;
		//OMNITURE IMPLEMENTATION
				InternalLogEventNotifier dmr = (InternalLogEventNotifier) getApplicationContext();
				OmnitureLog dmlog = new OmnitureLog();
				dmlog.setSiteName("demo mobile");
				dmlog.setSiteSection("superbowl");
				dmlog.setSiteSubsection("photo gallery");
				dmlog.setPageType("photo");
				dmlog.setPageName("[demo mobile:superbowl:photo gallery:photo]");
				dmlog.setEventsCheckIn("");
				String fbpval = "na";
				// The login flag is "fanpass" when a "fish_key" entry is stored and "na"
				// otherwise.
				SharedPreferences prefs = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String key = prefs.getString("fish_key", null);
				if (key != null) {
					fbpval = "fanpass";
				}
				dmlog.setFanpassLogin(fbpval);
				String synchid = "";
				if (prefs.getString("external_ref_id", "") != null) {
					synchid = prefs.getString("external_ref_id", "");
				}
				dmlog.setSynchUserid(synchid);
				dmr.logOmnitureState(dmlog);
		// Get the message from the intent
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getStringArray returns null when the key is absent, and in that case the default URL
		// list stays in use.
		String[] array = extras.getStringArray("imagegallery");
		if (array != null) {
			gallery_grid_Images1 = array;
		}
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// Builds a format pattern such as <external>/DCIM/<package>/%d.jpg.
		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM/" + PACKAGE_NAME + "/%d.jpg";

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		leftarrow_image = (ImageView) findViewById(R.id.leftarrow_image);
		rightarrow_image = (ImageView) findViewById(R.id.rightarrow_image);
		number_button = (TextView) findViewById(R.id.number_button);
		save_button = (ImageView) findViewById(R.id.save_button);
		share_button = (ImageView) findViewById(R.id.share_button);
		// The displayed child is zero-based, hence +1, so the first of four images reads "1/4".
		number_button.setText(flipper.getDisplayedChild() + 1 + "/"
				+ gallery_grid_Images1.length);

		leftarrow_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// With a single image the arrows do nothing. The left arrow goes back through
				// slideRight, which calls showPrevious.
				if (gallery_grid_Images1.length > 1) {
					slideRight();
				}

			}
		});
		rightarrow_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gallery_grid_Images1.length > 1) {
					slideLeft();
				}

			}
		});
		save_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("url",gallery_grid_Images1[flipper.getDisplayedChild()]);
				// The URL is chosen by the displayed child index, which works because children and
				// URLs share order.
				new ImageLoder().execute(gallery_grid_Images1[flipper.getDisplayedChild()]);

			}
		});
		share_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares only the current image link; message, subject and file link are left
				// empty.
				GalleryShareButton sharebutton = new GalleryShareButton(GalleryActivity.this);
				sharebutton.setMessage("");
				sharebutton.setSubject("");
				sharebutton.setFileLink("");
				sharebutton.setImageLink(gallery_grid_Images1[flipper.getDisplayedChild()]);
				sharebutton.onShareClick();

			}
		});

		// Adds one flipper child per URL, in order, so the child count equals the array length.
		for (int i = 0; i < gallery_grid_Images1.length; i++) {
			setFlipperImage(gallery_grid_Images1[i]);
		}
		// Touches go to detector, which is assigned just below. That is early enough because touch
		// events only arrive after onCreate returns.
		flipper.setOnTouchListener(onTouchListener);

		// Gesture detection
		detector = new GestureDetector(this, new MyGestureDetector());

		Log.d("MainActivity",
				"orientationChange:Orient: "
						+ getResources().getConfiguration().orientation);
		
		// Restores the index written by onSaveInstanceState and rewrites the counter, which was
		// set from child 0 above.
		if (savedInstanceState !=null) {
			Log .e("Activity","savedInstanceStatenull");
			 int position = savedInstanceState.getInt("TAB_NUMBER");
			 Log .e("Activity","position"+position);
			 flipper.setDisplayedChild(position); 
			 number_button.setText(flipper.getDisplayedChild() + 1 + "/"
						+ gallery_grid_Images1.length);
		}

	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	
		Log.e("Activity","savedInstanceState");
	// Stores the current child index so onCreate can reopen the gallery on the same image.
	int position = flipper.getDisplayedChild();
	Log.e("Activity","position"+position); savedInstanceState.putInt("TAB_NUMBER",position);
	}
	@Override
	public void onConfigurationChanged(Configuration newconfig) { 
		 Log .e("Activity","Configuration" );super.onConfigurationChanged(newconfig); 
	}
	

	/**
	 * Picasso loads asynchronously and shows the placeholder until the image arrives. The view is
	 * added at once, so children exist before any download finishes.
	 */
	private void setFlipperImage(String mImageUrl) {
		Log.i("Set Filpper Called", mImageUrl + "");
		ImageView iv = new ImageView(getApplicationContext());
		Picasso.with(this).load(mImageUrl)
				.placeholder(R.drawable.emkit_lazyload).into(iv);
		flipper.addView(iv);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * ViewFlipper wraps around, so going back from the first of four images shows the last one and
	 * the counter reads "4/4".
	 */
	private void slideRight() {

		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.right_out));

		flipper.showPrevious();
		Log.e("leftchild", flipper.getDisplayedChild() + "");
		number_button.setText(flipper.getDisplayedChild() + 1 + "/"
				+ gallery_grid_Images1.length);

	}

	/**
	 * Moves forward with the left-side animations. From the last image it wraps to the first, for
	 * example "4/4" becomes "1/4".
	 */
	private void slideLeft() {

		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_out));

		flipper.showNext();
		Log.e("rightchild", flipper.getDisplayedChild() + "");
		number_button.setText(flipper.getDisplayedChild() + 1 + "/"
				+ gallery_grid_Images1.length);
	}

	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning the detector's result lets it claim the whole gesture.
			return detector.onTouchEvent(event);
		}
	};
	private GestureDetector detector;

	// Swipe Detection
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown is what makes the detector keep tracking the gesture and
			// later report onFling.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			Log.d("Tag", "onFling");
			try {
				// Rejects mostly vertical drags whose vertical travel exceeds 450 px.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (gallery_grid_Images1.length > 1) {
						slideLeft();
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (gallery_grid_Images1.length > 1) {
						slideRight();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every fling is reported as consumed, whether or not it changed the image.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

	}

	/**
	 * Downloads and stores one image. onPreExecute shows the dialog on the UI thread,
	 * doInBackground does the network and file work on a worker thread, and onPostExecute reports
	 * the outcome through the saved flag.
	 */
	public class ImageLoder extends AsyncTask<String, Void, Void> {
		String strResult = "";
		boolean saved = false;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(GalleryActivity.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setIndeterminateDrawable(ctx.getResources()
					.getDrawable(R.drawable.progress));

			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// params[0] is the URL of the image displayed when the save button was tapped.
				java.net.URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				try {
					conn.setDoInput(true);
					conn.connect();
					InputStream input = conn.getInputStream();
					try {
						// decodeStream returns null for undecodable data. The later compress call
						// then throws, which lands in the outer catch and its failure toast.
						myBitmap = BitmapFactory.decodeStream(input);
					} finally {
						input.close();
					}
				} finally {
					conn.disconnect();
				}

				// The folder name comes from the app's label. If no label is found it is empty,
				// and files go directly into DCIM.
				PackageManager localPackageManager = ctx.getPackageManager();
				String appLabel;
				try {
					ApplicationInfo localApplicationInfo = localPackageManager
							.getApplicationInfo(ctx.getPackageName(), 0);
					if (localApplicationInfo != null) {
						appLabel = (String) localPackageManager
								.getApplicationLabel(localApplicationInfo);
					} else {
						appLabel = "";
					}
				} catch (PackageManager.NameNotFoundException localNameNotFoundException1) {
					appLabel = "";
				}

				getApplicationContext().getPackageName();
				data1 = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/DCIM/" + appLabel + "";
				
				File dir = new File(data1);
				// Creates DCIM/<label> and any missing parent folders.
				dir.mkdirs();

				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
							.parse("file://"
									+ Environment
											.getExternalStorageDirectory())));
				}
				// The file name is the current millisecond time plus ".jpg", for example
				// 12345.jpg, so repeated saves get distinct names.
				File file = new File(dir.getAbsolutePath(),
						String.format("%s.jpg",
								System.currentTimeMillis() + ""));

				try {
					file.createNewFile();
				} catch (IOException e) {
					// Toasts must be shown on the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(GalleryActivity.this,
									"Downloaded Unsuccessful.", Toast.LENGTH_LONG)
									.show();
						}
					});
					e.printStackTrace();
				}
				data1 = file.getAbsolutePath();
				Log.e("Data ", data1);
				// The JPEG is encoded at quality 100 into memory first, then written to the file
				// in one call. The finally block closes the stream even if the write fails.
				FileOutputStream fout = new FileOutputStream(data1);
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					byte[] data = bos.toByteArray();
					fout.write(data);
				} finally {
					fout.close();
				}
				// Inserting the row with the file path in "_data" makes the image listed by
				// MediaStore image queries.
				ContentValues image = new ContentValues();
				image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
				image.put("mime_type", "image/jpeg");
				image.put("_data", data1);
				getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
				// saved becomes true only after download, write and insert all succeed. Any
				// exception skips this line.
				saved = true;

			} catch (Exception e) {
				// Any failure in the steps above ends here with a toast, and saved stays false so
				// no success toast follows.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(GalleryActivity.this,
								"Downloaded Unsuccessful.", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, so the dialog can be dismissed and the toast shown directly.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (saved) {
				Toast.makeText(GalleryActivity.this,
						"Successfully downloaded into Image Gallery.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns <external>/<package name> when external storage is mounted, creating it if needed,
	 * and otherwise returns the app's internal files directory.
	 */
	public File getDataFolder(Context context) {
		File dataDir = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dataDir = new File(Environment.getExternalStorageDirectory(),
					PACKAGE_NAME);
			if (!dataDir.isDirectory()) {
				dataDir.mkdirs();
			}
		}

		// Falls back to internal storage when external storage is not mounted or the folder could
		// not be made.
		if (dataDir == null || !dataDir.isDirectory()) {
			dataDir = context.getFilesDir();
		}

		return dataDir;
	}

}
