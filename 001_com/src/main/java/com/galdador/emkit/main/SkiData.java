/*
 * Loads service-call classes at runtime from a secondary dex jar in app-private storage, starts
 * asynchronous requests through them, and relays their callbacks to notifier objects supplied by
 * the app. The constructor resolves the jar and dex-output directories and loads every plugin
 * class. Most request methods follow the same steps: clear the cached task instance, reload its
 * class, build a fresh instance through a lazy factory, register a callback with setValues, then
 * call executeTask. Sign-in is a chain: getUserType, then onGetUserTypeSuccess, validateUser,
 * onValidateUserSuccess, LoginMethod and onLogInSuccess. The credential and ID fields carry state
 * between these steps, and regFlag, set by whichever setter ran last, picks the notifier that
 * receives the final result.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emkit.main.vendor.UpdateProfilePropExternalNotifier;
import com.galdador.emkit.main.vendor.UpdateProfilePropNotifier;
import com.facebook.Profile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements each plugin callback interface so it can pass itself to setValues and receive
 * results, then forwards them to the app-level notifiers held in its fields. Failures in loading,
 * instantiating or executing are caught and printed, so callers get no exception; a factory may
 * return null instead.
 */
public class SkiData implements LogInNotifier, RegistrationNotifier,
		GetUserTypeNotifier, ValidateUserNotifier, EventNotifier,
		LoyaltyDiscountsNotifier, CurrentEventNotifier, ForgotPwdNotifier,
		PhotoUploadNotifier, RSVPNotifier,GetPointsNotifier {

	/**
	 * File name of the plugin jar inside the private "lib" directory; DexClassLoader reads classes
	 * from this path.
	 */
	private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";

	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own simple name.
	 */
	private final String TAG = this.getClass()
			.getSimpleName();

	/* Dex class loader for SkiData-core plugin jar */
	private DexClassLoader classLoader;

	/* Dex-core plugin classes */
	private Class classGetUserTypeAsyncTask, classStoreDetails,
			classPickupLocationsForEventAsyncTask,classValidateUserAsyncTask, classForgotPwdAsyncTask,
			classRegistrationAsyncTask, classLoyaltyDiscountsAsyncTask,
			classEventListAsyncTask, classCurrentEventListAsyncTask,
			classPhotoUploadAsyncTask, classRSVPAsyncTask,
			classLoginAsyncTask,
			classPointsAsyncTask,
			classArticleModelAsyncTask,classGetRewardsAsyncTask,classBidNowAsyncTask,
			classGetArticlesByCategoryAsyncTask,classGetCodeScannerResultAsyncTask,
			classEarnPointsAsyncTask,classGetEditProfileResultAsyncTask,classEditProfilePostAsyncTask,
			classHeadLineAsyncTask,classGetLeaderBoardAsyncTask,classLeaderBoardPointsAsyncTask,
			classGetLeaderBoardSearchAsyncTask,classGetLeaderBoardAsyncTask2,
			classPointsAsyncTaskNew,classUpdateProfilePropAsyncTask;

	/* Dex-core jar level constants */

	public static File dexInternalStoragePath;
	/**
	 * Static and replaced by every constructor call, so the most recently built instance decides
	 * where optimized dex output goes.
	 */
	private static File optimizedDexOutputPath;
	private static final int BUF_SIZE = 8192;

	/* Class handlers */

	private GetUserTypeAsyncTaskExternal getUserTypeAsyncTaskExternal;
	/**
	 * Cached plugin instances. Some factories below create an instance only when the field is
	 * null; others create a new one on every call and overwrite the field.
	 */
	private GetPickupLocationsForEventAsyncTaskExternal getPickupLocationsForEventAsyncTaskExternal;
	private ValidateUserAsyncTaskExternal validateUserAsyncTaskExternal;
	private ForgotPwdAsyncTaskExternal forgotPwdAsyncTaskExternal;
	private RegistrationAsyncTaskExternal registrationAsyncTaskExternal;
	private LoyaltyDiscountsAsyncTaskExternal loyaltyDiscountsAsyncTaskExternal;
	private EventListAsyncTaskExternal eventListAsyncTaskExternal;
	private CurrentEventListAsyncTaskExternal currentEventListAsyncTaskExternal;
	private PhotoUploadAsyncTaskExternal photoUploadAsyncTaskExternal;
	private RSVPAsyncTaskExternal rsvpAsyncTaskExternal;
	private LogInAsyncTaskExternal logInAsyncTaskExternal;
	private StoreDetailsExternal storeDetailsExternal;
	/**
	 * Filled by GetPointsExternal, which onRegistrationSuccess uses to request points after a
	 * successful sign-up.
	 */
	private GetPointsExternalNotifier pointsExternalNotifier;
	private ArticleNotifierExternal articleNotifierExternal;
	private RewardsAsyncTaskExternal rewardsAsyncTaskExternal;
	private BidNowAsyncTaskExternal bidNowAsyncTaskExternal;
	private GetArticlesByCategoryAsyncTaskExternal articlesByCategoryAsyncTaskExternal;
	private CodeScannerAsyncTaskExternal codeScannerAsyncTaskExternal;
	private EarnPointsNotifierExternal earnPointsNotifierExternal;
	private EditProfileAsyncExternal editProfileAsyncExternal;
	private EditProfilePostAsyncExternal editProfilePostAsyncExternal;
	/**
	 * Built from the same plugin class as editProfileAsyncExternal but cast to a different
	 * interface and cached, unlike that field.
	 */
	private EditProfileUpdatedAsyncExternal editProfileUpdatedAsyncExternal;
	private HeadLineNotifierExternal headLineNotifierExternal;
	private LeaderBoardAsyncTaskExternal leaderBoardAsyncTaskExternal;
	private LeaderBoardPointsExternalNotifier leaderBoardPointsExternalNotifier;
	private LeaderBoardSearchAsyncTaskExternal leaderBoardSearchAsyncTaskExternal;
	private LeaderBoardAsyncTaskExternal2 leaderBoardAsyncTaskExternal2;
	private UpdateProfilePropExternalNotifier updateProfilePropExternalNotifier;
	private PointsExternalNotifier pointsExternalNotifierNew;

	/* Class from managers */
	private LogInAppNotifier loginAppNotify;
	/**
	 * Receives registration results, and also the sign-in result when regFlag is true.
	 */
	private RegistrationAppNotifier regiAppNotify;
	private LoyaltyDiscountsAppNotifier loyaltyDiscountsAppNotifier;
	private EventAppNotifier eventAppNotifier;
	private CurrentEventAppNotifier currentEventAppNotifier;
	private PhotoUploadAppNotifier photoUploadAppNotifier;
	private RSVPAppNotifier rsvpAppNotifier;
	/**
	 * Assigned only by setLogInAppNotifier and setPickupLocationsForEventAppNotifier, both by
	 * cast, so sign-in errors during registration reach whichever of those ran last.
	 */
	private ErrorNotifier errorNotifier;
	private ResetPwdAppNotifier resetPwdAppNotifier;
	private LogoutAppNotifier logoutAppNotifier;
    private PickUpLocationNotifier pickUpLocationNotifier;

	/**
	 * Used for private directories, shared preferences, string resources and as the context passed
	 * to every plugin task.
	 */
	private Context mContext;

	/**
	 * Carried across the asynchronous sign-in chain. Login, LoginMethod, registerUser and
	 * onValidateUserSuccess write them; onLogInSuccess persists them.
	 */
	private String USERNAME, PASSWORD, USERID, PortalID;

	String eventid, pageindex, pagesizel;

	/**
	 * True only after setRegistrationAppNotifier. Every other setter sets it to false, so the
	 * registration notifier must be the last one set before a sign-in that should report as
	 * registration.
	 */
	private boolean regFlag = false;

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            Takes Context as parameter
	 */
	protected SkiData(Context context) {
		// Plain Object constructor; the interfaces add no state.
		super();

		// getDir creates the directory when it is missing, so both paths exist before the class
		// loader reads the jar or writes optimized output.
		mContext = context;
		dexInternalStoragePath = new File(mContext.getDir("lib",
				Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
		optimizedDexOutputPath = mContext.getDir("outdex",
				Context.MODE_PRIVATE);

		// Any loading failure is only printed, so the object is still built and the getters may
		// return null afterwards.
		try {
			loadClasses();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does not change errorNotifier, so sign-in errors seen during registration go to the notifier
	 * given earlier to setLogInAppNotifier or setPickupLocationsForEventAppNotifier.
	 */
	public void setRegistrationAppNotifier(RegistrationAppNotifier notify) {
		regFlag = true;
		this.regiAppNotify = notify;
	}

	/**
	 * The same object is used for both roles, so it must also implement ErrorNotifier or the cast
	 * throws ClassCastException right here.
	 */
	public void setLogInAppNotifier(LogInAppNotifier notify) {
		regFlag = false;
		this.loginAppNotify = notify;
		this.errorNotifier = (ErrorNotifier) notify;

	}

	/**
	 * Only errorNotifier is updated here, by casting, so the argument must implement
	 * ErrorNotifier; the pickup request itself takes its notifier as a parameter in
	 * getPickupLocationsForEven.
	 */
	public void setPickupLocationsForEventAppNotifier(
			PickUpLocationNotifier pickUpLocationNotifier) {
		regFlag = false;
		this.errorNotifier = (ErrorNotifier) pickUpLocationNotifier;
	}

	/**
	 * Like the setters after it, this sets regFlag to false, which switches a later onLogInSuccess
	 * back to the login notifier.
	 */
	public void setResetPwdAppNotifier(ResetPwdAppNotifier notify) {
		regFlag = false;
		this.resetPwdAppNotifier = notify;
	}

	public void setLoyaltyDiscountsAppNotifier(
			LoyaltyDiscountsAppNotifier notify) {
		regFlag = false;
		this.loyaltyDiscountsAppNotifier = notify;
	}

	public void setPhotoUploadAppNotifier(PhotoUploadAppNotifier notify) {
		regFlag = false;
		this.photoUploadAppNotifier = notify;
	}

	public void setRSVPAppNotifier(RSVPAppNotifier notify) {
		regFlag = false;
		this.rsvpAppNotifier = notify;
	}

	public void setLogoutAppNotifier(LogoutAppNotifier notify) {
		regFlag = false;
		this.logoutAppNotifier = notify;
	}

	public void setEventAppNotifier(EventAppNotifier notify) {
		regFlag = false;
		this.eventAppNotifier = notify;
	}

	public void setCurrentEventAppNotifier(CurrentEventAppNotifier notify) {
		regFlag = false;
		this.currentEventAppNotifier = notify;
	}

	/**
	 * Loads all classes from the plugin jar
	 */
	private void loadClasses() {
		try {

			// Uses the app's own loader as parent, so the plugin classes resolve the interfaces of
			// this package and the instances can be cast to them. The null argument means no
			// native library path.
			classLoader = new DexClassLoader(
					dexInternalStoragePath.getAbsolutePath(),
					optimizedDexOutputPath.getAbsolutePath(), null,
					mContext.getClassLoader());

			// Loads by fully qualified name in a fixed order. A ClassNotFoundException stops the
			// rest, so every field after the missing class stays null.
			classStoreDetails = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.utils.StoreDetails");

			classGetUserTypeAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetUserTypeAsyncTask");
			
			classPickupLocationsForEventAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetPickupLocationsForEventAsyncTask");
			
			classValidateUserAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.ValidateUserAsyncTask");

			classForgotPwdAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.ForgotPwdAsyncTask");
		
			classRegistrationAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.RegistrationAsyncTask");

			classLoyaltyDiscountsAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.LoyaltyDiscountsAsyncTask");

			classEventListAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.EventListAsyncTask");

			classCurrentEventListAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.CurrentEventListAsyncTask");

			classPhotoUploadAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.PhotoUploadAsyncTask");

			classRSVPAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.RSVPAsyncTask");

			classLoginAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.LogInAsyncTask");
			classPointsAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetPointsResultAsyncTask");
			classArticleModelAsyncTask = getClassLoader()
					.loadClass(
						"com.galdador.emkit.plugin.skidata.asynctask.ArticleModelAsyncTask");
			classGetRewardsAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetRewardsAsyncTask");
			classBidNowAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.BidNowAsyncTask");
			
			classGetArticlesByCategoryAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetArticlesByCategoryAsyncTask");
			
			classGetCodeScannerResultAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetCodeScannerResultAsyncTask");
			
			classEarnPointsAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.EarnPointsAsyncTask");
			
			classGetEditProfileResultAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetEditProfileResultAsyncTask");
			
			classEditProfilePostAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.EditProfilePostAsyncTask");
			
			classHeadLineAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.HeadLineAsyncTask");
			
			classGetLeaderBoardAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetLeaderBoardAsyncTask");


			classLeaderBoardPointsAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.LeaderBoardPointsAsyncTask");


			classGetLeaderBoardSearchAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetLeaderBoardSearchAsyncTask");

			classGetLeaderBoardAsyncTask2 = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetLeaderBoardAsyncTask2");

			classPointsAsyncTaskNew = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.PointsAsyncTask");
			classUpdateProfilePropAsyncTask=getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.UpdateProfilePropAsyncTask");
		} catch (ClassNotFoundException e) {
			// Only printed; the fields loaded before the failure stay usable.
			e.printStackTrace();
		}
	}

	/* Getters */
	public DexClassLoader getClassLoader() {
		// Null only if the constructor's loadClasses threw before the loader was assigned.
		return classLoader;
	}

	/**
	 * Gives the StoreDetails CLASS
	 * 
	 * @return returns CLASS
	 */
	public Class getClassStoreDetails() {
		return classStoreDetails;
	}

	/**
	 * Each getter returns the field as it stands, which is null if loading stopped before that
	 * class. Request methods below also reassign several of these fields.
	 */
	public Class getClassGetUserTypeAsyncTask() {
		return classGetUserTypeAsyncTask;
	}
	
	public Class getClassGetPickupLocationsForEventAsyncTask() {
		return classPickupLocationsForEventAsyncTask;
	}
	
	public Class getClassValidateUserAsyncTask() {
		return classValidateUserAsyncTask;
	}
	
	public Class getClassForgotPwdAsyncTask() {
		return classForgotPwdAsyncTask;
	}
	
	public Class getClassRegistrationAsyncTask() {
		return classRegistrationAsyncTask;
	}

	public Class getClassLoyaltyDiscountsAsyncTask() {
		return classLoyaltyDiscountsAsyncTask;
	}

	public Class getClassEventListAsyncTask() {
		return classEventListAsyncTask;
	}

	public Class getClassCurrentEventListAsyncTask() {
		return classCurrentEventListAsyncTask;
	}

	public Class getClassPhotoUploadAsyncTask() {
		return classPhotoUploadAsyncTask;
	}

	public Class getClassRSVPAsyncTask() {
		return classRSVPAsyncTask;
	}

	public Class getClassLoginAsyncTask() {
		return classLoginAsyncTask;
	}

	public Class getclassPointsAsyncTask() {
		return classPointsAsyncTask;
	}
	
	public Class getclassArticleModelAsyncTask() {
		return classArticleModelAsyncTask;
	}
	
	public Class getclassGetRewardsAsyncTask() {
		return classGetRewardsAsyncTask;
	}
	
	public Class getclassBidNowAsyncTask() {
		return classBidNowAsyncTask;
	}
	
	public Class getClassGetArticlesByCategoryAsyncTask() {
		return classGetArticlesByCategoryAsyncTask;
	}
	
	
	public Class getClassGetCodeScannerResultAsyncTask() {
		return classGetCodeScannerResultAsyncTask;
	}
	
	public Class getClassEarnPointsAsyncTask() {
		return classEarnPointsAsyncTask;
	}
	
	public Class getClassGetEditProfileResultAsyncTask() {
		return classGetEditProfileResultAsyncTask;
	}
	
	public Class getClassEditProfilePostAsyncTask() {
		return classEditProfilePostAsyncTask;
	}
	
	public Class  getClassHeadLineAsyncTask(){
		return classHeadLineAsyncTask;
	}
	
	public Class  getClassGetLeaderBoardAsyncTask(){
		return classGetLeaderBoardAsyncTask;
	}
	
	public Class  getClassLeaderBoardPointsAsyncTask(){
		return classLeaderBoardPointsAsyncTask;
	}
	
	public Class  getClassLeaderBoardSearchAsyncTaskExternal(){
		return classGetLeaderBoardSearchAsyncTask;
	}
	
	public Class  getClassGetLeaderBoardAsyncTask2(){
		return classGetLeaderBoardAsyncTask2;
	}
	
	public Class  getClassPointsAsyncTaskNew(){
		return classPointsAsyncTaskNew;
	}
	
	public Class  getClassUpdateProfilePropAsyncTask(){
		return classUpdateProfilePropAsyncTask;
	}
	
	/* Instantiate objects */
	public StoreDetailsExternal getStoreDetailsExternal() {
		// Lazy single instance. newInstance needs a public no-argument constructor in the plugin
		// class; on any failure this returns null, and callers then throw inside their own try
		// blocks.
		try {
			if (storeDetailsExternal == null)
				storeDetailsExternal = (StoreDetailsExternal) getClassStoreDetails()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storeDetailsExternal;
	}

	/**
	 * Creates an instance only when the field is null. Request methods set the field to null
	 * first, so each request gets a new task object.
	 */
	protected GetUserTypeAsyncTaskExternal getUserTypeAsyncTaskExternal() {
		try {
			if (getUserTypeAsyncTaskExternal == null)
				getUserTypeAsyncTaskExternal = (GetUserTypeAsyncTaskExternal) getClassGetUserTypeAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getUserTypeAsyncTaskExternal;
	}
	
	/**
	 * Same lazy pattern. getPickupLocationsForEven nulls the field, then calls this three times;
	 * the first call builds the instance and the next two reuse it.
	 */
	protected GetPickupLocationsForEventAsyncTaskExternal getPickupLocationsForEventAsyncTaskExternal() {
		try {
			if (getPickupLocationsForEventAsyncTaskExternal == null)
				getPickupLocationsForEventAsyncTaskExternal = (GetPickupLocationsForEventAsyncTaskExternal) getClassGetPickupLocationsForEventAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getPickupLocationsForEventAsyncTaskExternal;
	}
	
	protected ValidateUserAsyncTaskExternal getValidateUserAsyncTaskExternal() {
		try {
			if (validateUserAsyncTaskExternal == null)
				validateUserAsyncTaskExternal = (ValidateUserAsyncTaskExternal) getClassValidateUserAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return validateUserAsyncTaskExternal;
	}
	
	
	
	/**
	 * Same lazy pattern, used by resetPassword.
	 */
	protected ForgotPwdAsyncTaskExternal getForgotPwdAsyncTaskExternal() {
		try {
			if (forgotPwdAsyncTaskExternal == null)
				forgotPwdAsyncTaskExternal = (ForgotPwdAsyncTaskExternal) getClassForgotPwdAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return forgotPwdAsyncTaskExternal;
	}
	
	protected RegistrationAsyncTaskExternal getRegistrationAsyncTaskExternal() {
		try {
			if (registrationAsyncTaskExternal == null)
				registrationAsyncTaskExternal = (RegistrationAsyncTaskExternal) getClassRegistrationAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return registrationAsyncTaskExternal;
	}

	protected LoyaltyDiscountsAsyncTaskExternal getLoyaltyDiscountsAsyncTaskExternal() {
		try {
			if (loyaltyDiscountsAsyncTaskExternal == null)
				loyaltyDiscountsAsyncTaskExternal = (LoyaltyDiscountsAsyncTaskExternal) getClassLoyaltyDiscountsAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loyaltyDiscountsAsyncTaskExternal;
	}

	protected EventListAsyncTaskExternal getEventListAsyncTaskExternal() {
		try {
			if (eventListAsyncTaskExternal == null)
				eventListAsyncTaskExternal = (EventListAsyncTaskExternal) getClassEventListAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventListAsyncTaskExternal;
	}

	protected CurrentEventListAsyncTaskExternal getCurrentEventListAsyncTaskExternal() {
		try {
			if (currentEventListAsyncTaskExternal == null)
				currentEventListAsyncTaskExternal = (CurrentEventListAsyncTaskExternal) getClassCurrentEventListAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentEventListAsyncTaskExternal;
	}

	protected PhotoUploadAsyncTaskExternal getPhotoUploadAsyncTaskExternal() {
		try {
			if (photoUploadAsyncTaskExternal == null)
				photoUploadAsyncTaskExternal = (PhotoUploadAsyncTaskExternal) getClassPhotoUploadAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoUploadAsyncTaskExternal;
	}

	protected RSVPAsyncTaskExternal getRSVPAsyncTaskExternal() {
		try {
			if (rsvpAsyncTaskExternal == null)
				rsvpAsyncTaskExternal = (RSVPAsyncTaskExternal) getClassRSVPAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsvpAsyncTaskExternal;
	}

	/**
	 * Same lazy pattern, used by LoginMethod after it clears the field.
	 */
	protected LogInAsyncTaskExternal getLogInAsyncTaskExternal() {
		try {
			if (logInAsyncTaskExternal == null)
				logInAsyncTaskExternal = (LogInAsyncTaskExternal) getClassLoginAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logInAsyncTaskExternal;
	}
	
	/**
	 * Lazy like the others. onRegistrationSuccess calls it twice in a row, so setValues and
	 * executeTask run on the same instance.
	 */
	protected GetPointsExternalNotifier GetPointsExternal(){
		try {
			if (pointsExternalNotifier == null)
				pointsExternalNotifier = (GetPointsExternalNotifier) getclassPointsAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointsExternalNotifier;
				
		
	}
	/**
	 * Makes a new instance on every call and overwrites the field, so each caller gets its own
	 * object. If instantiation fails, the previous instance is returned.
	 */
	public ArticleNotifierExternal GetArticleNotifierExternal(){
		try {
			articleNotifierExternal = (ArticleNotifierExternal) getclassArticleModelAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return articleNotifierExternal;
	}
	
	/**
	 * Lazy: the first successful instance is kept and returned on every later call.
	 */
	public RewardsAsyncTaskExternal GetRewardsAsyncTaskExternal(){
		try {
			if (rewardsAsyncTaskExternal == null)
				rewardsAsyncTaskExternal = (RewardsAsyncTaskExternal) getclassGetRewardsAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rewardsAsyncTaskExternal;
	}
	
	/**
	 * New instance on every call; if instantiation fails, the last one created is returned.
	 */
	public BidNowAsyncTaskExternal GetBidNowNotifierExternal(){
		try {
			bidNowAsyncTaskExternal = (BidNowAsyncTaskExternal) getclassBidNowAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bidNowAsyncTaskExternal;
	}
	
	public GetArticlesByCategoryAsyncTaskExternal GetArticlesByCategoryAsyncTaskExternal(){
		try {
			articlesByCategoryAsyncTaskExternal = (GetArticlesByCategoryAsyncTaskExternal) getClassGetArticlesByCategoryAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return articlesByCategoryAsyncTaskExternal;
	}
	
	/**
	 * New instance on every call, with the previous one kept only as a fallback when instantiation
	 * throws.
	 */
	public CodeScannerAsyncTaskExternal GetCodeScannerAsyncTaskExternal(){
		try{
			codeScannerAsyncTaskExternal=(CodeScannerAsyncTaskExternal)getClassGetCodeScannerResultAsyncTask()
					.newInstance();
		} catch (Exception e){
			e.printStackTrace();
		}
		return codeScannerAsyncTaskExternal;
	}
	
	public EarnPointsNotifierExternal GetEarnPointsNotifierExternal()
	{
		try{
			
			earnPointsNotifierExternal=(EarnPointsNotifierExternal)getClassEarnPointsAsyncTask()
					.newInstance();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		return earnPointsNotifierExternal;
	}
	
	/**
	 * Fresh instance each call, built from the edit-profile result class.
	 */
	public EditProfileAsyncExternal GetEditProfileAsyncExternal(){
		try{
			editProfileAsyncExternal = (EditProfileAsyncExternal)getClassGetEditProfileResultAsyncTask().newInstance();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return editProfileAsyncExternal;
	}
	
/**
 * Builds from the same class as GetEditProfileAsyncExternal but keeps one instance, so that class
 * must implement both interfaces for the cast to succeed.
 */
public EditProfileUpdatedAsyncExternal GetEditProfileUpdatedAsyncExternal(){
		
		try{
			if(editProfileUpdatedAsyncExternal==null)
			editProfileUpdatedAsyncExternal = (EditProfileUpdatedAsyncExternal)getClassGetEditProfileResultAsyncTask().newInstance();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return editProfileUpdatedAsyncExternal;
	}
	
	/**
	 * Fresh instance on every call.
	 */
	public EditProfilePostAsyncExternal GetEditProfilePostAsyncExternal(){
		try{
			
			editProfilePostAsyncExternal = (EditProfilePostAsyncExternal)getClassEditProfilePostAsyncTask().newInstance();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return editProfilePostAsyncExternal;
	}
	
	/**
	 * Lazy: created once, then reused.
	 */
	public HeadLineNotifierExternal GetHeadLineNotifierExternal(){
		try {
			if (headLineNotifierExternal == null)
			headLineNotifierExternal = (HeadLineNotifierExternal) getClassHeadLineAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return headLineNotifierExternal;
	}
	
	/**
	 * Fresh instance on every call.
	 */
	public LeaderBoardAsyncTaskExternal GetLeaderBoardAsyncTaskExternal(){
		try {
			leaderBoardAsyncTaskExternal = (LeaderBoardAsyncTaskExternal) getClassGetLeaderBoardAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return leaderBoardAsyncTaskExternal;
	}
	
	/**
	 * Lazy: created once, then reused.
	 */
	public LeaderBoardPointsExternalNotifier GetLeaderBoardPointsExternalNotifier(){
		try {
			if (leaderBoardPointsExternalNotifier == null)
				leaderBoardPointsExternalNotifier = (LeaderBoardPointsExternalNotifier) getClassLeaderBoardPointsAsyncTask()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return leaderBoardPointsExternalNotifier;
	}
	
	/**
	 * Lazy: created once, then reused; it relies on the search class loaded under
	 * classGetLeaderBoardSearchAsyncTask.
	 */
	public LeaderBoardSearchAsyncTaskExternal GetLeaderBoardSearchAsyncTaskExternal(){
		try {
			if (leaderBoardSearchAsyncTaskExternal == null)
				leaderBoardSearchAsyncTaskExternal = (LeaderBoardSearchAsyncTaskExternal) getClassLeaderBoardSearchAsyncTaskExternal()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return leaderBoardSearchAsyncTaskExternal;
	}
	
	/**
	 * Fresh instance on every call.
	 */
	public LeaderBoardAsyncTaskExternal2 GetLeaderBoardAsyncTaskExternal2(){
		try {
			leaderBoardAsyncTaskExternal2 = (LeaderBoardAsyncTaskExternal2) getClassGetLeaderBoardAsyncTask2()
						.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return leaderBoardAsyncTaskExternal2;
	}

	/**
	 * Fresh instance on every call, unlike GetPointsExternal, which caches its instance.
	 */
	public PointsExternalNotifier GetPointsExternalNotifier(){

		try {
			pointsExternalNotifierNew = (PointsExternalNotifier) getClassPointsAsyncTaskNew()
					.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pointsExternalNotifierNew;
	}

	/**
	 * Lazy, and the class is not reloaded here; updateProfileProperties clears the field so each
	 * update gets a new instance.
	 */
	protected UpdateProfilePropExternalNotifier getUpdateProfilePropExternalNotifier() {
		try {
			if (updateProfilePropExternalNotifier == null) {
				updateProfilePropExternalNotifier = (UpdateProfilePropExternalNotifier) getClassUpdateProfilePropAsyncTask()
						.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateProfilePropExternalNotifier;
	}

	/* Calling EMloyalty methods */
	public void Login(String USERNAME, String PASSWORD) {
		// Kept so the private validateUser and onLogInSuccess can use them later in the
		// asynchronous chain.
		this.USERNAME = USERNAME;
		this.PASSWORD = PASSWORD;
		getUserType(USERNAME, PASSWORD);
	}

	public void PickupLocationsForEven(PickUpLocationNotifier pickUpLocationNotifier, String pageindex, String pagesize, String eventid) {

	}
	/**
	 * Clears the four values held by the plugin store. The USERID, PortalID and MemberType keys
	 * written to "emkit_info" by onLogInSuccess are left as they are.
	 */
	public void logout() {

		getStoreDetailsExternal().saveLogInResExternal(mContext, null);
		getStoreDetailsExternal().saveUseridExternal(mContext, null);
		getStoreDetailsExternal().saveUserNameExternal(mContext, null);
		getStoreDetailsExternal().savePasswordExternal(mContext, null);

		if (logoutAppNotifier != null) {
			// Notifies only if a logout notifier was set; the empty string is the argument passed
			// on every logout.
			logoutAppNotifier.onLogoutAppSuccess("");
		}
	}
	
	/**
	 * First step of sign-in. The plugin reports back to onGetUserTypeSuccess, which passes the
	 * response on to validateUser.
	 */
	private void getUserType(String USERNAME, String PASSWORD) {
		try {
			// Clearing the cache makes the factory build a new task object for this request
			// instead of reusing one from an earlier sign-in.
			getUserTypeAsyncTaskExternal = null;

			// Reloaded through the same loader so the factory below has a class to instantiate
			// even if the constructor's loading stopped before it.
			classGetUserTypeAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.GetUserTypeAsyncTask");

			getUserTypeAsyncTaskExternal().setValues(this, mContext);

			// The entered credentials are stored before the request runs; the saved sign-in values
			// are written only later, in onLogInSuccess.
			getStoreDetailsExternal().saveEnteredUserNameExternal(mContext,
					USERNAME);
			getStoreDetailsExternal().saveEnteredPasswordExternal(mContext,
					PASSWORD);

			// The third argument is always empty for this first step.
			getUserTypeAsyncTaskExternal().executeTask(USERNAME, PASSWORD, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike most requests, the caller's notifier goes straight to the plugin task, so the result
	 * never passes through this class.
	 */
	public void getPickupLocationsForEven(PickUpLocationNotifier pickUpLocationNotifier, String pageindex, String pagesize, String eventid) {
		try {
			getPickupLocationsForEventAsyncTaskExternal = null;

			// Concatenating the factory result also creates the instance; the two calls below
			// reuse it because the field is no longer null.
			Logger.i(TAG, "getPickupLocationsForEven is"+getPickupLocationsForEventAsyncTaskExternal());
			
			getPickupLocationsForEventAsyncTaskExternal().setValues(pickUpLocationNotifier, mContext);
			
			// Arguments go in the order page index, page size, event id, which differs from the
			// order of this method's parameters.
			getPickupLocationsForEventAsyncTaskExternal().executeTask(pageindex, pagesize, eventid);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Uses the USERNAME and PASSWORD fields set by Login, plus the get-user-type response as res.
	 * The result comes back in onValidateUserSuccess.
	 */
	private void validateUser(String res) {
		try {

			validateUserAsyncTaskExternal = null;

			classValidateUserAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.ValidateUserAsyncTask");

			getValidateUserAsyncTaskExternal().setValues(this, mContext);

			getValidateUserAsyncTaskExternal().executeTask(USERNAME, PASSWORD,
					res);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request as the private overload, but with credentials given by the caller; the fields
	 * are not updated here.
	 */
	public void validateUser(String USERNAME, String PASSWORD, String res) {
		try {

			validateUserAsyncTaskExternal = null;

			classValidateUserAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.ValidateUserAsyncTask");

			getValidateUserAsyncTaskExternal().setValues(this, mContext);

			getValidateUserAsyncTaskExternal().executeTask(USERNAME, PASSWORD,
					res);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The outcome comes back to onForgotPwdSuccess or onForgotPwdError, which forward it to
	 * resetPwdAppNotifier.
	 */
	public void resetPassword(String email) {
		try {

			forgotPwdAsyncTaskExternal = null;

			classForgotPwdAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.ForgotPwdAsyncTask");

			getForgotPwdAsyncTaskExternal().setValues(this, mContext);

			getForgotPwdAsyncTaskExternal().executeTask(email);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's notifier and context go directly to the plugin along with fromData, so this
	 * class sees no result. The class is not reloaded, unlike in the other request methods.
	 */
	public void updateProfileProperties(UpdateProfilePropNotifier notify,Context context, String userid, String portalid, String fromData) {
		try {

			updateProfilePropExternalNotifier = null;

			getUpdateProfilePropExternalNotifier().setValues(notify, context, fromData);

			getUpdateProfilePropExternalNotifier().executeTask(userid, portalid);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets MemberType from shared preference data
	 * @return member type string
	 */
	public String getMemberType() {
		
		// Returns null before any sign-in in this app, and an empty string after a sign-in where
		// no role matched.
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
	  String MemberType = pref.getString("MemberType", null);
		
     return MemberType;
	}

	/**
	 * Reads a key that nothing in this class writes, so the value depends on other writers of
	 * "emkit_info".
	 */
	public String getMemberTypeCategory() {
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		String MemberTypeCategory = pref.getString("memberTypeCategory", null);
		return MemberTypeCategory;
	}

	/*returns user role info for custom membership*/
	public String getMemberRole() {

		// Also read without being written in this class; returns null when the key is absent.
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		String MemberRole = pref.getString("MemberRole", null);

		return MemberRole;
	}


	/**
	 * Builds the registration JSON and sends it; the result arrives in onRegistrationSuccess. The
	 * email address doubles as the username, the display name is "first last", and automatic email
	 * verification is always requested.
	 */
	public void registerUser(String firstName, String lastName, String email,
			String password, String zipcode, String birthday, String unit,
			String City, String Region, String Telephone, String source, String sourcetoken,String offersemail) {
		Logger.i(TAG, "the offersemail"+offersemail);
		UserRegistrationInfo regInfo = new UserRegistrationInfo();
		regInfo.setDisplayName(firstName + " " + lastName);
		regInfo.setEmail(email);
		regInfo.setPassword(password);
		regInfo.setUsername(email);
		regInfo.setAutoVerifyEmail("true");
		// Kept in fields so a later onLogInSuccess in this object persists these credentials.
		USERNAME = email;
		PASSWORD = password;

		ProfilePropertiesItem propItem1 = new ProfilePropertiesItem();
		propItem1.setPropertyName("FirstName");
		propItem1.setPropertyValue(firstName);

		ProfilePropertiesItem propItem2 = new ProfilePropertiesItem();
		propItem2.setPropertyName("LastName");
		propItem2.setPropertyValue(lastName);

		ProfilePropertiesItem propItem3 = new ProfilePropertiesItem();
		propItem3.setPropertyName("PassWord");
		propItem3.setPropertyValue(password);

		ProfilePropertiesItem propItem4 = new ProfilePropertiesItem();
		propItem4.setPropertyName("eMail");
		propItem4.setPropertyValue(email);

		ProfilePropertiesItem propItem5 = new ProfilePropertiesItem();
		propItem5.setPropertyName("PostalCode");
		propItem5.setPropertyValue(zipcode);

		ProfilePropertiesItem propItem6 = new ProfilePropertiesItem();
		propItem6.setPropertyName("Birthdate");
		propItem6.setPropertyValue(birthday);

		ProfilePropertiesItem propItem7 = new ProfilePropertiesItem();
		propItem7.setPropertyName("Unit");
		propItem7.setPropertyValue(unit);

		ProfilePropertiesItem propItem8 = new ProfilePropertiesItem();
		propItem8.setPropertyName("City");
		propItem8.setPropertyValue(City);

		ProfilePropertiesItem propItem9 = new ProfilePropertiesItem();
		propItem9.setPropertyName("Region");
		propItem9.setPropertyValue(Region);

		ProfilePropertiesItem propItem10 = new ProfilePropertiesItem();
		propItem10.setPropertyName("Telephone");
		propItem10.setPropertyValue(Telephone);



		boolean isExtSource = false;

		ProfilePropertiesItem propItem11 = new ProfilePropertiesItem();
		ProfilePropertiesItem propItem12 = new ProfilePropertiesItem();

		// A null or whitespace-only source means a plain sign-up with no external-source
		// properties.
		if (source != null && source.trim().length() > 0) {
			isExtSource = true;

			if (source.equalsIgnoreCase("fb")) {

				// Property names come from string resources. The id comes from the SDK's current
				// Profile, which must exist here because this code runs outside the try block.
				propItem11.setPropertyName(mContext
						.getString(R.string.emvendor_facebook_source_id));
				propItem11.setPropertyValue(""
						+ Profile.getCurrentProfile().getId());

				propItem12
						.setPropertyName(mContext
								.getString(R.string.emvendor_facebook_source_token));
				// String concatenation turns a null sourcetoken into the text "null" instead of
				// throwing.
				propItem12.setPropertyValue("" + sourcetoken);

			} else if (source.equalsIgnoreCase("gigya")) {

				// For this source, only the token is sent, under the external-token property name,
				// and propItem12 is not used.
				propItem11
						.setPropertyName(mContext
								.getString(R.string.emvendor_external_source_token));
				propItem11.setPropertyValue("" + sourcetoken);

			}
		}

        ProfilePropertiesItem propItem13 = new ProfilePropertiesItem();
        propItem13.setPropertyName("offersemail");
        propItem13.setPropertyValue(offersemail);

		// Order sent: the ten fixed properties, then offersemail, then the external-source ones.
		// With "fb" that is 13 items; with the second recognised source, 12; with a blank source,
		// 11.
		List<ProfilePropertiesItem> profileProperties = new ArrayList<ProfilePropertiesItem>();

		profileProperties.add(propItem1);
		profileProperties.add(propItem2);
		profileProperties.add(propItem3);
		profileProperties.add(propItem4);
		profileProperties.add(propItem5);
		profileProperties.add(propItem6);
		profileProperties.add(propItem7);
		profileProperties.add(propItem8);
		profileProperties.add(propItem9);
		profileProperties.add(propItem10);
		profileProperties.add(propItem13);
        if (isExtSource) {
            profileProperties.add(propItem11);
            if (source.equalsIgnoreCase("fb")) {
                // only if fb source is used
                profileProperties.add(propItem12);
            }
        }
        Logger.i(TAG,"the offersemail1::");

        regInfo.setProfileProperties(profileProperties);

		// Gson escapes characters such as <, > and & by default; disabling that sends passwords
		// and tokens with those characters exactly as entered.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();

		// the request body holds the password and source token, so it is not logged
		Logger.i(TAG, "the offersemail2::");

		try {
			// New task object for each registration, built from a freshly loaded class as in
			// getUserType.
			registrationAsyncTaskExternal = null;

			classRegistrationAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.RegistrationAsyncTask");

			getRegistrationAsyncTaskExternal().setValues(this, mContext);

			getRegistrationAsyncTaskExternal()
					.executeTask(gson.toJson(regInfo));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the credentials saved in the plugin store by a previous sign-in, not the fields, so it
	 * needs a completed login. The value of from is passed through unchanged.
	 */
	public void getLoyaltyDiscounts(String from) {
		try {
			loyaltyDiscountsAsyncTaskExternal = null;

			classLoyaltyDiscountsAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.LoyaltyDiscountsAsyncTask");

			getLoyaltyDiscountsAsyncTaskExternal().setValues(this, mContext);

			String username = getStoreDetailsExternal().getUserNameExternal(
					mContext);
			String password = getStoreDetailsExternal().getPasswordExternal(
					mContext);

			getLoyaltyDiscountsAsyncTaskExternal().executeTask(username,
					password, from);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result arrives in onEventSuccess, which filters the list before forwarding it to
	 * eventAppNotifier.
	 */
	public void getEvents() {
		try {

			Logger.i(TAG, "the SkiData is going 1 ");

			eventListAsyncTaskExternal = null;

			classEventListAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.EventListAsyncTask");

			// All three values come from the plugin store, so they are null or stale until
			// onLogInSuccess or onValidateUserSuccess has saved them.
			String username = getStoreDetailsExternal().getUserNameExternal(
					mContext);
			String password = getStoreDetailsExternal().getPasswordExternal(
					mContext);
			String userid = getStoreDetailsExternal().getUseridExternal(
					mContext);

			getEventListAsyncTaskExternal().setValues(this, mContext);

			getEventListAsyncTaskExternal()
					.executeTask(username, password, userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same inputs as getEvents, but the callback onCurrentEventSuccess forwards the list without
	 * filtering.
	 */
	public void getCurrentEvents() {

		try {
			currentEventListAsyncTaskExternal = null;

			classCurrentEventListAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.CurrentEventListAsyncTask");

			String username = getStoreDetailsExternal().getUserNameExternal(
					mContext);
			String password = getStoreDetailsExternal().getPasswordExternal(
					mContext);
			String userid = getStoreDetailsExternal().getUseridExternal(
					mContext);

			getCurrentEventListAsyncTaskExternal().setValues(this, mContext);

			getCurrentEventListAsyncTaskExternal().executeTask(username,
					password, userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file argument is passed first, followed by the stored username, password and user id;
	 * the result goes to photoUploadAppNotifier.
	 */
	public void uploadPhoto(String file) {

		try {
			photoUploadAsyncTaskExternal = null;

			classPhotoUploadAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.PhotoUploadAsyncTask");

			getPhotoUploadAsyncTaskExternal().setValues(this, mContext);

			String username = getStoreDetailsExternal().getUserNameExternal(
					mContext);
			String password = getStoreDetailsExternal().getPasswordExternal(
					mContext);
			String userid = getStoreDetailsExternal().getUseridExternal(
					mContext);

			getPhotoUploadAsyncTaskExternal().executeTask(file, username,
					password, userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The caller-supplied IDs are serialized as the request JSON, and the stored credentials are
	 * sent alongside. The result goes to rsvpAppNotifier.
	 */
	public void rsvpEvent(String invitationID, String portalID, String eventID,
			String userID, String invitesAccepted) {
		RSVPItem rsvpItem = new RSVPItem();
		rsvpItem.setInvitationID(invitationID);
		rsvpItem.setPortalID(portalID);
		rsvpItem.setEventID(eventID);
		rsvpItem.setUserID(userID);
		rsvpItem.setInvitesAccepted(invitesAccepted);

		Gson gson = new Gson();

		try {
			rsvpAsyncTaskExternal = null;

			classRSVPAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.RSVPAsyncTask");

			String username = getStoreDetailsExternal().getUserNameExternal(
					mContext);
			String password = getStoreDetailsExternal().getPasswordExternal(
					mContext);

			getRSVPAsyncTaskExternal().setValues(this, mContext);

			getRSVPAsyncTaskExternal().executeTask(gson.toJson(rsvpItem),
					username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Final step of sign-in. "SIGNIN_ERROR" and "500" report SIGNIN_ERROR, and an empty response
	 * reports SERVER_ERROR. Otherwise it stores the IDs and member type and notifies the
	 * registration or login listener. A null res throws here.
	 */
	@Override
	public void onLogInSuccess(String res) {

		if (!res.equals("SIGNIN_ERROR") && !res.equals("500")) {
			if (res.equals("")) {
				errorNotifier.onError("SERVER_ERROR");
			} else {

				try{
					// A missing UserID or PortalID key throws JSONException. It is caught, the
					// fields keep their earlier values, and processing continues with the
					// membership lookup.
					JSONObject UserID = new JSONObject(res);
					USERID = UserID.getString("UserID");
					PortalID = UserID.getString("PortalID");

					SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();

					editor.putString("USERID", USERID);
					editor.putString("PortalID", PortalID);
					editor.commit();
					Logger.i(TAG, "USERID in skidata"+USERID);
					Logger.i(TAG, "PortalID in skidata"+PortalID);
				}catch (JSONException e){
					e.printStackTrace();
				}

				// Starts empty and becomes "Season Ticket Holder" if any entry in Roles has a
				// RoleID equal to the configured role id, compared case-insensitively. Example:
				// Roles [{"RoleID":"a"},{"RoleID":"b"}] with a configured id of "B" matches on the
				// second entry.
				String MembershipType = "";
				try {
					JSONObject answerjson = (JSONObject) new JSONTokener(res)
							.nextValue();
					// getString on a JSON array returns its JSON text, which is then parsed again
					// as an array. A missing or non-array Roles value lands in the catch below.
					String Membertype = answerjson.getString("Roles");
					JSONArray listjson = (JSONArray) new JSONTokener(Membertype)
							.nextValue();
					for (int iRes = 0; iRes < listjson.length(); iRes++) {
						JSONObject roleObject = listjson.getJSONObject(iRes);
						if(roleObject.getString("RoleID").equalsIgnoreCase(mContext.getResources()
								.getString(R.string.emkit_vendor_sthroleid))){
							MembershipType = "Season Ticket Holder";
						}
					}
				} catch (Exception e) {
					Logger.d("","e::"+e);
				}
				SharedPreferences pref1 = mContext.getSharedPreferences("emkit_info",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = pref1.edit();

				// Written on every successful sign-in, so a failed role parse overwrites an
				// earlier value with an empty string.
				editor1.putString("MemberType", MembershipType);
				editor1.commit();


				// Saves the full response and the credentials that later requests such as
				// getEvents read back from the plugin store.
				try {
					getStoreDetailsExternal().saveLogInResExternal(mContext, res);
					getStoreDetailsExternal().saveUserNameExternal(mContext,
							USERNAME);
					getStoreDetailsExternal().savePasswordExternal(mContext,
							PASSWORD);
					getStoreDetailsExternal().saveUseridExternal(mContext, USERID);
					getStoreDetailsExternal().saveUSerPortalIdExternal(mContext, PortalID);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// regFlag reflects the most recent notifier setter, so a stale flag sends the
				// result to the other listener. Whichever listener is chosen must be set, or this
				// throws.
				if (regFlag == true) {
					regiAppNotify.onRegLogInAppSuccess(res);
				} else {
					loginAppNotify.onLogInAppSuccess(res);
				}
			}
		} else {
			errorNotifier.onError("SIGNIN_ERROR");
		}
	}

	/**
	 * Always goes to the login notifier, regardless of regFlag.
	 */
	@Override
	public void onLogInError() {
		loginAppNotify.onLogInAppError();

	}

	/**
	 * Parses the registration response. On success it notifies, stores the IDs and requests
	 * points; on failure it picks what to pass to onRegistrationAppError.
	 */
	@Override
	public void onRegistrationSuccess(String res) {
		Gson gson = new Gson();

		RegistrationResponse responseHolder = gson.fromJson(res,
				RegistrationResponse.class);

		// Notifies before the IDs are stored, so a listener that reads USERID from preferences
		// synchronously still sees the previous value.
		if (responseHolder.getSuccess() == true) {
			if (responseHolder.getUserDetails() != null) {

				regiAppNotify.onRegistrationAppSuccess(res);
				USERID = responseHolder.getUserDetails().getUserID();
				PortalID = responseHolder.getUserDetails().getPortalID();

                SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("USERID", USERID);
                editor.putString("PortalID", PortalID);
                editor.commit();
				Logger.i(TAG, "SignUp userId"+USERID);

				//-------for GetPoints-----------
				try{
					classPointsAsyncTask = null;
					classPointsAsyncTask = getClassLoader().loadClass("com.galdador.emkit.plugin.skidata.asynctask.GetPointsResultAsyncTask");
					// The points request reports to getPointsonSuccess, which only logs, so the
					// app gets no points result from this step.
					GetPointsExternal().setValues(this, mContext,mContext.getResources().getString(R.string.emkit_normal_fromdata));
					GetPointsExternal().executeTask(USERID, PortalID);
				}catch (Exception exception){
					exception.printStackTrace();
				}

			} else {
				regiAppNotify.onRegistrationAppSuccess(res);
			}
		} else {

			// Joins the failure message and each invalid field's message with newlines. Example:
			// failure "Failed", username invalid "Taken", email invalid "Bad" gives
			// "Failed\nTaken\nBad".
			StringBuilder message = new StringBuilder();
			if (responseHolder.getFailureMessage() != null
					&& responseHolder.getFailureMessage().length() > 0) {
				message.append(responseHolder.getFailureMessage());
			}

			if ((responseHolder.getRegistrationForm() != null)
					&& (responseHolder.getRegistrationForm()
							.getUsernameIsValid() == false)) {
				message.append("\n");
				message.append(responseHolder.getRegistrationForm()
						.getUsernameValidationMessage());
			}

			if ((responseHolder.getRegistrationForm() != null)
					&& (responseHolder.getRegistrationForm()
							.getPasswordIsValid() == false)) {
				message.append("\n");
				message.append(responseHolder.getRegistrationForm()
						.getPasswordValidationMessage());
			}

			if ((responseHolder.getRegistrationForm() != null)
					&& (responseHolder.getRegistrationForm().getEmailIsValid() == false)) {
				message.append("\n");
				message.append(responseHolder.getRegistrationForm()
						.getEmailValidationMessage());
			}

			if ((responseHolder.getRegistrationForm() != null)
					&& (responseHolder.getRegistrationForm()
							.getDisplayNameIsValid() == false)) {
				message.append("\n");
				message.append(responseHolder.getRegistrationForm()
						.getDisplayNameValidationMessage());
			}

			// When the configured start type is "1", the app gets the failure message alone. In
			// the other branch it gets the raw response.
			if (mContext
					.getString(R.string.emkit_login_start_type)
					.equals("1")) {
				regiAppNotify
						.onRegistrationAppError(responseHolder.getFailureMessage());
			} else {
				if (responseHolder.getRegistrationForm() != null) {

					// The matched user id is stored as USERID only when it is non-null and is none
					// of "null", "0" or "-1". The app is notified with the raw response either
					// way.
					if (responseHolder.getRegistrationForm()
							.getUsernameMatchedUserID() != null
							&& !responseHolder.getRegistrationForm()
									.getUsernameMatchedUserID()
									.equalsIgnoreCase("null")
							&& !responseHolder.getRegistrationForm()
									.getUsernameMatchedUserID().equals("0")
							&& !responseHolder.getRegistrationForm()
									.getUsernameMatchedUserID().equals("-1")) {

						SharedPreferences pref = mContext.getSharedPreferences(
								"emkit_info", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString(
								"USERID",
								responseHolder.getRegistrationForm()
										.getUsernameMatchedUserID());
						editor.commit();
						regiAppNotify.onRegistrationAppError(res);
					} else {
						regiAppNotify.onRegistrationAppError(res);
					}
				} else {
					regiAppNotify.onRegistrationAppError(res);
				}
			}
		}
	}

	/**
	 * Requires regiAppNotify to be set.
	 */
	@Override
	public void onRegistrationError() {
		regiAppNotify.onRegistrationAppError();
	}

	/**
	 * A SIGNIN_ERROR response or an empty response goes to errorNotifier; any other value is
	 * passed whole to validateUser as res.
	 */
	@Override
	public void onGetUserTypeSuccess(String res) {
		Logger.d(TAG, "onGetUserTypeSuccess:"+res);
		if (res.equals("SIGNIN_ERROR")) {
			errorNotifier.onError("SIGNIN_ERROR");
		} else if (res.equals("")) {
			errorNotifier.onError("SERVER_ERROR");
		} else {
			validateUser(res);
		}
	}

	@Override
	public void onGetUserTypeError() {
	}

	/**
	 * These exact strings count as sign-in failures. An empty string reports SERVER_ERROR, and
	 * anything else is parsed as a UserObject.
	 */
	@Override
	public void onValidateUserSuccess(String res) {
		if (res.equals("SIGNIN_ERROR") || res.equals("400")
				|| res.equals("401") || res.equals("500")) {
			errorNotifier.onError("SIGNIN_ERROR");
		} else {
			if (res.equals("")) {
				errorNotifier.onError("SERVER_ERROR");
			} else {
				Gson gson = new Gson();

				UserObject userdata = gson.fromJson(res, UserObject.class);

				// The validated username and credential replace the entered ones, so LoginMethod
				// signs in with the values the server returned.
				USERNAME = userdata.getUsername();
				PASSWORD = userdata.getCredential();
				USERID = userdata.getUserId();
				try {
				getStoreDetailsExternal().saveUserNameExternal(mContext,
						USERNAME);
				getStoreDetailsExternal().savePasswordExternal(mContext,
						PASSWORD);
				getStoreDetailsExternal().saveUseridExternal(mContext, USERID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Continues the chain; the result arrives in onLogInSuccess.
				LoginMethod(USERNAME, PASSWORD);

			}
		}

	}

	/**
	 * Public, so callers can start the final login step directly and skip the get-user-type and
	 * validation steps.
	 */
	public void LoginMethod(String USERNAME, String PASSWORD) {
		this.USERNAME = USERNAME;
		this.PASSWORD = PASSWORD;
		try {

			logInAsyncTaskExternal = null;

			classLoginAsyncTask = getClassLoader()
					.loadClass(
							"com.galdador.emkit.plugin.skidata.asynctask.LogInAsyncTask");

			getLogInAsyncTaskExternal().setValues(this, mContext);

			getLogInAsyncTaskExternal().executeTask(USERNAME,
					PASSWORD, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValidateUserError() {
	}

	@Override
	public void onEventSuccess(String res) {
		Logger.i(TAG, "the SkiData is going 2 " + res);
		Logger.i(TAG, "");

		// The response is a bare JSON array, so it is wrapped as the eventsList field for Gson to
		// map onto EventsList. Example: [{...},{...}] becomes {"eventsList":[{...},{...}]}.
		String responseCorrection = "{\"eventsList\":" + res + "}";

		Gson gson = new Gson();
		EventsList tempHolder = gson.fromJson(responseCorrection,
				EventsList.class);

        // drop events of type 93
        List<Events> tempEventsList = new ArrayList<Events>();
        // Events whose type id is null are dropped as well. Example: type ids "12", null and "93"
        // leave only the "12" event.
        for(int j=0;j<tempHolder.getEventsList().size();j++){
            if(tempHolder.getEventsList().get(j).getEventTypeID()!=null){
                if(!tempHolder.getEventsList().get(j).getEventTypeID().equals("93")){
                    tempEventsList.add(tempHolder.getEventsList().get(j));
                }
            }
        }
        tempHolder.setEventsList(tempEventsList);

		eventAppNotifier.onEventAppSuccess(tempHolder);
	}

	@Override
	public void onEventError() {
		Logger.i(TAG, "the SkiData is going 3 ");
		eventAppNotifier.onEventAppError();
	}

	@Override
	public void onLoyaltySuccess(LoyaltyList res) {
		loyaltyDiscountsAppNotifier.onLoyaltyDiscountsAppSuccess(res);
	}

	@Override
	public void onLoyaltyError() {
		loyaltyDiscountsAppNotifier.onLoyaltyDiscountsAppError();
	}

	@Override
	public void onCurrentEventSuccess(String res) {
		// Same wrapping as onEventSuccess, but every event is kept.
		String responseCorrection = "{\"eventsList\":" + res + "}";

		Gson gson = new Gson();
		EventsList tempHolder = gson.fromJson(responseCorrection,
				EventsList.class);

		currentEventAppNotifier.onCurrentEventAppSuccess(tempHolder);
	}

	@Override
	public void onCurrentEventError() {
		currentEventAppNotifier.onCurrentEventAppError();
	}

	@Override
	public void onForgotPwdSuccess(String res) {
		resetPwdAppNotifier.onResetPwdAppSuccess(res);
	}

	@Override
	public void onForgotPwdError() {
		resetPwdAppNotifier.onResetPwdAppError();
	}

	@Override
	public void onPhotoUploadSuccess(String res) {
		photoUploadAppNotifier.onPhotoUploadAppSuccess(res);
	}

	@Override
	public void onPhotoUploadError() {
		photoUploadAppNotifier.onPhotoUploadAppError();
	}

	@Override
	public void onRSVPSuccess(String res) {
		rsvpAppNotifier.onRSVPAppSuccess(res);
	}

	@Override
	public void onRSVPError() {
		rsvpAppNotifier.onRSVPAppError();
	}

	/**
	 * Only logs the response; nothing is stored or forwarded.
	 */
	@Override
	public void getPointsonSuccess(String res) {
		Logger.i(TAG, "response for GetPoints in skidata "+res);
	}

	@Override
	public void getPointsonError() {

	}
	
	/**
	 * Reads from the plugin store, whereas the two methods below read "emkit_info" keys that
	 * nothing in this class writes.
	 */
	public String getUserIdfromSkidata(){
		return getStoreDetailsExternal().getUseridExternal(mContext);
	}

	public String getUserNamefromSkidata(){

		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		String username = pref.getString("UserName", null);

		return username;
	}

	public String getUserEmailfromSkidata(){
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info",
				Context.MODE_PRIVATE);
		String username = pref.getString("UserEmail", null);
		return username;
	}

	public String getMD5String(String seed) {
		// Only seeds exactly 11 characters long are hashed; null or any other length returns an
		// empty string.
		return (seed != null && seed.length() == 11) ? EmVendorUtility.createMD5(seed)
				: "";
	}

	/**
	 * Delegates with the stored context; the card number is passed as given.
	 */
	public boolean verifyTruCashSerial(String cardNumber) {
		return EmVendorUtility.checkTruCashCardSerial(mContext, cardNumber);
	}

	/**
	 * Expects the MD5 form of the card number, which getMD5String produces for an 11-character
	 * input.
	 */
	public String getTruCashCardType(String cardNumberMD5) {
		return EmVendorUtility.getTruCashCardType(mContext, cardNumberMD5);
	}

}
