/*
 * Host apps call the kit through this object, and most of its state is static so the kit's screens
 * can read it directly. Stores, maps, CMS stores and offers, categories and unreadCount are filled
 * by this instance's own notifier callbacks, which emkitStoresCall, onResumeStoresCall,
 * updateUnreadMessages and getCategoriesDetails start. All plugin loads share one DexClassLoader
 * made on first use. In the task requests, a plugin that cannot be loaded or cast leaves the
 * notifier uncalled. Settings and ids live in the "emkit_info" preferences that init_eMKit fills.
 * Profile changes chain through updateSpecificProperty, updateProfilePropSuccess,
 * updateProfileData and onLogInAppSuccess back to the app.
 */
package com.galdador.emkit.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.galdador.emkit.main.cards.EmkitCardActivity;
import com.galdador.emkit.main.categories.CategoriesList;
import com.galdador.emkit.main.categories.CategoriesListExternal;
import com.galdador.emkit.main.categories.CategoriesListNotifier;
import com.galdador.emkit.main.categories.EmkitCategoriesFragment;
import com.galdador.emkit.main.categories.TopCategoriesList;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationExternal;
import com.galdador.emkit.main.maps.EmkitAcceptLocationInvitationNotifier;
import com.galdador.emkit.main.maps.EmkitCarParkingExternal;
import com.galdador.emkit.main.maps.EmkitCarParkingNotifier;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationExternal;
import com.galdador.emkit.main.maps.EmkitChangeMyLocationNotifier;
import com.galdador.emkit.main.maps.EmkitFindFriendsListExternal;
import com.galdador.emkit.main.maps.EmkitFindFriendsListNotifier;
import com.galdador.emkit.main.maps.EmkitFriendsInviteNotifier;
import com.galdador.emkit.main.maps.EmkitInitiateFriendsExternal;
import com.galdador.emkit.main.maps.EmkitInitiateFriendsNotifier;
import com.galdador.emkit.main.maps.EmkitInviteExternalNotifier;
import com.galdador.emkit.main.maps.EmkitMapListActivity;
import com.galdador.emkit.main.maps.EmkitMapNearMeNotifier;
import com.galdador.emkit.main.maps.EmkitMapNearMeNotifierExternal;
import com.galdador.emkit.main.maps.EmkitMapsStatsListExternal;
import com.galdador.emkit.main.maps.EmkitMapsStatsListNotifier;
import com.galdador.emkit.main.maps.Emkit_BulkMapData_Utility;
import com.galdador.emkit.main.maps.Emkit_Map_Utility;
import com.galdador.emkit.main.maps.MapFindFriendExternal;
import com.galdador.emkit.main.maps.MapFindFriendNotifier;
import com.galdador.emkit.main.maps.MapListExternal;
import com.galdador.emkit.main.maps.MapListNotifier;
import com.galdador.emkit.main.maps.MapNotifierExternal;
import com.galdador.emkit.main.maps.MapPlayerListExternal;
import com.galdador.emkit.main.maps.MapPlayerListNotifier;
import com.galdador.emkit.main.maps.MapResponseNotifier;
import com.galdador.emkit.main.maps.svg.fragment.EmkitSvgFragment;
import com.galdador.emkit.main.maps.svg.util.Utility;
import com.galdador.emkit.main.messages.EmkitDeleteMessagesExternal;
import com.galdador.emkit.main.messages.EmkitDeleteMessagesNotifier;
import com.galdador.emkit.main.messages.EmkitMessagesExternal;
import com.galdador.emkit.main.messages.EmkitMessagesFragment;
import com.galdador.emkit.main.messages.EmkitMessagesNotifier;
import com.galdador.emkit.main.messages.EmkitUnreadMessagesExternal;
import com.galdador.emkit.main.messages.EmkitUnreadMessagesNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerCardsExternalNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerCardsListActivity;
import com.galdador.emkit.main.scavengerhunt.ScavengerSubExternalNotifier;
import com.galdador.emkit.main.scavengerhunt.ScavengerSubNotifier;
import com.galdador.emkit.main.scavengerhunt.VuforiaCardNotifier;
import com.galdador.emkit.main.settings.EmkitAboutActivity;
import com.galdador.emkit.main.settings.EmkitSettingsActivity;
import com.galdador.emkit.main.settings.EmkitSettingsFragment;
import com.galdador.emkit.main.stores.EmkitFavouriteStorePoiListExternal;
import com.galdador.emkit.main.stores.EmkitFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStorePoiListExternal;
import com.galdador.emkit.main.stores.EmkitGetFavouriteStoresPoiListNotifier;
import com.galdador.emkit.main.stores.EmkitStoresSearchFragment;
import com.galdador.emkit.main.stores.StoreDetails;
import com.galdador.emkit.main.stores.StoreListExternal;
import com.galdador.emkit.main.stores.StoresListNotifier;
import com.galdador.emkit.main.umberco.EmkitStoresDetailsFragment;
import com.galdador.emkit.main.umberco.asyncTask.EmkitOffersAsyncTask;
import com.galdador.emkit.main.umberco.asyncTask.EmkitStoresAsyncTask;
import com.galdador.emkit.main.umberco.holders.EmkitHours;
import com.galdador.emkit.main.umberco.holders.EmkitOffersList;
import com.galdador.emkit.main.umberco.holders.EmkitStoresList;
import com.galdador.emkit.main.umberco.notifiers.EmkitOffersListNotifier;
import com.galdador.emkit.main.umberco.notifiers.EmkitStoresNotifier;
import com.galdador.emkit.main.vendor.BalanceNotifier;
import com.galdador.emkit.main.vendor.BalanceNotifierExternal;
import com.galdador.emkit.main.vendor.DefaultCardExternalNotifier;
import com.galdador.emkit.main.vendor.DefaultCardNotifier;
import com.galdador.emkit.main.vendor.EmVendorChooserActivity;
import com.galdador.emkit.main.vendor.EmVendorMemberActivity;
import com.galdador.emkit.main.vendor.EmVendorRedeemableFragment;
import com.galdador.emkit.main.vendor.EmVendorWebViewActivity;
import com.galdador.emkit.main.vendor.EmVendorOffersExternal;
import com.galdador.emkit.main.vendor.EmkitBenefitStatsExternal;
import com.galdador.emkit.main.vendor.EmkitBenefitStatsNotifier;
import com.galdador.emkit.main.vendor.EmkitTrueCashDataNotifier;
import com.galdador.emkit.main.vendor.EmkitTruecashDataExternal;
import com.galdador.emkit.main.vendor.EmkitWalletCardUpdateExternal;
import com.galdador.emkit.main.vendor.EmkitWalletCardUpdateNotifier;
import com.galdador.emkit.main.vendor.EmkitWalletLoadedNotifier;
import com.galdador.emkit.main.vendor.EmkitWalletLoadedNotifierExternal;
import com.galdador.emkit.main.vendor.EmkitWalletSeatLoadedNotifier;
import com.galdador.emkit.main.vendor.EmkitWalletSeatLoadedNotifierExternal;
import com.galdador.emkit.main.vendor.EmvendorEventListNotifier;
import com.galdador.emkit.main.vendor.EmvendorEventListNotifierExternal;
import com.galdador.emkit.main.vendor.EmvendorMemberRewardFragment;
import com.galdador.emkit.main.vendor.EmvendorMyRewardsTabFragment;
import com.galdador.emkit.main.vendor.EmvendorOffersNotifier;
import com.galdador.emkit.main.vendor.EmvendorPickuplocationImageNotifier;
import com.galdador.emkit.main.vendor.EmvendorPickuplocationImageNotifierExternal;
import com.galdador.emkit.main.vendor.MemberHomeFragment;
import com.galdador.emkit.main.vendor.PromoCodeFragment;
import com.galdador.emkit.main.vendor.QRCodeExternalNotifier;
import com.galdador.emkit.main.vendor.QrcodeNotifier;
import com.galdador.emkit.main.vendor.SearchUserExternalNotifier;
import com.galdador.emkit.main.vendor.SearchUserNotifier;
import com.galdador.emkit.main.vendor.UpdateProfilePropNotifier;
import com.galdador.emkit.main.vendor.WalletNotifier;
import com.galdador.emkit.main.vendor.WalletNotifierExternal;
import com.galdador.emkit.main.vendor.WalletPostExternalNotifier;
import com.galdador.emkit.main.vendor.WalletPostNotifier;
import com.galdador.emkit.main.vendor.WalletXMLNotifier;
import com.galdador.emkit.main.vendor.WalletXMLNotifierExternal;
import com.galdador.emkit.main.vendor.ZiploopScanData;
import com.galdador.emvenue.main.EmVenue;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import dalvik.system.DexClassLoader;
import microsoft.aspnet.signalr.client.SignalrExternalNotifier;
import microsoft.aspnet.signalr.client.hubs.SignalRNotifier;
import microsoft.aspnet.signalr.client.test.integration.ApplicationContext;
import microsoft.aspnet.signalr.client.test.integration.TransportType;
import microsoft.aspnet.signalr.client.test.integration.android.AndroidTestPlatformContext;
import microsoft.aspnet.signalr.client.test.integration.tests.MiscTests;

/**
 * The kit's one instance, handed out by EmkitInstance.getInstance. Each request loads its plugin
 * task by class name from emkit_dex.jar, casts it to the matching External interface, then calls
 * setValues and executeTask with the caller's notifier, which gets the raw reply.
 */
public class EmkitInitialization extends EmkitInstance implements StoresListNotifier,
		MapResponseNotifier, EmkitStoresNotifier, EmkitOffersListNotifier, EmkitUnreadMessagesNotifier,
		ScavengerSubNotifier, UpdateProfilePropNotifier, LogInAppNotifier, ErrorNotifier {

	private static final String TAG = "EmkitInitialization";
	/**
	 * Looked up in the app's private "lib" directory, which getDir names app_lib, and optimized
	 * code goes to app_outdex. The jar has to be there before the first plugin request. Otherwise
	 * only classes the app itself holds can load, and every other plugin load fails.
	 */
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
	/**
	 * Prefix of every plugin class name. loadPluginClass("asynctask.UpdateUserAsyncTask") loads
	 * com.galdador.emkit.plugin.asynctask.UpdateUserAsyncTask, so renaming a plugin package means
	 * changing each suffix string below.
	 */
	private static final String PLUGIN = "com.galdador.emkit.plugin.";

	/* Data shared by the kit's screens */
	public static StoreDetails stores;
	/**
	 * maps, stores, emkitStoresList and emkitOffersList are each replaced whole by this instance's
	 * callbacks when their load succeeds, and they keep their old value when it fails. Null means
	 * nothing has loaded yet, and onResumeStoresCall uses that to pick what to fetch again.
	 */
	public static Maps maps;
	/**
	 * Set by the wrapper in getCategoriesDetails on every reply Gson can read, whichever screen
	 * asked.
	 */
	public static CategoriesList emkitcategoriesList;
	public static TopCategoriesList emkitTopcategoriesList;
	public static EmkitStoresList emkitStoresList;
	public static EmkitOffersList emkitOffersList;
	public static EmkitHours emkitHours;
	/**
	 * Written only by onEmkitUnreadMessagesSuccess. It starts at 0 and keeps its last value when a
	 * refresh fails.
	 */
	public static int unreadCount;
	public static BeaconListData beaconListData;
	/**
	 * processZipLoopScans sends this object as Gson writes it, so it has to be filled before that
	 * call. While it is null it is sent as the text null.
	 */
	public static ZiploopScanData ziploopScanData;

	/* Hosts handed over by the app */
	public static Context tabcontext;
	/**
	 * Receives onUserIdReceived and onUserResponse only if it implements PreIniteMkitNotifier; set
	 * it through initAppApplication before init_eMKit so it also gets the install's eMkit id.
	 * tabcontext, set by initTab, is cast to EmkitTabNotifer in getMemberCentral, so it has to
	 * implement that interface.
	 */
	public static Context appApplicationcontext;
	/**
	 * tempContext, fragtrans and vg hold the last host passed to skidata_Login, and each call
	 * overwrites them.
	 */
	public static Context tempContext;
	public static FragmentTransaction fragtrans;
	public static ViewGroup vg;
	public static VuforiaCardNotifier vuforiaNotify;

	public static int notificationIcon;

	/**
	 * The construction context serves the methods that take no context, and it is the parent
	 * loader and directory source for the plugin loader. Activities started from it add
	 * FLAG_ACTIVITY_NEW_TASK, because it need not be an activity.
	 */
	private Context mContext;
	/**
	 * Made once by getClassLoader and shared by every plugin load of this instance.
	 */
	private DexClassLoader classLoader;
	/**
	 * Kept after the first successful load; see GetScavengerCardsExternal.
	 */
	private ScavengerCardsExternalNotifier scavengerCardsExternal;
	/**
	 * Read by updateProfilePropSuccess to decide whether to sign in again. updateSpecificProperty
	 * clears it, and updateSkidataProfile sets it after the request is sent.
	 */
	private boolean reloadProfile;

	protected EmkitInitialization(Context context) {
		mContext = context;
	}

	/**
	 * The loader on app_lib/emkit_dex.jar. Its parent is the app's class loader, so classes the
	 * jar does not hold are looked up there.
	 */
	public DexClassLoader getClassLoader() {
		// Built on first use and reused afterwards, so the jar is opened and its optimized copy
		// written once per instance.
		if (classLoader == null) {
			File dexInternalStoragePath = new File(mContext.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
			File optimizedDexOutputPath = mContext.getDir("outdex", Context.MODE_PRIVATE);
			// null here means no native library path for the plugins. With the app's loader as
			// parent, a class name is looked up there first and then in the jar.
			classLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(),
					optimizedDexOutputPath.getAbsolutePath(), null, mContext.getClassLoader());
		}
		return classLoader;
	}

	private Object loadPluginClass(String name) throws Exception {
		// Loads the class by full name and makes an instance through its public no-argument
		// constructor. A class that is absent, abstract or lacks that constructor throws here, and
		// a wrong type throws at the caller's cast. Callers catch both alike.
		Class libProviderClazz = getClassLoader().loadClass(PLUGIN + name);
		return libProviderClazz.newInstance();
	}

	public ActivityManagerExternal getActivityExternal() {
		try {
			// Null when the plugin cannot be loaded or is not an ActivityManagerExternal, so
			// callers need to check. The next two getters return null in the same way.
			return (ActivityManagerExternal) loadPluginClass("external.ActivityManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public EmViewTransparentActivityExternal geteMviewExternal() {
		try {
			return (EmViewTransparentActivityExternal) loadPluginClass("external.EmViewTransparentActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public UtilityExternal getUtilityExternal() {
		try {
			// A new plugin object comes back on every call. Each caller below checks it for null
			// and skips its step when loading failed, except clearGimbalData, which then reports
			// success.
			return (UtilityExternal) loadPluginClass("utils.Utility");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The same task serves both calls of a list screen: one sets its values, the next executes it.
	 */
	public ScavengerCardsExternalNotifier GetScavengerCardsExternal() {
		// The cache is kept only on success. After a failed load the field stays null, this
		// returns null, and the next call tries again.
		try {
			if (scavengerCardsExternal == null)
				scavengerCardsExternal = (ScavengerCardsExternalNotifier) loadPluginClass("scavengerhunt.asynctask.ScavengerCardsAsyncTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scavengerCardsExternal;
	}

	/* Start-up */

	/**
	 * Writes what every request reads from "emkit_info": the server domain, the API key, the rewards
	 * cart's shipping settings and this install's eMkit user id, kept from the first start. A context
	 * that waits for the framework is then told it is ready.
	 */
	public void init_eMKit(Context context) {
		SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Written from resources on every start, so a changed domain, key or shipping value takes
		// effect at the next init_eMKit.
		editor.putString("domainname", context.getResources().getString(R.string.emkit_server_domain));
		editor.putString("eMkitAPIKey", context.getResources().getString(R.string.emkitAPIKey));
		editor.putString("SHIPPING_FLAT_FEE", context.getResources().getString(R.string.emkit_shipping_flat_fee));
		editor.putString("SHIPPING_OPTION_1", context.getResources().getString(R.string.emkit_shipping_option_1));
		editor.putString("SHIPPING_OPTION_3", context.getResources().getString(R.string.emkit_shipping_option_3));
		editor.putString("SHIPPING_OPTION_4", context.getResources().getString(R.string.emkit_shipping_option_4));
		// A random UUID is generated only when no id is stored, so one install keeps one eMkit id
		// across starts. Until this first runs, geteMp2UserId and getEmpUserId return null.
		if (pref.getString("emp2UserId", null) == null) {
			editor.putString("emp2UserId", UUID.randomUUID().toString());
		}
		// Both start-up flags are stored as the string "1", not as booleans.
		editor.putString("EmkitInitFlag", "1");
		editor.putString("emkit_init", "1");
		// commit is synchronous, so the values are in place when the log line and the callbacks
		// below read them.
		editor.commit();
		Logger.i(TAG, "init_eMKit emp2UserId " + pref.getString("emp2UserId", null));
		// Only a context implementing PreIniteMkitNotifier is told; a plain context still gets the
		// full set-up.
		if (context instanceof PreIniteMkitNotifier) {
			((PreIniteMkitNotifier) context).onFrameworkReady(true);
		}
		// The app host gets the eMkit id here. After sign-in, processUserDetails sends it the
		// member's id through the same callback.
		if (appApplicationcontext instanceof PreIniteMkitNotifier) {
			((PreIniteMkitNotifier) appApplicationcontext).onUserIdReceived(geteMp2UserId());
		}
	}

	public void setNotificationIcon(int resId) {
		notificationIcon = resId;
	}

	/**
	 * Keeps the splash as the host told about sign-in and sign-up.
	 */
	public void initTab(Activity activity) {
		tabcontext = activity;
	}

	public void initAppApplication(Context context) {
		appApplicationcontext = context;
	}

	public String geteMp2UserId() {
		return mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("emp2UserId", null);
	}

	/**
	 * Same key as geteMp2UserId, read through the given context instead of mContext; null before
	 * the first init_eMKit.
	 */
	public String getEmpUserId(Context context) {
		return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("emp2UserId", null);
	}

	/**
	 * The platform's ANDROID_ID, unlike emp2UserId, which the kit makes itself.
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/* Sign-in state */

	/**
	 * Signed in means "login_res" is stored and is neither "0" nor "null".
	 */
	public boolean isUserSignedIntoSkidata(Context context) {
		// login_res holds the stored login reply, and emkitLogout writes "0" instead of removing
		// it. So "0", the text "null" or no entry read as signed out, and any other text, such as
		// a JSON reply, reads as signed in.
		String loginStatus = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("login_res", null);
		return loginStatus != null && !loginStatus.equals("0") && !loginStatus.equals("null");
	}

	public String getUserId(Context context) {
		return getSKIDATAInstance(context).getUserIdfromSkidata();
	}

	private UserData getUserData(Context context) {
		try {
			String res = getSKIDATAInstance(context).getStoreDetailsExternal().getLogInResExternal(context);
			// An empty or missing reply, a reply Gson cannot read, or any failure while fetching
			// the stored reply gives null. Callers take null as nobody signed in.
			if (res != null && res.length() > 0) {
				return new Gson().fromJson(res, UserData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hands the signed-in member's id and stored login reply to the app.
	 */
	public void processUserDetails(Context context) {
		// Nothing is sent unless the app host implements PreIniteMkitNotifier and a member is
		// signed in.
		if (appApplicationcontext instanceof PreIniteMkitNotifier && isUserSignedIntoSkidata(context)) {
			PreIniteMkitNotifier notifier = (PreIniteMkitNotifier) appApplicationcontext;
			// The id is sent first, then the stored login reply as raw text.
			notifier.onUserIdReceived(getUserId(context));
			notifier.onUserResponse(getSKIDATAInstance(context).getStoreDetailsExternal().getLogInResExternal(context));
		}
	}

	/**
	 * Signs in again with the stored credentials, so the stored login reply is current.
	 */
	public void updateProfileData() {
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String uname = pref.getString("uname", null);
		String pwd = pref.getString("pwd", null);
		// Without stored credentials, whether never saved or removed by emkitLogout, nothing
		// happens and no callback comes.
		if (uname != null && pwd != null) {
			SkiData skiData = getSKIDATAInstance(mContext);
			// This instance listens, so onLogInAppSuccess passes the refreshed details on to the
			// app.
			skiData.setLogInAppNotifier(this);
			skiData.LoginMethod(uname, pwd);
		}
	}

	public void emkitLogout() {
		// The member service is logged out before the stored keys are removed.
		getSKIDATAInstance(mContext).logout();
		SharedPreferences.Editor editor = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
		// Marked "0" rather than removed, so isUserSignedIntoSkidata reads signed out. emp2UserId
		// and the location and audio switches stay, so the install keeps its eMkit id and
		// settings.
		editor.putString("login_res", "0");
		editor.remove("uname");
		editor.remove("pwd");
		editor.remove("USERID");
		editor.remove("PortalID");
		editor.remove("MemberType");
		editor.remove("MemberRole");
		editor.commit();
	}

	/**
	 * Sets one profile property of the signed-in member; with reloadProfile the member is signed
	 * in again afterwards, so the stored login reply holds the new value.
	 */
	public void updateSkidataProfile(String propertyName, String propertyValue, boolean reloadProfile) {
		SkiData skiData = getSKIDATAInstance(mContext);
		// Portal and user id come from the stored member. The flag is stored only after the
		// request is sent, so it is in place for a reply that comes later.
		updateSpecificProperty(skiData.getStoreDetailsExternal().getUserPortalIdExternal(mContext),
				skiData.getUserIdfromSkidata(), propertyName, propertyValue);
		this.reloadProfile = reloadProfile;
	}

	public void updateSpecificProperty(String portalId, String userId, String propertyName, String propertyValue) {
		try {
			// The body holds a single property. For Nickname set to Ace it is
			// {"UserID":"42","PortalID":"1","ProfileProperties":[{"PropertyName":"Nickname","PropertyValue":"Ace"}]}.
			// A null value drops its key, as JSONObject.put does for null.
			JSONObject property = new JSONObject();
			property.put("PropertyName", propertyName);
			property.put("PropertyValue", propertyValue);
			JSONObject body = new JSONObject();
			body.put("UserID", userId);
			body.put("PortalID", portalId);
			body.put("ProfileProperties", new JSONArray().put(property));
			// Cleared before sending, so a direct call never starts a sign-in afterwards; only
			// updateSkidataProfile turns it back on.
			reloadProfile = false;
			getSKIDATAInstance(mContext).updateProfileProperties(this, mContext, userId, portalId, body.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateProfilePropSuccess(String res) {
		Logger.i(TAG, "updateProfilePropSuccess " + res);
		// With the flag set, the member is signed in again. The flag is not cleared here, so it
		// stays on until the next updateSpecificProperty.
		if (reloadProfile) {
			updateProfileData();
		}
	}

	@Override
	public void updateProfilePropError() {
		Logger.i(TAG, "updateProfilePropError");
	}

	@Override
	public void onLogInAppSuccess(String res) {
		Logger.i(TAG, "profile reloaded");
		processUserDetails(mContext);
	}

	@Override
	public void onLogInAppError() {
		Logger.i(TAG, "profile reload failed");
	}

	@Override
	public void onError(String error) {
		Logger.i(TAG, "onError " + error);
	}

	/**
	 * The member's points still to spend, or 0 when nobody is signed in.
	 */
	public int avialablityPoints(Context context) {
		// Points remaining come from the stored login reply. A missing reply, or a reply without a
		// current-points block, gives 0.
		UserData userData = getUserData(context);
		if (userData == null || userData.getCurrentPoints() == null) {
			return 0;
		}
		return userData.getCurrentPoints().getPointsRemaining();
	}

	public void checkIfUserPresentInSkidata(SearchUserNotifier notifier, Context context, String searchString) {
		try {
			// Here the plugin's setValues takes the notifier before the context. The argument
			// order differs between tasks and follows each External interface.
			SearchUserExternalNotifier lib = (SearchUserExternalNotifier) loadPluginClass("skidata.asynctask.SearchUserAsyncTask");
			lib.setValues(notifier, context, searchString);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tells the eMkit server about the user; the map is sent as its JSON.
	 */
	public void emkitUpdateUserInfo(UpdateUserNotifier notifier, Context context, HashMap<String, String> userInfo) {
		try {
			UpdateUserNotifierExternal lib = (UpdateUserNotifierExternal) loadPluginClass("asynctask.UpdateUserAsyncTask");
			lib.setValues(notifier, context);
			// The map goes as its Gson JSON, so a single entry k to v is sent as {"k":"v"}. With
			// several keys the order follows the HashMap, not insertion order.
			lib.executeTask(new Gson().toJson(userInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Views */

	public Fragment emkitMemberReward() {
		// Each view getter returns a new fragment on every call. Only the deep-link getter below
		// sets arguments, and placing the fragment is left to the host.
		return new EmvendorMemberRewardFragment();
	}

	public Fragment emkitMyrewardsTabView() {
		return new EmvendorMyRewardsTabFragment();
	}

	public Fragment emkitPromoCodeView() {
		return new PromoCodeFragment();
	}

	public Fragment emkitRedeemableView() {
		return new EmVendorRedeemableFragment();
	}

	public Fragment emkitSearchStoresView() {
		return new EmkitStoresSearchFragment();
	}

	public Fragment emkitInlineView() {
		return new EmkitCategoriesFragment();
	}

	public Fragment emkitMessagesView() {
		return new EmkitMessagesFragment();
	}

	public Fragment emkitSVGMapView() {
		return new EmkitSvgFragment();
	}

	public Fragment emkitSettingsView() {
		return new EmkitSettingsFragment();
	}

	public Fragment emkitStoreDetailsView() {
		return new EmkitStoresDetailsFragment();
	}

	/**
	 * The member home, opened on the page the deep link path names. The app's rewards-tab link
	 * (mytabrewards_deeplink), whose caller hands it a "from" argument, opens the rewards tab.
	 */
	public Fragment gettingEmkitSkidataFragment(String deepLinkPath, Context context) {
		// The path has to equal "/" plus the resource value exactly. With the value rewards,
		// "/rewards" opens the rewards tab, while "/rewards/" or any other path opens member home
		// with the path in "DeepLinkValue". A null path throws.
		if (deepLinkPath.equals("/" + context.getResources().getString(R.string.mytabrewards_deeplink))) {
			return emkitMyrewardsTabView();
		}
		MemberHomeFragment fragment = new MemberHomeFragment();
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("DeepLinkValue", deepLinkPath);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The signed-in member as {"url","name","points"}, or "" when nobody is signed in.
	 */
	public String emkitMemberView(Activity activity) {
		UserData userData = getUserData(activity);
		if (userData == null) {
			// Callers get an empty string, not JSON, when there is no member, and need to tell the
			// two apart.
			return "";
		}
		HashMap<String, String> member = new HashMap<String, String>();
		String avatar = userData.getAvatar();
		// The avatar is a relative path appended to the image base URL resource: base B and avatar
		// a.png give Ba.png. A missing or empty avatar gives an empty url.
		member.put("url", avatar != null && avatar.length() > 0 ? activity.getResources().getString(R.string.emkit_vendor_image_base_url) + avatar : "");
		member.put("name", userData.getDisplayName());
		// Points go as text, with "0" when the reply has no current-points block, the same as
		// avialablityPoints.
		member.put("points", userData.getCurrentPoints() != null ? userData.getCurrentPoints().getPointsRemaining() + "" : "0");
		return new Gson().toJson(member);
	}

	public void displayeMView(EmViewType viewType) {
		Class screen;
		// Member login and sign-in both open the chooser. Every type not listed here falls to
		// default and opens the member screen.
		switch (viewType) {
			case EMVIEW_SCAVENGERLIST:
				screen = ScavengerCardsListActivity.class;
				break;
			case EMVIEW_MAP:
				screen = EmkitMapListActivity.class;
				break;
			case EMVIEW_SETTINGS:
				screen = EmkitSettingsActivity.class;
				break;
			case EMVIEW_CARDS:
				screen = EmkitCardActivity.class;
				break;
			case EMVIEW_ABOUT:
				screen = EmkitAboutActivity.class;
				break;
			case EMVIEW_MEMBERLOGIN:
			case EMVIEW_SIGNIN:
				screen = EmVendorChooserActivity.class;
				break;
			default:
				screen = EmVendorMemberActivity.class;
				break;
		}
		Intent intent = new Intent(mContext, screen);
		// mContext need not be an activity, and starting an activity from a non-activity context
		// needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser gets "true" here and "false" from skidata_Login.
		intent.putExtra("flag", "true");
		mContext.startActivity(intent);
	}

	/**
	 * Shows member central in the host's view group, or the sign-in choice when nobody is signed
	 * in. The host is kept for the sign-in screens, which come back through getMemberCentral.
	 */
	public void skidata_Login(Context context, FragmentTransaction fragmentTransaction, ViewGroup viewGroup) {
		// The host is stored before the sign-in check, so later sign-in screens find it whichever
		// branch runs.
		tempContext = context;
		fragtrans = fragmentTransaction;
		vg = viewGroup;
		if (isUserSignedIntoSkidata(context)) {
			getMemberCentral(context, fragmentTransaction, viewGroup);
		} else {
			// Started without FLAG_ACTIVITY_NEW_TASK, so context needs to be an activity.
			Intent intent = new Intent(context, EmVendorChooserActivity.class);
			intent.putExtra("flag", "false");
			context.startActivity(intent);
		}
	}

	/**
	 * A host activity gives a fresh transaction, since the kept one may have been committed. With
	 * no host view group, the app is told of the sign-in instead, as the sign-in screens do.
	 */
	public void getMemberCentral(Context context, FragmentTransaction fragmentTransaction, ViewGroup viewGroup) {
		// Without a view group there is nowhere to show member central. The app host gets the
		// member details, and the tab host, if initTab set one, is cast to EmkitTabNotifer and
		// told of sign-up.
		if (viewGroup == null) {
			processUserDetails(mContext);
			if (tabcontext != null) {
				((EmkitTabNotifer) tabcontext).onSIgnupSucess();
			}
			return;
		}
		if (context instanceof FragmentActivity) {
			// Any other context keeps the transaction it was given, which must not have been
			// committed yet.
			fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
		}
		// commitAllowingStateLoss lets the swap happen even after the host saved its state, in
		// which case the swap is lost on restore. viewGroup needs an id to serve as the container.
		fragmentTransaction.replace(viewGroup.getId(), new MemberHomeFragment()).commitAllowingStateLoss();
	}

	public void openWebView(Context context, String url) {
		Intent intent = new Intent(context, EmVendorWebViewActivity.class);
		// EmWebViewActivity is this screen, and the page address goes in "web_url". No new-task
		// flag is set, so context needs to be an activity.
		intent.putExtra("web_url", url);
		context.startActivity(intent);
	}

	public void openTDCSDK(Activity activity, String accountId) {
		EmVenue.getInstance(activity).openTDCSDK(activity, accountId);
	}

	/**
	 * start and end hold the event's times as the events give them (yyyy-MM-dd'T'HH:mm:ss, UTC);
	 * the first of each goes to the calendar.
	 */
	public void addToCalendar(Context context, String name, String location, String[] start, String[] end) {
		Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.Events.TITLE, name)
				.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
		try {
			// The pattern has no zone, so the text is read as UTC, not device time: a string
			// ending T18:30:00 means 18:30 UTC.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Only index 0 of each array is used. An empty array, a null element or text that does
			// not match throws and is caught, so the calendar still opens with title and place. If
			// only the end fails, the begin time is already set.
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, format.parse(start[0]).getTime())
					.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, format.parse(end[0]).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.startActivity(intent);
	}

	/* Cards */

	public void displayCard(Context context, String cardId) {
		UtilityExternal utility = getUtilityExternal();
		// With no utility plugin nothing happens and the caller gets no sign. The other utility
		// calls here behave the same, except clearGimbalData.
		if (utility != null) {
			utility.displayEmCard(context, cardId, this);
		}
	}

	public void gimbalContext(Context context) {
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.checkGimbalMonitoring(context);
		}
	}

	public void shareResponse(Context context, String response) {
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.shareresponse(context, response);
		}
	}

	public void emkitLogEvent(EmkitLogEventNotifier notifier, Context context, String campaignId, String instantpushId) {
		try {
			HashMap<String, String> event = new HashMap<String, String>();
			// Gson with default settings leaves out map entries whose value is null, for example
			// emp2_user_id before init_eMKit has run.
			event.put("emp2_user_id", geteMp2UserId());
			event.put("campaign_id", campaignId);
			event.put("instantpush_id", instantpushId);
			EmkitLogEventNotifierExternal lib = (EmkitLogEventNotifierExternal) loadPluginClass("asynctask.EmkitLogEventAsyncTask");
			lib.setValues(notifier, context);
			lib.executeTask(new Gson().toJson(event));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getServerCardsDataList(Context context, EmkitServerCardsListNotifier notifier) {
		try {
			EmkitServerCardListExternal lib = (EmkitServerCardListExternal) loadPluginClass("asynctask.EmkitServerCardsListAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Messages */

	public void getMessagesDetails(Context context, EmkitMessagesNotifier notifier) {
		try {
			EmkitMessagesExternal lib = (EmkitMessagesExternal) loadPluginClass("asynctask.EmkitMessagesAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDeleteMessagesDetails(Context context, EmkitDeleteMessagesNotifier notifier, String messageId) {
		try {
			EmkitDeleteMessagesExternal lib = (EmkitDeleteMessagesExternal) loadPluginClass("asynctask.EmkitDeleteMessagesAsyncTask");
			lib.setValues(context, notifier, messageId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getUnreadMessagesDetails(Context context, EmkitUnreadMessagesNotifier notifier) {
		try {
			EmkitUnreadMessagesExternal lib = (EmkitUnreadMessagesExternal) loadPluginClass("asynctask.EmkitUnreadMessagesAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes unreadCount from the server.
	 */
	public void updateUnreadMessages(Context context) {
		// This instance is the notifier, so the result goes to unreadCount and no caller is told;
		// screens read the field afterwards.
		getUnreadMessagesDetails(context, this);
	}

	@Override
	public void onEmkitUnreadMessagesSuccess(String result) {
		try {
			// A reply {"unread":3} sets 3. A reply that is not JSON, or that lacks an int
			// "unread", leaves the old count.
			unreadCount = new JSONObject(result).getInt("unread");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEmkitUnreadMessagesFailure() {
		Logger.i(TAG, "onEmkitUnreadMessagesFailure");
	}

	/* Stores and categories */

	/**
	 * Loads the store directory, the map of the home location and the CMS stores and offers.
	 */
	public void emkitStoresCall(Context context) {
		// Four loads start at once and finish in any order, each writing its own field through
		// this instance's callbacks. false goes to the directory task as showProgress.
		getStoreDetails(context, this, context.getResources().getString(R.string.emkit_locationId), false);
		syncLocationMap(context);
		new EmkitStoresAsyncTask(this, context).execute();
		new EmkitOffersAsyncTask(this, context).execute();
	}

	/**
	 * Loads only what is not loaded yet.
	 */
	public void onResumeStoresCall(Context context) {
		// A field still null, because its load failed or has not answered yet, is requested again.
		// A load still running is not tracked, so a quick resume can start a second one.
		if (stores == null) {
			getStoreDetails(context, this, context.getResources().getString(R.string.emkit_locationId), false);
		}
		if (maps == null) {
			syncLocationMap(context);
		}
		if (emkitStoresList == null) {
			new EmkitStoresAsyncTask(this, context).execute();
		}
		if (emkitOffersList == null) {
			new EmkitOffersAsyncTask(this, context).execute();
		}
	}

	private void syncLocationMap(Context context) {
		try {
			// This instance is the notifier, so the reply becomes maps. The home location id from
			// resources goes to both setValues and executeTask.
			MapNotifierExternal lib = (MapNotifierExternal) loadPluginClass("maps.asynctask.MapAsyncTask");
			String locationId = context.getResources().getString(R.string.emkit_locationId);
			lib.setValues(this, context, locationId);
			lib.executeTask(locationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEmkitStoresListSuccess(String response) {
		// Each reply replaces stores. An empty or null reply makes Gson return null, which clears
		// the field so the next resume loads it again.
		stores = new Gson().fromJson(response, StoreDetails.class);
	}

	@Override
	public void onEmkitStoresListFailure() {
		Logger.i(TAG, "onEmkitStoresListFailure");
	}

	@Override
	public void mapResponseSuccess(String result) {
		maps = new Gson().fromJson(result, Maps.class);
	}

	@Override
	public void mapResponseError() {
		Logger.i(TAG, "mapResponseError");
	}

	@Override
	public void emkitStoresSuccess(String response) {
		if (response != null && !response.equals("")) {
			// The reply is a bare JSON array, wrapped as {"emkitStores":[...]} so Gson fills the
			// list field of that name; [{...},{...}] becomes a list of two. An empty or null reply
			// is skipped and the last list stays.
			emkitStoresList = new Gson().fromJson("{\"emkitStores\":" + response + "}", EmkitStoresList.class);
		}
	}

	@Override
	public void emkitStoresFailure() {
		Logger.i(TAG, "emkitStoresFailure");
	}

	@Override
	public void emkitOffersListSuccess(String response) {
		if (response != null && !response.equals("")) {
			// Same wrapping, under the field name emkitOfferses. An empty or null reply keeps the
			// last list.
			emkitOffersList = new Gson().fromJson("{\"emkitOfferses\":" + response + "}", EmkitOffersList.class);
		}
	}

	@Override
	public void emkitOffersListFailure() {
		Logger.i(TAG, "emkitOffersListFailure");
	}

	public void getStoreDetails(Context context, StoresListNotifier notifier, String locationId, boolean showProgress) {
		try {
			StoreListExternal lib = (StoreListExternal) loadPluginClass("stores.asynctask.StoresListAsyncTask");
			lib.setValues(context, notifier, locationId, showProgress);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getStoreFavPoiList(Context context, EmkitFavouriteStoresPoiListNotifier notifier, String favouritesJson) {
		try {
			EmkitFavouriteStorePoiListExternal lib = (EmkitFavouriteStorePoiListExternal) loadPluginClass("stores.asynctask.EmkitStoresFavPoiListAsyncTask");
			lib.setValues(context, notifier, favouritesJson);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getFavPoiStoresList(Context context, EmkitGetFavouriteStoresPoiListNotifier notifier) {
		try {
			EmkitGetFavouriteStorePoiListExternal lib = (EmkitGetFavouriteStorePoiListExternal) loadPluginClass("stores.asynctask.EmkitGetPoiStoresListAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getCategoriesDetails(Context context, CategoriesListNotifier notifier, String categoryId) {
		try {
			CategoriesListExternal lib = (CategoriesListExternal) loadPluginClass("categories.asynctask.CategoriesListAsyncTask");
			// The parsed list is kept in emkitcategoriesList before the caller is told. A reply that is
			// not a list (an error message) is kept out and reaches the caller as it came.
			lib.setValues(context, new CategoriesListNotifier() {
				@Override
				public void onEmkitCategoriesListSuccess(String response) {
					try {
						emkitcategoriesList = new Gson().fromJson("{\"categories\":" + response + "}", CategoriesList.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifier.onEmkitCategoriesListSuccess(response);
				}

				@Override
				public void onEmkitCategoriesListFailure() {
					notifier.onEmkitCategoriesListFailure();
				}
			}, categoryId, geteMp2UserId());
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Maps */

	public void callingSvgMap(Context context, String id, String type) {
		new Utility().svgMapDownloadingProcess(context, id, type);
	}

	public void callingSvgMap(Context context) {
		// The same download, with empty id and type.
		new Utility().svgMapDownloadingProcess(context, "", "");
	}

	public void syncMapCall(Context context, String locationId) {
		// The utility's static context is replaced on each call, so it holds the context of the
		// last caller.
		Emkit_Map_Utility.UtilityContext = context;
		new Emkit_Map_Utility().syncMap(locationId, context);
	}

	public void openMap(Context context, String locationId) {
		Emkit_Map_Utility.UtilityContext = context;
		Emkit_Map_Utility.openMapForLocation(locationId, Emkit_Map_Utility.DisplayType.POI_ALL);
	}

	public void syncBulkMapCall(Context context, String locationId) {
		Emkit_BulkMapData_Utility.UtilityContext = context;
		new Emkit_BulkMapData_Utility().syncMap(locationId, context);
	}

	/**
	 * One more location of the bulk sync is stored; the next one is synced, or after the last
	 * the car parking screen opens.
	 */
	public void openBulkMap(Context context, String locationId) {
		Emkit_BulkMapData_Utility.UtilityContext = context;
		new Emkit_BulkMapData_Utility().openCarParking(locationId);
	}

	public void getMapsList(Context context, MapListNotifier notifier) {
		try {
			MapListExternal lib = (MapListExternal) loadPluginClass("maps.asynctask.MapListAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The entities of one type ("Players", "PlayerGroups") at a location.
	 */
	public void getMapEntityListDetails(Context context, MapPlayerListNotifier notifier, String entityType, String locationId) {
		try {
			JSONObject body = new JSONObject();
			// The request body is {"location_id":"7"} for location 7. The entity type goes to the
			// task on its own.
			body.put("location_id", locationId);
			MapPlayerListExternal lib = (MapPlayerListExternal) loadPluginClass("maps.asynctask.MapEntityAsyncTask");
			lib.setValues(context, notifier, body.toString(), entityType);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getTeamStats(Context context, EmkitMapsStatsListNotifier notifier) {
		try {
			EmkitMapsStatsListExternal lib = (EmkitMapsStatsListExternal) loadPluginClass("maps.asynctask.MapsTeamStatsAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getEmkitCarparking(Context context, EmkitCarParkingNotifier notifier, String parkingJson) {
		try {
			EmkitCarParkingExternal lib = (EmkitCarParkingExternal) loadPluginClass("maps.asynctask.EmkitCarparkingAsyncTask");
			lib.setValues(notifier, context);
			// Here the parking JSON goes to executeTask, and setValues takes the notifier before
			// the context.
			lib.executeTask(parkingJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places near the user's sighted beacons, at one location or, with null, at any.
	 */
	public void getNearMePlaces(Context context, EmkitMapNearMeNotifier notifier, String locationId) {
		try {
			EmkitMapNearMeNotifierExternal lib = (EmkitMapNearMeNotifierExternal) loadPluginClass("maps.asynctask.NearMeAsyncTask");
			// The current sightings are turned into JSON at call time, so sightings made while the
			// request runs are not in it.
			lib.setValues(context, notifier, getNearMeSightedBeacons(context, locationId), locationId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getBeaconList(Context context, BeaconListNotifier notifier) {
		try {
			EmkitBeaconListExternal lib = (EmkitBeaconListExternal) loadPluginClass("asynctask.BeaconListAsyncTask");
			lib.setValues(notifier, context);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The beacons the proximity service has sighted, as {"sightings":[...]}.
	 */
	public String getNearMeSightedBeacons(Context context, String locationId) {
		SightedBeaconData data = new SightedBeaconData();
		// The copy is made while holding the list's own monitor, which also guards the clear in
		// cleanUpEmkit. Gson then writes the copy outside the lock. With no sightings the list in
		// the JSON is empty.
		synchronized (EmkitProximityService.sightings) {
			data.setSightings(new ArrayList<SightedBeaconObject>(EmkitProximityService.sightings));
		}
		return new Gson().toJson(data);
	}

	/**
	 * One place per sighted beacon, named by its transmitter id.
	 */
	public ArrayList<EmkitSightedPlaces> getSightedPlaces(Context context) {
		ArrayList<EmkitSightedPlaces> places = new ArrayList<EmkitSightedPlaces>();
		// Reading the JSON back gives a separate copy that can be walked without the lock.
		SightedBeaconData data = new Gson().fromJson(getNearMeSightedBeacons(context, null), SightedBeaconData.class);
		// One place per sighting, in list order, so two sightings of one transmitter give two
		// places with the same name. Only the name is set.
		for (SightedBeaconObject sighting : data.getSightings()) {
			EmkitSightedPlaces place = new EmkitSightedPlaces();
			place.setPlace_name(sighting.getTransmitter_id());
			places.add(place);
		}
		return places;
	}

	/* Find my friends */

	public void getInitiateFindMyFriends(Context context, EmkitInitiateFriendsNotifier notifier, String facebookId, String facebookToken) {
		try {
			EmkitInitiateFriendsExternal lib = (EmkitInitiateFriendsExternal) loadPluginClass("maps.asynctask.EmkitInitiateFriendsAsyncTask");
			lib.setValues(context, notifier, facebookId, facebookToken);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getMapFindFriendDetails(Context context, MapFindFriendNotifier notifier) {
		try {
			MapFindFriendExternal lib = (MapFindFriendExternal) loadPluginClass("maps.asynctask.MapFindFriendAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getFindFriendListDetails(Context context, EmkitFindFriendsListNotifier notifier) {
		try {
			EmkitFindFriendsListExternal lib = (EmkitFindFriendsListExternal) loadPluginClass("maps.asynctask.EmkitFindFriendListAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getInviteFriendListDetails(Context context, EmkitFriendsInviteNotifier notifier, String facebookId) {
		try {
			EmkitInviteExternalNotifier lib = (EmkitInviteExternalNotifier) loadPluginClass("maps.asynctask.EmkitFirendsInviteListTask");
			lib.setValues(context, notifier, facebookId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getChangeMyLocation(Context context, EmkitChangeMyLocationNotifier notifier, String facebookId, String friendFacebookId, String flag) {
		try {
			EmkitChangeMyLocationExternal lib = (EmkitChangeMyLocationExternal) loadPluginClass("maps.asynctask.EmkitChangeMyLocationAsyncTask");
			lib.setValues(context, notifier, facebookId, friendFacebookId, flag);
			// The same three values go to setValues and again to executeTask, since this task's
			// interface takes them in both; getAcceptLocationInvitation does the same.
			lib.executeTask(facebookId, friendFacebookId, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getAcceptLocationInvitation(Context context, EmkitAcceptLocationInvitationNotifier notifier, String facebookId, String friendFacebookId, String status) {
		try {
			EmkitAcceptLocationInvitationExternal lib = (EmkitAcceptLocationInvitationExternal) loadPluginClass("maps.asynctask.EmkitAcceptLocationAsyncTask");
			lib.setValues(context, notifier, facebookId, friendFacebookId, status);
			lib.executeTask(facebookId, friendFacebookId, status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Scavenger hunt */

	/**
	 * Makes the hunt the current one and subscribes the user to it.
	 */
	public void startScavengerHunt(Context context, String scavengerId) {
		SharedPreferences.Editor editor = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
		editor.putString("scavengerId", scavengerId);
		// Committed before the subscribe task is created, so the id is already stored when the
		// task runs. It stays the current hunt until another start replaces it.
		editor.commit();
		try {
			ScavengerSubExternalNotifier lib = (ScavengerSubExternalNotifier) loadPluginClass("scavengerhunt.asynctask.ScavengerSubAsyncTask");
			lib.setValues(context, this);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScavengerSubscribeRes(String res) {
		// The subscription reply is only logged; nothing is kept.
		Logger.i(TAG, "onScavengerSubscribeRes " + res);
	}

	@Override
	public void onScavengerSubscribeError() {
		Logger.i(TAG, "onScavengerSubscribeError");
	}

	/* Settings and proximity */

	/**
	 * Turns location tracking on ("1") or off ("0"); the proximity service ranges beacons only
	 * while it is on.
	 */
	public void locationSettings(Context context, String status) {
		SharedPreferences.Editor editor = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
		editor.putString("locationswitchValue", status);
		editor.commit();
		Intent service = new Intent(context, EmkitProximityService.class);
		// Only "1" turns tracking on. Any other value, such as "true", is stored as given and
		// turns it off.
		if (status.equals("1")) {
			context.startService(service);
		} else {
			context.stopService(service);
		}
		// The utility plugin's monitoring follows the same switch. When the plugin cannot be
		// loaded, only the service and the stored value change.
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			if (status.equals("1")) {
				utility.startGimbalMonitoring(context);
			} else {
				utility.stopGimbalMonitoring(context);
			}
		}
	}

	public String getLocationSettings(Context context) {
		// Tracking reads as off ("0") until locationSettings has stored a value.
		return context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("locationswitchValue", "0");
	}

	public void audioScanSettings(Context context, boolean enable) {
		SharedPreferences.Editor editor = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
		// Stored as "1" or "0" so that getAudioScanStatus can compare it with "1".
		editor.putString("audioswitchValue", enable ? "1" : "0");
		editor.commit();
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			if (enable) {
				utility.enableSonicAudioRecording();
			} else {
				utility.disableSonicAudioRecording();
			}
		}
	}

	public boolean getAudioScanStatus(Context context) {
		// Any stored value other than "1", or none at all, reads as off.
		return "1".equals(context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("audioswitchValue", "0"));
	}

	public void acceptOptIn(Context context) {
		// The switch is turned on first, then the plugin is told of the choice. cancelOptIn does
		// the same with "0".
		locationSettings(context, "1");
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.optInAccepted(context);
		}
	}

	public void cancelOptIn(Context context) {
		locationSettings(context, "0");
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.optInCancelled(context);
		}
	}

	public void stopGimbalMonitoring(Context context) {
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.stopGimbalMonitoring(context);
		}
	}

	/**
	 * Drops the signed-in member and the sighted beacons.
	 */
	public void cleanUpEmkit(Context context) {
		emkitLogout();
		// Cleared under the same monitor that getNearMeSightedBeacons copies under, so no copy
		// sees a half-cleared list.
		synchronized (EmkitProximityService.sightings) {
			EmkitProximityService.sightings.clear();
		}
		UtilityExternal utility = getUtilityExternal();
		if (utility != null) {
			utility.clearSkidataLogin(context);
			utility.stopBeaconListening(context);
		}
	}

	public void clearGimbalData(Context context, final GimbalNotifier notifier) {
		UtilityExternal utility = getUtilityExternal();
		if (utility == null) {
			// Without the utility plugin, the caller is told of success at once, on the calling
			// thread.
			notifier.onClearingSuccess();
			return;
		}
		// The plugin's two results are passed on one to one. notifier is final so the anonymous
		// class can read it.
		utility.clearGimbalCache(context, new GimbalInternalNotifier() {
			@Override
			public void onClearingInternalSuccess() {
				notifier.onClearingSuccess();
			}

			@Override
			public void onClearingInternalError() {
				notifier.onClearingError();
			}
		});
	}

	public void getNotificationCategories(Context context, NotificationCategoriesNotifier notifier) {
		try {
			NotificationCategoriesExternal lib = (NotificationCategoriesExternal) loadPluginClass("asynctask.NotificationCategoriesAsyncTask");
			lib.setValues(notifier, context);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getNotificationStates(Context context, NotificationStatesNotifier notifier) {
		try {
			NotificationStatesExternal lib = (NotificationStatesExternal) loadPluginClass("asynctask.NotificationStatesAsyncTask");
			lib.setValues(notifier, context);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateMainSwitchSettings(Context context, UpdateMainSwitchNotifier notifier, String status) {
		try {
			UpdateMainSwitchExteranal lib = (UpdateMainSwitchExteranal) loadPluginClass("asynctask.UpdateMainSwitchAsyncTask");
			lib.setValues(notifier, context, status);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateNotificationSettings(Context context, ChangesNotificationNotifier notifier, String categoryJson) {
		try {
			ChangesNotificationExternal lib = (ChangesNotificationExternal) loadPluginClass("asynctask.ChangesNotificationAsyncTask");
			lib.setValues(notifier, context, categoryJson);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Member wallet */

	public static String loadWalletConfigFromRaw(Context context) {
		try {
			InputStream is = context.getResources().openRawResource(R.raw.emkit_wallet_config);
			// The buffer is sized by available() and filled by a single read. The bytes are
			// decoded as UTF-8, and any exception gives null.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			return new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void getWalletCardData(Context context, WalletNotifier notifier) {
		try {
			WalletNotifierExternal lib = (WalletNotifierExternal) loadPluginClass("skidata.asynctask.WalletCardAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletCardUpdateData(Context context, EmkitWalletCardUpdateNotifier notifier, String userId, String accountProfileId, String cardJson) {
		try {
			EmkitWalletCardUpdateExternal lib = (EmkitWalletCardUpdateExternal) loadPluginClass("skidata.asynctask.WalletCardUpdateAsyncTask");
			lib.setValues(context, notifier, userId, accountProfileId, cardJson);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletPostData(Context context, WalletPostNotifier notifier, String url, String postData) {
		try {
			WalletPostExternalNotifier lib = (WalletPostExternalNotifier) loadPluginClass("skidata.asynctask.WalletPostAsyncTask");
			lib.setValues(context, notifier, url, postData);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletXMLCardData(Context context, WalletXMLNotifier notifier, String xmlRequest) {
		try {
			WalletXMLNotifierExternal lib = (WalletXMLNotifierExternal) loadPluginClass("skidata.asynctask.WalletXMLAsyncTask");
			lib.setValues(context, notifier, xmlRequest);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletTrueCashData(Context context, EmkitTrueCashDataNotifier notifier, String currentTime, String userName, String password, String token) {
		try {
			EmkitTruecashDataExternal lib = (EmkitTruecashDataExternal) loadPluginClass("skidata.asynctask.WalletTruecashDataAsyncTask");
			lib.setValues(context, notifier, currentTime, userName, password, token);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getBalanceCardData(Context context, BalanceNotifier notifier) {
		try {
			BalanceNotifierExternal lib = (BalanceNotifierExternal) loadPluginClass("skidata.asynctask.EmVendorBalanceAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDefaultCardData(Context context, DefaultCardNotifier notifier, String cardId, String userId) {
		try {
			DefaultCardExternalNotifier lib = (DefaultCardExternalNotifier) loadPluginClass("skidata.asynctask.DefaultCardAsyncTask");
			lib.setValues(context, notifier);
			// executeTask takes userId first and then cardId, the reverse of this method's
			// parameter order.
			lib.executeTask(userId, cardId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getQRData(Context context, QrcodeNotifier notifier, String cardId) {
		// Type 0 is used when none is given.
		getQRData(context, notifier, cardId, 0);
	}

	public void getQRData(Context context, QrcodeNotifier notifier, String cardId, int type) {
		try {
			QRCodeExternalNotifier lib = (QRCodeExternalNotifier) loadPluginClass("skidata.asynctask.QRImageAsyncTask");
			lib.setValues(context, notifier, cardId, type);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getQRCodeData(Context context, QrcodeNotifier notifier, String cardId) {
		try {
			QRCodeExternalNotifier lib = (QRCodeExternalNotifier) loadPluginClass("skidata.asynctask.QRCodeAsyncTask");
			// Same interface as getQRData but a different task class, always with type 0.
			lib.setValues(context, notifier, cardId, 0);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletLoadedData(Context context, EmkitWalletLoadedNotifier notifier) {
		try {
			EmkitWalletLoadedNotifierExternal lib = (EmkitWalletLoadedNotifierExternal) loadPluginClass("skidata.asynctask.EmkitWalletLoadedAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getWalletSeatLoadedData(Context context, EmkitWalletSeatLoadedNotifier notifier, String walletId) {
		try {
			EmkitWalletSeatLoadedNotifierExternal lib = (EmkitWalletSeatLoadedNotifierExternal) loadPluginClass("skidata.asynctask.EmkitWalletSeatLoadedAsyncTask");
			lib.setValues(context, notifier, walletId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getBenefitsStatsData(Context context, EmkitBenefitStatsNotifier notifier) {
		try {
			EmkitBenefitStatsExternal lib = (EmkitBenefitStatsExternal) loadPluginClass("skidata.asynctask.EmkitBenefitStatsAsyncTask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getEventListData(Context context, EmvendorEventListNotifier notifier) {
		try {
			EmvendorEventListNotifierExternal lib = (EmvendorEventListNotifierExternal) loadPluginClass("skidata.asynctask.EmvendorEventListAsynctask");
			lib.setValues(context, notifier);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getPickupImageData(Context context, EmvendorPickuplocationImageNotifier notifier, String portalId) {
		try {
			EmvendorPickuplocationImageNotifierExternal lib = (EmvendorPickuplocationImageNotifierExternal) loadPluginClass("skidata.asynctask.EmvendorPickuplocationImageAsynctask");
			lib.setValues(context, notifier, portalId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getOffersList(Context context, EmvendorOffersNotifier notifier, String time, String categoryId) {
		try {
			EmVendorOffersExternal lib = (EmVendorOffersExternal) loadPluginClass("skidata.asynctask.EmvendorOffersListAsyncTask");
			lib.setValues(context, notifier, time, categoryId);
			lib.executeTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Receipt scans, over the SignalR hub */

	/**
	 * Sends the receipt images kept in ziploopScanData.
	 */
	public void processZipLoopScans(Context context, Activity platformContext, SignalRNotifier notifier, SignalrExternalNotifier externalNotifier) {
		// ziploopScanData needs to be filled first, because Gson writes a null field as the text
		// null.
		callZiploopEndpoint(context, platformContext, notifier, externalNotifier,
				R.string.emkit_ziploop_process_endpoint, R.string.emkit_ziploop_process_callback,
				new Gson().toJson(ziploopScanData));
	}

	/**
	 * Asks for the member's receipt scans.
	 */
	public void getZipLoopScans(Context context, Activity platformContext, SignalRNotifier notifier, SignalrExternalNotifier externalNotifier) {
		// The argument is the signed-in member's id from getUserId.
		callZiploopEndpoint(context, platformContext, notifier, externalNotifier,
				R.string.emkit_ziploop_getscans_endpoint, R.string.emkit_ziploop_getscans_callback,
				getUserId(context));
	}

	/**
	 * The hub call runs off the calling thread; its reply reaches the notifiers.
	 */
	private void callZiploopEndpoint(final Context context, Activity platformContext, SignalRNotifier notifier,
			SignalrExternalNotifier externalNotifier, final int endpoint, final int callback, final String argument) {
		// These settings live in static fields of ApplicationContext and are replaced on every
		// call before the background work starts. The platform context wraps the given activity.
		ApplicationContext.setTestPlatformContext(new AndroidTestPlatformContext(platformContext));
		ApplicationContext.setContext(context.getApplicationContext());
		ApplicationContext.setNotifier(notifier);
		ApplicationContext.setCallbackResponse(context.getResources().getString(callback));
		ApplicationContext.setSignalrExternalNotifier(externalNotifier);
		// AsyncTask's shared pool runs the call, so several scans can run side by side. An
		// exception there is printed and nothing more is done.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					MiscTests misc = new MiscTests();
					misc.setContext(context);
					// Endpoint and callback names come from string resources. The portal id
					// resource and the argument go with the call, over the server-sent events
					// transport.
					misc.callSignalrEndpoint(context.getResources().getString(endpoint),
							context.getResources().getString(callback), TransportType.ServerSentEvents,
							context.getResources().getString(R.string.emkit_vendor_portalid), argument);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
