package com.galdador.emkit.main.maps.svg.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.Maps;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.maps.Map_Item;
import com.galdador.emkit.main.maps.Map_POI;
import com.galdador.emkit.main.maps.Nearme_POI;
import com.galdador.emkit.main.maps.ToolTipDetailActivity;
import com.galdador.emkit.main.maps.path.ExampleFactory;
import com.galdador.emkit.main.maps.path.ExampleNode;
import com.galdador.emkit.main.maps.path.Map;
import com.galdador.emkit.main.maps.path.asynctask.EmkitWalkablePathAsyncTask;
import com.galdador.emkit.main.maps.path.notifier.EmkitWalkablePathNotifier;
import com.galdador.emkit.main.maps.zones.WalkableData;
import com.galdador.emkit.main.maps.zones.WalkableLevel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The indoor SVG map the map deep link opens in the shell. Arguments: "TenentId" shows the level
 * of the store whose custom_metadata_1 is that id and marks it, "SearchTag" shows the POIs
 * carrying that search tag, and "plot" = "true" also draws the walking path from the saved
 * near-me spot to the store over the location's walkable grid.
 */
public class EmkitSvgFragment extends Fragment implements EmkitWalkablePathNotifier {

	private static final String TAG = "EmkitSvgFragment";

	/**
	 * The walkable grid of the current location, once loaded.
	 */
	public static WalkableData walkableData;

	private WebView webView;
	private String tenantId, searchTag;
	private Map_Item level;
	private String svgText;
	private final List<Map_POI> shownPois = new ArrayList<Map_POI>();

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		tenantId = args.getString("TenentId");
		searchTag = args.getString("SearchTag");
		chooseLevel(EmkitInitialization.maps);
		if (level != null) {
			svgText = readSvg(getActivity(), level.getMap_svg_image());
		}

		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.addJavascriptInterface(new MapBridge(), "Android");
		webView.loadUrl("file:///android_asset/emkitmaps/svg_main.html");

		if ("true".equals(args.getString("plot")) && shownPois.size() > 0
				&& EmkitInitialization.maps.getLocation_Id() != null) {
			new EmkitWalkablePathAsyncTask(this, getActivity()).execute(EmkitInitialization.maps.getLocation_Id());
		}
		return webView;
	}

	/**
	 * Picks the level holding the store (or the tagged POIs) and the POIs to mark; without either
	 * it is the default active level, or the first, with all its POIs.
	 */
	private void chooseLevel(Maps maps) {
		shownPois.clear();
		level = null;
		if (maps == null || maps.getMaps() == null || maps.getMaps().isEmpty()) {
			return;
		}
		for (Map_Item item : maps.getMaps()) {
			if (item.getPoi_list() == null) {
				continue;
			}
			for (Map_POI poi : item.getPoi_list()) {
				boolean wanted = tenantId != null ? tenantId.equals(poi.getCustom_metadata_1())
						: searchTag != null && poi.getPoi_search_tags() != null && poi.getPoi_search_tags().contains(searchTag);
				if (wanted && (level == null || level == item)) {
					level = item;
					shownPois.add(poi);
				}
			}
		}
		if (level == null) {
			for (Map_Item item : maps.getMaps()) {
				if ("1".equals(item.getDefault_active())) {
					level = item;
				}
			}
			if (level == null) {
				level = maps.getMaps().get(0);
			}
			if (level.getPoi_list() != null) {
				shownPois.addAll(level.getPoi_list());
			}
		}
	}

	/**
	 * The level's SVG as svgMapDownloadingProcess saved it: the last segment of its URL plus
	 * ".svg" in the files directory. Null when it is not there.
	 */
	static String readSvg(Context context, String svgUrl) {
		if (svgUrl == null || svgUrl.length() == 0) {
			return null;
		}
		File file = new File(context.getFilesDir(), svgUrl.substring(svgUrl.lastIndexOf('/') + 1) + ".svg");
		try {
			Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				text.append(buffer, 0, n);
			}
			in.close();
			return text.toString();
		} catch (Exception e) {
			Logger.e(TAG, "readSvg " + e);
			return null;
		}
	}

	@Override
	public void emkitWalkablePathSuccess(String object) {
		try {
			walkableData = new Gson().fromJson(object, WalkableData.class);
		} catch (Exception e) {
			Logger.e(TAG, "walkable data " + e);
			return;
		}
		if (!isAdded()) {
			return;
		}
		String path = walkingPath(walkableData, level, shownPois.get(0),
				getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("nearmeData", ""));
		if (path != null && webView != null) {
			webView.loadUrl("javascript:plotWalkingPath(" + path + ", true)");
		}
	}

	@Override
	public void emkitWalkablePathError() {
		Logger.e(TAG, "emkitWalkablePathError");
	}

	/**
	 * The shortest walk over the level's grid (cells marked 1) from the saved near-me spot to the
	 * POI, as the arguments of the page's plotWalkingPath: two arrays of x and y fractions of the
	 * map, start first. Null when the spot is not saved or on another level, the level has no
	 * grid, or no walk joins the two.
	 */
	static String walkingPath(WalkableData data, Map_Item level, Map_POI poi, String nearmeData) {
		if (data == null || data.getLevels() == null || level == null || nearmeData == null || nearmeData.length() == 0) {
			return null;
		}
		Nearme_POI start = new Gson().fromJson(nearmeData, Nearme_POI.class);
		if (start.getPosition() == null || poi.getPosition() == null || !level.getLevel_id().equals(start.getLevel_id())) {
			return null;
		}
		int[][] grid = null;
		for (WalkableLevel walkable : data.getLevels()) {
			if (level.getLevel_id().equals(walkable.getLevel_id())) {
				grid = walkable.getMap_matrix();
			}
		}
		if (grid == null || grid.length == 0) {
			return null;
		}
		int rows = grid.length, cols = grid[0].length;
		Map<ExampleNode> map = new Map<ExampleNode>(rows, cols, new ExampleFactory());
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				map.setWalkable(i, j, grid[i][j] == 1);
			}
		}
		int fromX = cell(start.getPosition().getX(), rows), fromY = cell(start.getPosition().getY(), cols);
		List<ExampleNode> nodes = map.findPath(fromX, fromY,
				cell(poi.getPosition().getX(), rows), cell(poi.getPosition().getY(), cols));
		if (nodes.isEmpty()) {
			return null;
		}
		JSONArray xs = new JSONArray(), ys = new JSONArray();
		try {
			xs.put((fromX + 0.5) / rows);
			ys.put((fromY + 0.5) / cols);
			for (ExampleNode node : nodes) {
				xs.put((node.getxPosition() + 0.5) / rows);
				ys.put((node.getyPosition() + 0.5) / cols);
			}
		} catch (JSONException e) {
			return null;
		}
		return xs + ", " + ys;
	}

	private static int cell(String fraction, int size) {
		return Math.max(0, Math.min(size - 1, (int) (Float.parseFloat(fraction) * size)));
	}

	/**
	 * The "Android" object of the page.
	 */
	public class MapBridge {

		@JavascriptInterface
		public String getStringFromJava() {
			return svgText;
		}

		/**
		 * The POIs to mark: id, label, position, tenant id and action type of each.
		 */
		@JavascriptInterface
		public String getCampusJson() {
			JSONArray pois = new JSONArray();
			try {
				for (Map_POI poi : shownPois) {
					if (poi.getPosition() == null) {
						continue;
					}
					JSONObject position = new JSONObject();
					position.put("x", poi.getPosition().getX());
					position.put("y", poi.getPosition().getY());
					JSONObject json = new JSONObject();
					json.put("id", poi.getPoi_id());
					json.put("label", poi.getPoi_title());
					json.put("tenant", poi.getCustom_metadata_1());
					json.put("poi_action_type", poi.getPoi_action_type());
					json.put("position", position);
					pois.put(json);
				}
			} catch (JSONException e) {
				Logger.e(TAG, "getCampusJson " + e);
			}
			return pois.toString();
		}

		/**
		 * A tapped store shape: its id with the "o" marks removed is the tenant id, and the store
		 * details deep link opens for it.
		 */
		@JavascriptInterface
		public void showToast(String msg, double x, double y) {
			Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
			deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app),
					"Stores Details/" + msg.replace("o", ""))));
			startActivity(deeplinkIntent);
		}

		@JavascriptInterface
		public void showDetail(String id) {
			for (Map_POI poi : shownPois) {
				if (poi.getPoi_id() != null && poi.getPoi_id().equals(id)) {
					Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
					intent.putExtra("data", poi);
					intent.putExtra("id", id);
					startActivity(intent);
					return;
				}
			}
		}
	}
}
