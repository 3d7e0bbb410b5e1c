/*
 * Shows a list of headline entries, each rendered as HTML in a WebView row, and opens an article
 * in another activity when a row's text is tapped. onCreateView inflates the layout and marks the
 * home tab icon on MemberHomeFragment as selected. If the network is up, it hands this fragment to
 * the headline notifier library and starts its task; otherwise it shows the no-network dialog.
 * headlineonSuccess(HeadlineModel) turns each record into an EmVendorEntryItem in the shared items
 * list and sets a CKPEntryAdapter, or reveals the empty-state text views. A tap asks the article
 * notifier for that entry, and headlineonSuccess(ArticleModel) launches EmVendorWebViewActivity
 * with the article's detail data.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.ArticleModel;
import com.galdador.emkit.main.ArticleNotifier;
import com.galdador.emkit.main.ArticleNotifierExternal;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.HeadLineNotifier;
import com.galdador.emkit.main.HeadLineNotifierExternal;
import com.galdador.emkit.main.HeadlineModel;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.Records;
import com.galdador.emkit.pulltorefresh.library.internal.Utils;

import java.io.File;
import java.util.ArrayList;

public class HeadlinesFragment extends Fragment implements HeadLineNotifier,
		ArticleNotifier {
	private static final int BUF_SIZE = 8 * 1024;
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	public static File dexInternalStoragePath;
	private ListView homestrem_listView;
	private TextView timerValue;
	private Button startButton;
	private Button pauseButton;
	/**
	 * updateTimerThread adds timeSwapBuff to the time elapsed since startTime and stores the sum
	 * in updatedTime.
	 */
	private long startTime = 0L;
	private Handler customHandler = new Handler();

	long timeInMilliseconds = 0L;

	long timeSwapBuff = 0L;

	long updatedTime = 0L;

	private Context tempContext;
	/**
	 * Root view kept so headlineonSuccess can find the empty-state text views after onCreateView
	 * returns; it is null until onCreateView runs.
	 */
	View v;
	String webViewList[] = {
			"http://www.portal-one.example/MemberLogin/tabid/1210/Default.aspx?returnurl=%2f",
			"http://vendor-site.example", "http://google.com/",
			"http://vendor-site.example/about-us/company/" };
	String[] titleList = {};
	/**
	 * Rows for the list: cleared in onCreateView, filled by headlineonSuccess, then handed by
	 * reference to CKPEntryAdapter.
	 */
	ArrayList<EmVendorItem> items = new ArrayList<EmVendorItem>();
	private boolean regFlag = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.emkit_skidata_activity_home_stream,
				container, false);

		homestrem_listView = (ListView) v.findViewById(R.id.homestrem_listView);
		// The list is a field that outlives the view, so without this clear a recreated view would
		// append a second copy of the headlines.
		items.clear();

		try {
			if (Utils.isNetworkAvailable(getActivity())) {
				HeadLineNotifierExternal lib = EmkitInstance
						.getSKIDATAInstance(getActivity())
						.GetHeadLineNotifierExternal();
				
				lib.setValues(this, getActivity());
				lib.executeTask();
				

			} else {
				Utils.showNoNetworkDialog(getActivity(), "");
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}

		// These tab icons are static fields of MemberHomeFragment, so its views must already exist
		// here; home gets the selected icon and the other three the plain ones.
		MemberHomeFragment.homeImage
				.setImageResource(R.drawable.emkit_vendor_home_icon_selected);
		MemberHomeFragment.accountImage
				.setImageResource(R.drawable.emkit_vendor_account_icon);
		MemberHomeFragment.earnImage
				.setImageResource(R.drawable.emkit_vendor_earn_icon);
		MemberHomeFragment.rewardsImage
				.setImageResource(R.drawable.emkit_vendor_rewards_icon);

		return v;
	}

	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			// Example: with timeSwapBuff 0 and 75250 ms since startTime, secs is 75, mins 1, hours
			// 0, secs becomes 15 and milliseconds 250, giving "00:01:15:250".
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds;

			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			int hours = mins / 60;
			secs = secs % 60;
			int milliseconds = (int) (updatedTime % 1000);
			timerValue.setText("" + String.format("%02d", hours) + ":"
					+ String.format("%02d", mins) + ":"
					+ String.format("%02d", secs) + ":"
					+ String.format("%03d", milliseconds));

			// Re-posts itself with zero delay, so once posted it keeps refreshing the text until
			// it is removed from customHandler.
			customHandler.postDelayed(this, 0);
		}

	};

	@Override
	public void headlineonSuccess(HeadlineModel res) {

		ArrayList<Records> records = res.getRecords();
		// An empty record list goes to the else branch, which shows the header and not-available
		// text views instead of filling the list.
		if (records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				Records rec = records.get(i);
				// Concatenating with an empty string turns the article ID into a String for the
				// entry's second field.
				items.add(new EmVendorEntryItem(rec.getHTMLSnippet(), ""
						+ rec.getArticleID()));

			}

			// The callback can arrive after the fragment is detached, when getActivity() returns
			// null; items are still appended, but the adapter is built only while an activity
			// exists.
			if (getActivity() != null) {

				CKPEntryAdapter adapter = new CKPEntryAdapter(getActivity(),
						items);
				homestrem_listView.setAdapter(adapter);
			}
		} else {

			TextView header_textView = (TextView) v
					.findViewById(R.id.header_textView);
			header_textView.setVisibility(View.VISIBLE);
			header_textView
					.setTypeface(EmVendorUtility.RobotoBd);

			TextView notavailable = (TextView) v
					.findViewById(R.id.notavailable);
			notavailable.setVisibility(View.VISIBLE);
			notavailable
					.setTypeface(EmVendorUtility.RobotoRg);
		}

	}

	@Override
	public void headlinesonError() {

	}

	/**
	 * Builds each row from an EmVendorEntryItem: the WebView shows the entry's HTML and the text
	 * view requests the entry's article.
	 */
	public class CKPEntryAdapter extends ArrayAdapter<EmVendorItem> implements
			View.OnTouchListener {

		private ArrayList<EmVendorItem> items;
		private LayoutInflater vi;
		private Context context;

		/**
		 * Holder of the row being built; getView sets it before calling loadWebView, which reads
		 * it, so the two must stay in that order.
		 */
		VenueWidgetHolder widgetHolder = null;

		public class VenueWidgetHolder {
			RelativeLayout relativelayout;
			TextView textview;
			WebView webView;

		}

		public CKPEntryAdapter(Context context, ArrayList<EmVendorItem> items) {
			// getView builds every row itself, so the base class is given 0 as its layout
			// resource.
			super(context, 0, items);
			this.context = context;
			this.items = items;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			final EmVendorItem i = items.get(position);

			if (i != null) {

				// The cast holds because headlineonSuccess adds only EmVendorEntryItem objects to
				// the list.
				final EmVendorEntryItem ei = (EmVendorEntryItem) i;

				widgetHolder = null;

				// A new row is inflated and its holder is stored as the tag; a recycled row gets
				// its holder back from the tag.
				if (v == null) {
					v = vi.inflate(R.layout.emkit_vendor_homestream_list, null);
					widgetHolder = new VenueWidgetHolder();
					// Save the VenueWidgetHolder object in the cache
					v.setTag(widgetHolder);
					widgetHolder.relativelayout = (RelativeLayout) v
							.findViewById(R.id.head_rl);
					widgetHolder.textview = (TextView) v
							.findViewById(R.id.textviewtran);
					widgetHolder.webView = (WebView) v
							.findViewById(R.id.webView);

				} else {
					widgetHolder = (VenueWidgetHolder) v.getTag();
				}

				// Runs for recycled rows too, so a reused row never keeps the previous entry's
				// page.
				loadWebView(ei.title);

				// Tapping the overlay text requests the article for this entry
				widgetHolder.textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// A notifier is fetched on each tap and given this fragment as the
							// ArticleNotifier, the activity, and the entry's subtitle.
							ArticleNotifierExternal lib = EmkitInstance
									.getSKIDATAInstance(getActivity())
									.GetArticleNotifierExternal();
							lib.setValues(HeadlinesFragment.this, getActivity(), ei.subtitle);
							lib.executeTask();

						} catch (Exception exception) {
							exception.printStackTrace();
						}

					}
				});

			}
			return v;

		}

		// Renders the HTML snippet with the cell stylesheet from the assets
		public void loadWebView(String url) {

			String largeTxtCss = "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/eMSKIHomeCellstyle_2.css\" />";

			String toggle_ON_value = 

			largeTxtCss+ url ;

			widgetHolder.webView.setWebViewClient(new MainWebViewClient());

			widgetHolder.webView.getSettings().setDomStorageEnabled(true);
			widgetHolder.webView.getSettings().setJavaScriptEnabled(true);

			widgetHolder.webView.getSettings().setBuiltInZoomControls(false);
			widgetHolder.webView.setVerticalScrollBarEnabled(false);
			widgetHolder.webView.setHorizontalScrollBarEnabled(false);

			widgetHolder.webView.getSettings().setDefaultFontSize(25);
			// setLayerType exists only from API 11, so older devices skip it and keep the default
			// layer type.
			if (Build.VERSION.SDK_INT >= 11) {
				widgetHolder.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,
						null);
			}

			// Loading data with a base URL, rather than with loadData, lets the relative
			// stylesheet link resolve.
			widgetHolder.webView.loadDataWithBaseURL("file:///android_asset/",
					toggle_ON_value, "text/html", "UTF-8", null);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (v.getId() == R.id.webView
					&& event.getAction() == MotionEvent.ACTION_DOWN) {

			}
			return false;
		}

		private class MainWebViewClient extends WebViewClient {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}

			/**
			 * Returning true after loading the URL in this view keeps link navigation inside the
			 * row's WebView.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		}

	}

	/**
	 * This overload takes an ArticleModel and handles the article result; both the activity and
	 * the model must be non-null before anything starts.
	 */
	@Override
	public void headlineonSuccess(ArticleModel res) {
		
		if(getActivity() !=null  && res != null){
			Intent i = new Intent(getActivity(), EmVendorWebViewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle bundle = new Bundle();
			// The article's detail data is passed to the web view activity as the "web_url" string
			// extra.
			bundle.putString("web_url", res.getDetailTypeData());
			i.putExtras(bundle);

			startActivity(i);
		}
		
		
		
	}

	

}
