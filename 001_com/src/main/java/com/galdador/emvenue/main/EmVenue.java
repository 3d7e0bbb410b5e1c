/*
 * Acts as the single entry point of the venue module. It loads a venue configuration from a raw
 * JSON resource, fetches the event list, attractions, offers and hours with async tasks, and keeps
 * each parsed result in a static field. It turns view requests into activity launches, fragments
 * or deeplink intents. State is shared through those static fields and the "emkit_info"
 * SharedPreferences file, which holds the login flag "login_res", the chosen external event id,
 * the ticket client id and dsn, and any open order number. Deeplinks and event-specific views
 * depend on the events having arrived first; until they do, requests that name an event are
 * refused and a fetch is started instead.
 */
package com.galdador.emvenue.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitPlace;
import com.galdador.emkit.main.EmkitSightedPlaces;
import com.galdador.emkit.main.UserData;
import com.galdador.emkit.main.transportation.EmkitTransportConfig;
import com.galdador.emkit.main.transportation.EmkitTransportationMaster;
import com.galdador.emkit.main.umberco.holders.EmkitHours;
import com.galdador.emkit.main.vendor.EmvendorWalletDialogActivity;
import com.galdador.emkit.main.vendor.gigya.EmVendorGigya;
import com.galdador.emvenue.model.EmVenueConfig;
import com.galdador.emvenue.model.EmvenueEventList;
import com.galdador.emvenue.model.EmvenueEvents;
import com.galdador.emvenue.model.EmvenueHours;
import com.galdador.emvenue.model.EmvenueOffersList;
import com.galdador.emvenue.plugin.asynctask.EmVenueAttractionsAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueAppIdAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueEventListAsYncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueHambergerMenuAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueHoursAsyncTask;
import com.galdador.emvenue.plugin.asynctask.EmvenueOffersListAsyncTask;
import com.galdador.emvenue.plugin.holder.AttractionsList;
import com.galdador.emvenue.plugin.holder.MenuJsonData;
import com.galdador.emvenue.plugin.holder.UserCurrentPlaces;
import com.galdador.emvenue.plugin.notifier.EmvenueAppIdNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueEventListNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueHambergerMenuListNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueHomeStreamMenuListNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueHoursNotifier;
import com.galdador.emvenue.plugin.notifier.EmvenueOffersListNotifier;
import com.galdador.emvenue.tickets.EmVenueBaseTicketActivity;
import com.galdador.emvenue.tickets.asynctask.TicketAbortCartAsyncTask;
import com.galdador.emvenue.tickets.fragments.EmvenueTicketSigninChoiceFragment;
import com.galdador.emvenue.tickets.holder.TicketBody;
import com.galdador.emvenue.tickets.holder.TicketCommand;
import com.galdador.emvenue.tickets.holder.TicketHeader;
import com.galdador.emvenue.tickets.notifier.TicketAbortCartNotifier;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;
import com.galdador.emvenue.utils.StoreDetails;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements the six notifier interfaces so that every async task it starts with `this` reports
 * back to the same object. The success callbacks store what they parse in static fields, so any
 * later EmVenue instance sees the same cached data.
 */
public class EmVenue implements EmvenueAppIdNotifier, EmvenueEventListNotifier, TicketAbortCartNotifier,
		EmvenueOffersListNotifier, EmvenueHomeStreamMenuListNotifier, EmvenueHoursNotifier {
	/**
	 * Filled from string-array resources every time the constructor runs, so each new instance
	 * overwrites the previous values.
	 */
	public static String[] venueid_array;
	public static String[] appid_array;
	/**
	 * Stays null until emvenueHomeStreamMenuListSuccess parses a non-empty response; initService
	 * and the app-id callbacks only request attractions while it is still null.
	 */
	public static AttractionsList attractions;
	/**
	 * Replaced by every successful event-list response; emvenueEvents below is taken from it.
	 */
	public static EmvenueEventList emvenueEventList;
	private static String TAG = "EmVenue";
	/**
	 * Each event lookup in this class scans this list for the first entry whose
	 * getExternalEventId1 equals the requested id; null or empty means the events have not been
	 * loaded yet.
	 */
	public static ArrayList<EmvenueEvents> emvenueEvents;
	/**
	 * Null until the offers callback succeeds; a non-null value stops later calls from fetching
	 * offers again.
	 */
	public static EmvenueOffersList emvenueOffersList;
	/**
	 * Null until the hours callback succeeds; only initService and emvenueonAppIdSuccess request
	 * hours, and only while this is null.
	 */
	public static EmvenueHours emvenueHours;

	/**
	 * Created lazily by getInstance; the Context passed on that first call is kept in mContext and
	 * used by every later call on the instance.
	 */
	public static EmVenue eMVenue = null;
	Context mContext;
	/**
	 * Written only by the style "0" branch of displayeMVenueView(EmVenueType); getCurrentVenue
	 * returns it.
	 */
	public static int currentVenueId = 0;
	/**
	 * Parsed once from the raw resource; because it is static, later instances skip the reload
	 * unless parsing produced null.
	 */
	public static EmVenueConfig venueConfig = null;

	/**
	 * When set, it takes priority over any account id found in preferences or in the login
	 * response inside checkingTicketMaster.
	 */
	public static String currentAccountId = null;
	public static String bnAccountId = null;
	/**
	 * Holds the event whose getExternalEventId1 is "eMVDefault"; getTMClientID and getTMAPIKey use
	 * it when no event id is stored.
	 */
	public static EmvenueEvents defaultEvent = null;

	public interface OnHomeFragmentEventListener {
		public void onEventIdUpdated(String eventId);

		public void onTmSdkInitialized();
	}

	OnHomeFragmentEventListener mListener;

	public void initSdkGlobals(OnHomeFragmentEventListener listener) {
	}

	/**
	 * Reads both id arrays from resources. The configuration is loaded only when the static
	 * venueConfig is still null, so getDeeplinkFromConfig has a parsed config from the first
	 * instance onward.
	 */
	public EmVenue(Context context) {
		mContext = context;
		venueid_array = context.getResources().getStringArray(R.array.emvenue_venueid_array);
		appid_array = context.getResources().getStringArray(R.array.emvenue_appid_array);

		if (venueConfig == null) {
			loadEmVenueConfigData();
		}
	}

	/**
	 * Get EmVenue instance
	 */
	public static EmVenue getInstance(Context context) {
		// Lazy singleton: the first caller's Context is kept, and later calls return the same
		// instance whatever Context they pass.
		if (eMVenue == null) {
			eMVenue = new EmVenue(context);
		}

		return eMVenue;
	}

	public void initTMSDK() {
	}

	/**
	 * The resource emvenue_menu_display_style chooses the host screen. "0" records currentVenueId
	 * and opens EmVenueBaseActivity; any other value opens EmVenueVerticalBaseActivity without
	 * updating currentVenueId. FLAG_ACTIVITY_NEW_TASK is set because mContext need not be an
	 * Activity, and Android requires that flag when an activity is started from a non-activity
	 * context.
	 */
	public void displayeMVenueView(EmVenueType venueId) {
		if (mContext.getResources().getString(R.string.emvenue_menu_display_style).equals("0")) {
			currentVenueId = venueId.getValue();
			Intent i = new Intent(mContext, EmVenueBaseActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putInt("emvenueId", venueId.getValue());
			i.putExtras(bundle);
			mContext.startActivity(i);
		} else {
			Intent i = new Intent(mContext, EmVenueVerticalBaseActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putInt("emvenueId", venueId.getValue());
			i.putExtras(bundle);
			mContext.startActivity(i);
		}
	}

	/**
	 * Routes a view request. When the map has entries, it pulls the shop category, external event
	 * id and service type from it by case-insensitive key match; if two keys differ only in case,
	 * whichever the HashMap iterates last wins. It returns true only when the event id matches a
	 * loaded event, even if nothing ends up being launched. A null or empty map takes the second
	 * branch, which handles account-level views and always returns false.
	 */
	public boolean displayeMVenueView(EmVenueViewType emViewType, HashMap<String, String> valueMapping) {
		boolean result = false;

		if (valueMapping != null && valueMapping.size() > 0) {
			Set<Map.Entry<String, String>> s = valueMapping.entrySet();
			Iterator<Map.Entry<String, String>> it = s.iterator();
			String shopType = null, emExternalEventID = null, serviceType = null;
			while (it.hasNext()) {
				Map.Entry pairs = it.next();
				if (pairs.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
					shopType = pairs.getValue().toString();
				}

				if (pairs.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
					emExternalEventID = pairs.getValue().toString();
				}

				if (pairs.getKey().toString().equalsIgnoreCase("eMServiceType")) {
					serviceType = pairs.getValue().toString();
				}
			}

			// isEmVenueEvent returns false when events are not cached and starts a fetch in that
			// case, so the first call on a cold cache is refused and a repeat call after loading
			// succeeds.
			if (isEmVenueEvent(emExternalEventID)) {
				// A different event than the stored one resets the stored ticket data
				SharedPreferences sharedpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				String storedeventId = sharedpref.getString("emExternalEventID", null);
				// With no stored id, the incoming id is saved. With a different stored id,
				// clearVenueData writes null instead of the new id, so the new id is only saved on
				// the next call. For example, stored "A" and incoming "B" leaves nothing stored,
				// and a second call with "B" then stores "B". A matching id changes nothing.
				if (storedeventId != null && !storedeventId.equals("")) {
					if (!storedeventId.equals(emExternalEventID)) {
						clearVenueData();
					}
				} else {
					SharedPreferences.Editor editor = sharedpref.edit();
					editor.putString("emExternalEventID", emExternalEventID);
					editor.commit();
				}

				// Each case looks up its own deeplink template with getDeeplinkFromConfig, which
				// returns "" when the configuration has no entry for that view type.
				switch (emViewType) {
					case EMVENUEVIEW_SHOP: {
						String shopdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_SHOP.getValue());
						if (shopType != null) {
							// The category "tickets" (matched case-insensitively) opens the in-app
							// ticket activity; any other category opens the shop deeplink. A null
							// category does neither.
							if (shopType.equalsIgnoreCase("tickets")) {
								SharedPreferences tmpref = mContext.getSharedPreferences("emkit_info",
										Context.MODE_PRIVATE);
								// A "tm_logout" value of "1" first discards the stored ticket data
								// and open order through clearVenueData, then resets the flag so
								// this happens only once per sign-out.
								String logout = tmpref.getString("tm_logout", "0");
								if (logout.equals("1")) {
									clearVenueData();

									SharedPreferences.Editor editor = tmpref.edit();
									editor.putString("tm_logout", "0");
									editor.commit();
								}

								// These stay empty strings when no loaded event matches, and the
								// ticket activity is still opened with them.
								String header = "";
								String desc = "";
								String date = "";
								String enddate = "";
								String place = "";
								// The first matching event supplies the header fields and writes
								// its ticket account settings into preferences, where getTMDSN and
								// getTMClientID read them later.
								if (emvenueEvents != null && emvenueEvents.size() > 0) {
									for (int i = 0; i < emvenueEvents.size(); i++) {
										if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
											header = emvenueEvents.get(i).getEventTitle();
											Logger.i(TAG, "the event title is:" + header);
											desc = emvenueEvents.get(i).getVenue().getVenueName();
											date = emvenueEvents.get(i).getEventStartDate();
											enddate = emvenueEvents.get(i).getEventEndDate();
											place = emvenueEvents.get(i).getVenue().getVenueAddress();

											SharedPreferences eventpref = mContext.getSharedPreferences(
													"emkit_info", Context.MODE_PRIVATE);
											SharedPreferences.Editor editor = eventpref.edit();
											// When the event has no buy-tickets account
											// configuration, the four keys are written as null;
											// for SharedPreferences.Editor, putString with null
											// removes the key, so a previous event's values do not
											// remain.
											if (emvenueEvents.get(i).getTicketMasterConfig()
													.getBuyTicketsAccountManagerConfig() != null) {
												editor.putString("client_id",
														emvenueEvents.get(i).getTicketMasterConfig()
																.getBuyTicketsAccountManagerConfig().getClient_id());
												editor.putString("dsn",
														emvenueEvents.get(i).getTicketMasterConfig()
																.getBuyTicketsAccountManagerConfig().getDsn());
												editor.putString("tm_event_filter",
														emvenueEvents.get(i).getExternalEventId2());
												editor.putString("sharetext",
														emvenueEvents.get(i).getTicketMasterConfig()
																.getBuyTicketsAccountManagerConfig().getSocialShareText());
												editor.commit();
											} else {
												editor.putString("client_id", null);
												editor.putString("dsn", null);
												editor.putString("tm_event_filter", null);
												editor.putString("sharetext", null);
												editor.commit();
											}

											break;
										}

									}
								}

								Logger.i(TAG, "the event title is1:" + header);

								// The same external id is passed as both "tournamentid" and
								// "emExternalEventID"; the remaining extras come from the matched
								// event, or are empty strings.
								Intent i = new Intent(mContext, EmVenueBaseTicketActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle bundle = new Bundle();
								bundle.putString("tournamentid", emExternalEventID);
								bundle.putString("header", header);
								bundle.putString("desc", desc);
								bundle.putString("date", date);
								bundle.putString("enddate", enddate);
								bundle.putString("place", place);
								bundle.putString("emExternalEventID", emExternalEventID);
								i.putExtras(bundle);
								mContext.startActivity(i);
							} else {
								// Starts as "" rather than null, so the null check below only
								// skips the launch when the matched event's getExternalEventId3
								// itself is null.
								String emExternalEventiD = "";
								if (emvenueEvents != null && emvenueEvents.size() > 0) {
									for (int i = 0; i < emvenueEvents.size(); i++) {
										if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
											SharedPreferences.Editor editor = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
											editor.putString("discount_card_type",
													emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
											editor.putString("discount_percentage",
													emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
											editor.putString("copy_text",
													emvenueEvents.get(i).getWalletConfig().getCopy_text());
											editor.commit();

											// Takes the event's third external id for the shop
											// deeplink; the wallet settings are stored in
											// preferences before that.
											emExternalEventiD = emvenueEvents.get(i).getExternalEventId3();

											Logger.i(TAG, "the event title is:");

											break;
										}

									}
								}

								if (emExternalEventiD != null) {
									try {
										// The template is filled in this order: the emkitAPIKey
										// resource, the third external id, then the shop category.
										// String.format ignores surplus arguments, so a template
										// with fewer placeholders still formats.
										Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
										deeplinkIntent.setData(Uri.parse(String.format(shopdeeplinkurl,
												mContext.getResources().getString(R.string.emkitAPIKey), emExternalEventiD,
												shopType)));
										deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mContext.startActivity(deeplinkIntent);
									} catch (ActivityNotFoundException ex) {
									}
								}
							}
						}
						break;
					}

					// Copies the matching event's wallet discount settings into preferences, then
					// opens the wallet deeplink with only the API key. This branch does no login
					// check and no empty-template check.
					case EMVENUEVIEW_WALLET: {
						String walletdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_WALLET.getValue());

						if (emvenueEvents != null && emvenueEvents.size() > 0) {
							for (int i = 0; i < emvenueEvents.size(); i++) {
								if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
									SharedPreferences eventpref = mContext.getSharedPreferences("emkit_info",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = eventpref.edit();
									editor.putString("discount_card_type",
											emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
									editor.putString("discount_percentage",
											emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
									editor.putString("copy_text",
											emvenueEvents.get(i).getWalletConfig().getCopy_text());
									editor.commit();

									Logger.i(TAG, "the event title is:" + emvenueEvents.get(i).getWalletConfig().getCopy_text());

									break;
								}

							}
						}

						// An ActivityNotFoundException, raised when no installed app handles the
						// deeplink, is caught and ignored here, so the call still returns true.
						try {
							Intent walletdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
							walletdeeplinkIntent.setData(Uri.parse(String.format(walletdeeplinkurl,
									mContext.getResources().getString(R.string.emkitAPIKey))));
							walletdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(walletdeeplinkIntent);
						} catch (ActivityNotFoundException ex) {
						}
						break;
					}

					// Stores the matching event's ticket account settings the same way as the
					// tickets path, so that account screens use that event's client id and dsn.
					case EMVENUE_ACCOUNTMANAGER: {
						String deeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUE_ACCOUNTMANAGER.getValue());

						if (emvenueEvents != null && emvenueEvents.size() > 0) {
							for (int i = 0; i < emvenueEvents.size(); i++) {
								if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
									SharedPreferences.Editor editor = mContext.getSharedPreferences("emkit_info",
											Context.MODE_PRIVATE).edit();
									if (emvenueEvents.get(i).getTicketMasterConfig()
											.getBuyTicketsAccountManagerConfig() != null) {
										editor.putString("client_id",
												emvenueEvents.get(i).getTicketMasterConfig()
														.getBuyTicketsAccountManagerConfig().getClient_id());
										editor.putString("dsn",
												emvenueEvents.get(i).getTicketMasterConfig()
														.getBuyTicketsAccountManagerConfig().getDsn());
										editor.putString("tm_event_filter",
												emvenueEvents.get(i).getExternalEventId2());
										editor.putString("sharetext",
												emvenueEvents.get(i).getTicketMasterConfig()
														.getBuyTicketsAccountManagerConfig().getSocialShareText());
										editor.commit();
									} else {
										editor.putString("client_id", null);
										editor.putString("dsn", null);
										editor.putString("tm_event_filter", null);
										editor.putString("sharetext", null);
										editor.commit();
									}

									break;
								}

							}
						}

						// Nothing at all happens when no deeplink is configured for account
						// management, not even the login prompt.
						if (deeplinkurl != null && !deeplinkurl.equals("")) {
							SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
							String loginStatus = pref.getString("login_res", null);
							// Login counts as present when "login_res" exists and is not "0"; a
							// missing key is treated as logged out.
							if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
								try {
									Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
									deeplinkIntent.setData(Uri.parse(String.format(deeplinkurl, mContext.getResources()
											.getString(R.string.emkitAPIKey))));
									deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(deeplinkIntent);
								} catch (ActivityNotFoundException ex) {
								}
							} else {
								// The not-logged-in path asks EmVendorGigya for the user instead
								// of opening the screen.
								EmVendorGigya.getInstance(mContext).getGigyaUser();
							}
						}
						break;
					}

					// Transport needs a service type and a login. "eMVRideShare" and "eMVNavigate"
					// are matched case-insensitively; any other value does nothing, and the method
					// still returns true.
					case EMVENUEVIEW_TRANSPORT: {
						if (serviceType != null) {
							SharedPreferences transpref = mContext.getSharedPreferences("emkit_info",
									Context.MODE_PRIVATE);
							String loginStatus = transpref.getString("login_res", null);
							if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
								if (serviceType.equalsIgnoreCase("eMVRideShare")) {
									if (emvenueEvents != null && emvenueEvents.size() > 0) {
										for (int i = 0; i < emvenueEvents.size(); i++) {
											if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
												// The event's transport config is serialized with
												// Gson and handed, with the venue's place list, to
												// EmkitTransportationMaster, which receives JSON
												// rather than the object.
												EmkitTransportConfig transportConfig = emvenueEvents.get(i).getTransportRideshareConfig();
												ArrayList<EmkitPlace> places = emvenueEvents.get(i).getVenue().getPlaceNames();
												Gson gson = new Gson();
												String bodyJson = gson.toJson(transportConfig);
												Logger.i(TAG, "the body json is::" + bodyJson);

												EmkitTransportationMaster.getInstance(mContext).openRideShare(bodyJson, places);
												break;
											}

										}
									}
								} else if (serviceType.equalsIgnoreCase("eMVNavigate")) {
									if (emvenueEvents != null && emvenueEvents.size() > 0) {
										for (int i = 0; i < emvenueEvents.size(); i++) {
											if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
												EmkitTransportConfig transportNavigationTrafficConfig = emvenueEvents
														.get(i).getTransportNavigationTrafficConfig();
												ArrayList<EmkitPlace> places = emvenueEvents.get(i).getVenue().getPlaceNames();
												Gson gson = new Gson();
												String bodyJson = gson.toJson(transportNavigationTrafficConfig);
												Logger.i(TAG, "the body json is::" + bodyJson);
												Logger.i(TAG, "the place json is::" + places);
												EmkitTransportationMaster.getInstance(mContext)
														.openTransportNavigation(bodyJson, places);
												break;
											}

										}
									}
								}
							} else {
								EmVendorGigya.getInstance(mContext).getGigyaUser();
							}
						}
						break;
					}

					// The map deeplink takes the API key and the matching venue's location id,
					// which stays "" when no event matches.
					case EMVENUEVIEW_MAP: {
						String mapdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_MAP.getValue());
						SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
						String loginStatus = pref.getString("login_res", null);
						if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
							String maplocationId = "";
							if (emvenueEvents != null && emvenueEvents.size() > 0) {
								for (int i = 0; i < emvenueEvents.size(); i++) {
									if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
										// Takes the location id from the first matching event's
										// venue.
										maplocationId = emvenueEvents.get(i).getVenue().getEmkitLocationId();

										break;
									}

								}
							}

							try {
								Intent mapdeeplinkIntent = new Intent(Intent.ACTION_VIEW);
								mapdeeplinkIntent.setData(Uri.parse(String.format(mapdeeplinkurl,
										mContext.getResources().getString(R.string.emkitAPIKey), maplocationId)));
								mapdeeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(mapdeeplinkIntent);
							} catch (ActivityNotFoundException ex) {
							}
						} else {
							EmVendorGigya.getInstance(mContext).getGigyaUser();
						}
						break;
					}

					// In this branch the events deeplink opens without a login check, unlike the
					// empty-map branch.
					case EMVENUEVIEW_EVENTS: {
						String eventdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_EVENTS.getValue());
						if (eventdeeplinkurl != null && !eventdeeplinkurl.equals("")) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							deeplinkIntent.setData(Uri
									.parse(String.format(eventdeeplinkurl, mContext.getResources().getString(
											R.string.emkitAPIKey))));
							deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(deeplinkIntent);
						}
						break;
					}

					default: {
						break;
					}
				}
				// Set once the event is recognized, whatever the selected case did.
				result = true;
			} else {
				// An unrecognized or null event id yields false and launches nothing.
				result = false;
			}
		} else {
			// Without a value map there is no event id; the login flag is read once and shared by
			// every case below.
			SharedPreferences transpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			String loginStatus = transpref.getString("login_res", null);
			switch (emViewType) {
				// Wallet without a map: after login, the wallet settings come from the event whose
				// getExternalEventId1 is the literal "1", if one is loaded.
				case EMVENUEVIEW_WALLET: {
					if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
						String walletdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_WALLET.getValue());
						String emExternalEventID = "1";
						if (emvenueEvents != null && emvenueEvents.size() > 0) {
							for (int i = 0; i < emvenueEvents.size(); i++) {
								if (emExternalEventID.equals(emvenueEvents.get(i).getExternalEventId1())) {
									SharedPreferences.Editor editor = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).edit();
									editor.putString("discount_card_type",
											emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
									editor.putString("discount_percentage",
											emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
									editor.putString("copy_text", emvenueEvents.get(i).getWalletConfig().getCopy_text());
									editor.commit();

									Logger.i(TAG, "the event title is:");

									break;
								}

							}
						}

						// Unlike the mapped wallet path, this one skips the launch when no
						// template is configured, and it has no ActivityNotFoundException handler.
						if (walletdeeplinkurl != null && !walletdeeplinkurl.equals("")) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							deeplinkIntent.setData(Uri.parse(String.format(walletdeeplinkurl, mContext.getResources()
									.getString(R.string.emkitAPIKey))));
							deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(deeplinkIntent);
						}
					} else {
						EmVendorGigya.getInstance(mContext).getGigyaUser();
					}
					break;
				}

				// The stored event id is cleared before the login check, so later calls to
				// isBNEvent, getTMClientID and getTMAPIKey treat the session as having no selected
				// event.
				case EMVENUE_ACCOUNTMANAGER: {
					SharedPreferences.Editor teditor = transpref.edit();
					teditor.putString("emExternalEventID", null);
					teditor.commit();

					if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
						String deeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUE_ACCOUNTMANAGER.getValue());
						if (deeplinkurl != null && !deeplinkurl.equals("")) {
							try {
								Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
								deeplinkIntent.setData(Uri.parse(String.format(deeplinkurl, mContext.getResources()
										.getString(R.string.emkitAPIKey))));
								deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(deeplinkIntent);
							} catch (ActivityNotFoundException ex) {

							}
						}
					} else {
						EmVendorGigya.getInstance(mContext).getGigyaUser();
					}
					break;
				}

				// Events, orders and user profile need a login in this branch and fall back to the
				// EmVendorGigya prompt when there is none.
				case EMVENUEVIEW_EVENTS: {
					if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
						String eventdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_EVENTS.getValue());
						if (eventdeeplinkurl != null && !eventdeeplinkurl.equals("")) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							deeplinkIntent.setData(Uri.parse(String.format(eventdeeplinkurl, mContext.getResources()
									.getString(R.string.emkitAPIKey))));
							deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(deeplinkIntent);
						}
					} else {
						EmVendorGigya.getInstance(mContext).getGigyaUser();
					}
					break;
				}

				case EMVENUE_MYORDERS: {
					if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
						String orderdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUE_MYORDERS.getValue());
						if (orderdeeplinkurl != null && !orderdeeplinkurl.equals("")) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							deeplinkIntent.setData(Uri.parse(String.format(orderdeeplinkurl, mContext.getResources()
									.getString(R.string.emkitAPIKey))));
							deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(deeplinkIntent);
						}
					} else {
						EmVendorGigya.getInstance(mContext).getGigyaUser();
					}

					break;
				}

				// Settings and about open without any login check.
				case EMVENUEVIEW_SETTINGS: {
					String settingdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_SETTINGS.getValue());

					if (settingdeeplinkurl != null && !settingdeeplinkurl.equals("")) {
						Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
						deeplinkIntent.setData(Uri.parse(String.format(settingdeeplinkurl, mContext.getResources()
								.getString(R.string.emkitAPIKey))));
						deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(deeplinkIntent);
					}
					break;
				}

				case EMVENUEVIEW_ABOUT: {
					String aboutdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_ABOUT.getValue());

					if (aboutdeeplinkurl != null && !aboutdeeplinkurl.equals("")) {
						Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
						deeplinkIntent.setData(Uri.parse(String.format(aboutdeeplinkurl, mContext.getResources()
								.getString(R.string.emkitAPIKey))));
						deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(deeplinkIntent);
					}
					break;
				}

				case EMVENUEVIEW_USERPROFILE: {
					if (loginStatus != null && (loginStatus == null || !loginStatus.equals("0"))) {
						String eventdeeplinkurl = getDeeplinkFromConfig(EmVenueViewType.EMVENUEVIEW_USERPROFILE
								.getValue());
						if (eventdeeplinkurl != null && !eventdeeplinkurl.equals("")) {
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
							deeplinkIntent.setData(Uri.parse(String.format(eventdeeplinkurl, mContext.getResources()
									.getString(R.string.emkitAPIKey))));
							deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(deeplinkIntent);
						}
					} else {
						EmVendorGigya.getInstance(mContext).getGigyaUser();
					}
					break;
				}

				default: {
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Chooses between signing in to a ticket account and paying. When logged in, it resolves an
	 * account id, and an empty result shows the sign-in choice fragment; a non-empty one opens the
	 * wallet dialog with the subtotal. When logged out, it asks EmVendorGigya for the user.
	 */
	public void checkingTicketMaster(Context context, String subtotal, FragmentManager fm, FragmentTransaction ft) {
		SharedPreferences shoppref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String shoploginStatus = shoppref.getString("login_res", null);
		if (shoploginStatus != null && (shoploginStatus == null || !shoploginStatus.equals("0"))) {
			String tmId = "";
			// isBNEvent reads preferences through mContext, not through the context passed in
			// here.
			if (isBNEvent()) {
				SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				tmId = pref.getString("current_bn_account_id", null);
			} else {
				// For other events the account id comes from the external login response, which is
				// parsed as UserData. It is only accepted when profile properties are present and
				// the ticket account id is non-empty.
				String res = EmkitInstance.getSKIDATAInstance(context).getStoreDetailsExternal()
						.getLogInResExternal(context);
				if (res != null && res.length() > 0) {
					Logger.d(TAG, "Res: " + res);
					Gson gson = new Gson();
					UserData tempHolder = gson.fromJson(res, UserData.class);
					if (tempHolder != null && tempHolder.getProfileProperties() != null
							&& tempHolder.getProfileProperties().size() > 0 && tempHolder.getTicketAccountID() != null
							&& !tempHolder.getTicketAccountID().equals("")) {
						tmId = tempHolder.getTicketAccountID();
					}
				}
			}

			// The static currentAccountId overrides both sources above whenever it is non-null.
			// For example, with currentAccountId "X" and a stored account id "Y", "X" is used.
			if (currentAccountId != null) {
				tmId = currentAccountId;
			}

			if (tmId == null || tmId.equals("")) {
				// No ticket account yet: let the user choose how to sign in
				EmvenueTicketSigninChoiceFragment fr = new EmvenueTicketSigninChoiceFragment();
				Bundle bundle = new Bundle();
				bundle.putString("amountdetails", subtotal);
				bundle.putString("source", "buytickets");
				fr.setArguments(bundle);

				// Adds the fragment with the caller's transaction into R.id.frame_container, so
				// the hosting layout must contain that container.
				ft.add(R.id.frame_container, fr);
				// commitAllowingStateLoss avoids the exception a plain commit throws after the
				// activity has saved its state; the back-stack entry lets Back remove the
				// fragment.
				ft.addToBackStack(null).commitAllowingStateLoss();

			} else {
				Intent i = new Intent(context, EmvendorWalletDialogActivity.class);
				i.putExtra("amountdetails", subtotal);
				i.putExtra("source", "buytickets");
				context.startActivity(i);
			}
		} else {
			EmVendorGigya.getInstance(context).getGigyaUser();
		}
	}

	/**
	 * The raw resource text goes straight to Gson; when loading returns null, Gson yields null, so
	 * venueConfig stays null and the next constructor call tries again.
	 */
	private void loadEmVenueConfigData() {
		String configData = loadEmVenueConfigFromRaw(mContext);

		Gson gson = new Gson();
		venueConfig = gson.fromJson(configData, EmVenueConfig.class);
	}

	/**
	 * Opens EmVenueBaseActivity for a fixed venue type, whatever the display style is, and leaves
	 * currentVenueId unchanged.
	 */
	public void displayeMVenueView() {
		Intent i = new Intent(mContext, EmVenueBaseActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("emvenueId", EmVenueType.SABRES.getValue());
		i.putExtras(bundle);
		mContext.startActivity(i);
	}

	// Method to get current venue details
	public int getCurrentVenue() {
		return currentVenueId;
	}

	public void openExperienceSDK(Context activity, int stadiumId) {
	}

	/**
	 * Builds a signed URL. The hash input joins patronID, the current epoch time and the secret
	 * resource without separators; for example, patron "42" at epoch "100" hashes "42100" followed
	 * by the secret. The template then receives patronID, epoch and hash in that order.
	 */
	public void openTDCSDK(Context context, String patronID) {
		String tdcurl = context.getResources().getString(R.string.emvenue_tdc_url);
		String secretkey = context.getResources().getString(R.string.emvenue_tdc_secretkey);
		String unixepoch = "" + EmVenueUtility.getUnixEpochTime();

		String hashstring = patronID + unixepoch + secretkey;

		String hashedString = EmVenueUtility.prepareSHAHash(hashstring);
		String url = String.format(tdcurl, patronID, unixepoch, hashedString);

		openWebView(context, url);
	}

	/**
	 * The URL is passed both as the intent data and as the "emvenue_web_url" extra, along with a
	 * fixed title string.
	 */
	public void openWebView(Context context, String url) {
		Intent deeplinkIntent = new Intent(context, EmVenueWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("emvenue_web_url", url);
		bundle.putString("emvenue_title", "Tickets.com");
		deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		deeplinkIntent.setData(Uri.parse(url));
		deeplinkIntent.putExtras(bundle);
		context.startActivity(deeplinkIntent);
	}

	public void openTMSDK() {
	}

	/**
	 * Reads the QuickMenu.json asset in one read into a buffer sized by available() and decodes it
	 * as UTF-8. It returns null after an IOException.
	 */
	public static String loadJSONFromAsset(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("QuickMenu.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Finds the raw resource by its name, "emvenue_config", at run time, so the host app can
	 * supply its own res/raw/emvenue_config file. It reads it the same way as the asset loaders.
	 */
	public static String loadEmVenueConfigFromRaw(Context context) {
		String json = null;
		try {

			InputStream is = context.getResources().openRawResource(
					context.getResources().getIdentifier("emvenue_config", "raw", context.getPackageName()));

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Same single-read loader for the eventlist.json asset; null means the read failed.
	 */
	public static String loadEventsFromAsset(Context context) {
		String json = null;
		try {

			InputStream is = context.getAssets().open("eventlist.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();

			return null;
		}
		return json;

	}

	/**
	 * Opens the ticket activity with no extras, so no event is preselected.
	 */
	public void goingToTickets() {
		Intent i = new Intent(mContext, EmVenueBaseTicketActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	public void getEmvenueEvents() {
	}

	/**
	 * Buy ticket view for the given tournament
	 */
	public void buyTicketsForEvent(int tournamentid) {

		// The numeric id is converted to a string under "tournamentid"; header, dates and place
		// are not supplied.
		Intent i = new Intent(mContext, EmVenueBaseTicketActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("tournamentid", String.valueOf(tournamentid));
		i.putExtras(bundle);
		mContext.startActivity(i);
	}

	/**
	 * Always returns the horizontal view fragment, without checking the display style.
	 */
	public Fragment returningView(EmVenueType venueId) {
		EmvenueViewFragment fragment = new EmvenueViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("emvenueId", venueId.getValue());
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Returns null for style "0" and for any value other than "1", so callers must handle a null
	 * fragment.
	 */
	public Fragment geteMVenueView(EmVenueType venueId) {
		EmvenueVerticalViewFragment fragment = null;
		if (mContext.getResources().getString(R.string.emvenue_menu_display_style).equals("0")) {

			fragment = null;
		} else if (mContext.getResources().getString(R.string.emvenue_menu_display_style).equals("1")) {
			fragment = new EmvenueVerticalViewFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("emvenueId", venueId.getValue());
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/**
	 * Starts the background data loads. Without a stored app user id, only the app-id request runs
	 * here, and its success or failure callback starts the rest. With an id, the event list is
	 * always refetched, while attractions, offers and hours are fetched only while their static
	 * fields are still null.
	 */
	public void initService(Context context, String emp2UserId) {
		Logger.i(TAG, "initService is calling1:::");
		EmVenueUtility.loadFonts(context);
		if (StoreDetails.getAppUserId(context) == null || StoreDetails.getAppUserId(context).equals("")) {
			EmvenueAppIdAsyncTask appasync = new EmvenueAppIdAsyncTask(this, context);
			// From Honeycomb on, a plain execute runs tasks one at a time, so THREAD_POOL_EXECUTOR
			// is used to run these requests in parallel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, emp2UserId);
			} else {
				appasync.execute(emp2UserId);
			}

		} else {
			EmvenueEventListAsYncTask eventlistasync = new EmvenueEventListAsYncTask(this, mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				eventlistasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				eventlistasync.execute();
			}

			// The null check prevents duplicate requests once attractions have been cached; a
			// request still in flight is not detected.
			if (attractions == null) {
				Logger.i("", "calling this method");
				EmVenueAttractionsAsyncTask hometask = new EmVenueAttractionsAsyncTask(this, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					hometask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					hometask.execute();
				}
			}

			if (emvenueOffersList == null) {
				Logger.i("", "calling this method1");
				EmvenueOffersListAsyncTask task = new EmvenueOffersListAsyncTask(this, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}
			}

			// Hours use a plain execute, so on Honeycomb and later they run on the serial
			// executor, unlike the other tasks.
			if (emvenueHours == null) {
				Calendar newCalendar = Calendar.getInstance();
				EmvenueHoursAsyncTask task = new EmvenueHoursAsyncTask(this, mContext);
				// Calendar.MONTH is zero-based, so one is added; March gives 2 + 1 = 3.
				int month = newCalendar.get(Calendar.MONTH) + 1;
				// Arguments are passed in this order: fixed id, year, month, day of month, fixed
				// count. The fixed values are passed as they are.
				task.execute("1349", "" + newCalendar.get(Calendar.YEAR), "" + month, "" + newCalendar.get(Calendar.DAY_OF_MONTH), "7");
			}

		}

	}

	/**
	 * These factories return new, argument-free fragments; displayListDetailsView and
	 * displayWebView both return an EmVenueWebViewFragment.
	 */
	public Fragment displayOffersView() {
		EmvenueOffersFragment fragment = new EmvenueOffersFragment();
		return fragment;
	}

	public Fragment displayEventsView() {
		EmVenueEventFragment fragment = new EmVenueEventFragment();
		return fragment;
	}

	public Fragment displayEventDetailsView() {
		EmvenueEventDetails fragment = new EmvenueEventDetails();
		return fragment;
	}

	public Fragment displayStoresDetailsView() {
		EmvenueStoreDetailsFragment fragment = new EmvenueStoreDetailsFragment();
		return fragment;
	}

	public Fragment displayGridDetailsView() {
		EmvenueGridViewDetailsFragment fragment = new EmvenueGridViewDetailsFragment();
		return fragment;
	}

	public Fragment displayOfferDetailsView() {
		EmvenueOffersDetailFragment fragment = new EmvenueOffersDetailFragment();
		return fragment;
	}

	public Fragment displayListDetailsView() {
		EmVenueWebViewFragment fragment = new EmVenueWebViewFragment();
		return fragment;
	}

	public Fragment displayWebView() {
		EmVenueWebViewFragment fragment = new EmVenueWebViewFragment();
		return fragment;
	}

	public Fragment displayHoursView() {
		EmvenueHoursFragment fragment = new EmvenueHoursFragment();
		return fragment;
	}

	public static String weburl = "";

	/**
	 * Runs when the app-id task succeeds. It stores the id, completes any hamburger menu request
	 * that was waiting for it, then starts the same data loads as initService. A null response
	 * does nothing and leaves a waiting menu request pending.
	 */
	@Override
	public void emvenueonAppIdSuccess(String res) {
		if (res != null) {
			StoreDetails.saveAppUserId(mContext, res);
			// A hamburger menu request was waiting for the app user id
			if (hambergerFlag) {
				// The flag is cleared before the request starts, so a second success callback
				// cannot resend the same menu request.
				hambergerFlag = false;
				// The body lists the names of the places EmkitInstance reports as sighted, plus
				// the app user id that was just saved.
				MenuJsonData data = new MenuJsonData();
				ArrayList<UserCurrentPlaces> userCurrentPlaces = new ArrayList<UserCurrentPlaces>();
				ArrayList<EmkitSightedPlaces> sightedPlaces = EmkitInstance.getInstance(mContext).getSightedPlaces(
						mContext);
				if (sightedPlaces != null) {
					for (int i = 0; i < sightedPlaces.size(); i++) {
						UserCurrentPlaces places = new UserCurrentPlaces();
						places.setPlaceName(sightedPlaces.get(i).getPlace_name());
						userCurrentPlaces.add(places);
					}
				}
				data.setUserCurrentPlaces(userCurrentPlaces);
				data.setAppUserId(StoreDetails.getAppUserId(mContext));
				Gson gson = new Gson();
				String bodyJson = gson.toJson(data);

				// Uses the notifier and menu id saved by displayHambergerMenu, not values passed
				// to this callback.
				EmvenueHambergerMenuAsyncTask task = new EmvenueHambergerMenuAsyncTask(hambergerMenuListNotifier, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, hambergermenuId, bodyJson);
				} else {
					task.execute(hambergermenuId, bodyJson);
				}

			}

			// The event list is always refetched here, even when it is already cached.
			EmvenueEventListAsYncTask eventlistasync = new EmvenueEventListAsYncTask(this, mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				eventlistasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				eventlistasync.execute();
			}
			// call attractions api here
			if (attractions == null) {
				Logger.i("", "calling this method");
				EmVenueAttractionsAsyncTask hometask = new EmVenueAttractionsAsyncTask(this, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					hometask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					hometask.execute();
				}
			}

			if (emvenueOffersList == null) {
				Logger.i("", "calling this method1");
				EmvenueOffersListAsyncTask task = new EmvenueOffersListAsyncTask(this, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					task.execute();
				}
			}

			if (emvenueHours == null) {
				Calendar newCalendar = Calendar.getInstance();
				EmvenueHoursAsyncTask task = new EmvenueHoursAsyncTask(this, mContext);
				int month = newCalendar.get(Calendar.MONTH) + 1;
				task.execute("1349", "" + newCalendar.get(Calendar.YEAR), "" + month, "" + newCalendar.get(Calendar.DAY_OF_MONTH), "7");
			}
			
		}
	}

	/**
	 * Without an app id, the event list, attractions and offers are still fetched, but hours are
	 * not. A waiting hamburger menu request stays flagged and is only served by a later success.
	 */
	@Override
	public void emvenueonAppIdFailure() {

		EmvenueEventListAsYncTask eventlistasync = new EmvenueEventListAsYncTask(this, mContext);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			eventlistasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			eventlistasync.execute();
		}
		// call attractions api here
		if (attractions == null) {
			Logger.i("", "calling this method");
			EmVenueAttractionsAsyncTask hometask = new EmVenueAttractionsAsyncTask(this, mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				hometask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				hometask.execute();
			}
		}

		if (emvenueOffersList == null) {
			Logger.i("", "calling this method1");
			EmvenueOffersListAsyncTask task = new EmvenueOffersListAsyncTask(this, mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				task.execute();
			}
		}
	}

	/**
	 * Pending hamburger menu request. Only one is kept, so a second call made before the app id
	 * arrives replaces the earlier notifier and menu id.
	 */
	public boolean hambergerFlag = false;
	EmvenueHambergerMenuListNotifier hambergerMenuListNotifier;
	String hambergermenuId;

	/**
	 * Requests a menu by id. If no app user id is stored yet, it saves the request and fetches the
	 * id first, and emvenueonAppIdSuccess sends the menu request later. Otherwise the menu request
	 * starts at once, and its result goes to the given notifier.
	 */
	public void displayHambergerMenu(EmvenueHambergerMenuListNotifier notify, Context context, String menuId) {
		if (StoreDetails.getAppUserId(context) == null || StoreDetails.getAppUserId(context).equals("")) {
			// Fetch the app user id first; the menu is requested once it arrives
			hambergerMenuListNotifier = notify;
			hambergermenuId = menuId;
			hambergerFlag = true;
			Logger.i("", "alex doe checking1");
			// The id from EmkitInstance is the input the app-id task exchanges for the app user
			// id.
			String emp2userId = EmkitInstance.getInstance(context).getEmpUserId(context);
			EmvenueAppIdAsyncTask appasync = new EmvenueAppIdAsyncTask(this, context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				appasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, emp2userId);
			} else {
				appasync.execute(emp2userId);
			}

		} else {
			// Builds the same body as the deferred path: the names of sighted places (an empty
			// list when none are reported) plus the stored app user id.
			MenuJsonData data = new MenuJsonData();
			ArrayList<UserCurrentPlaces> userCurrentPlaces = new ArrayList<UserCurrentPlaces>();
			ArrayList<EmkitSightedPlaces> sightedPlaces = EmkitInstance.getInstance(context).getSightedPlaces(context);
			if (sightedPlaces != null) {
				for (int i = 0; i < sightedPlaces.size(); i++) {
					UserCurrentPlaces places = new UserCurrentPlaces();
					places.setPlaceName(sightedPlaces.get(i).getPlace_name());
					userCurrentPlaces.add(places);
				}
			}

			data.setUserCurrentPlaces(userCurrentPlaces);
			data.setAppUserId(StoreDetails.getAppUserId(context));
			Gson gson = new Gson();
			String bodyJson = gson.toJson(data);

			EmvenueHambergerMenuAsyncTask task = new EmvenueHambergerMenuAsyncTask(notify, context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, menuId, bodyJson);
			} else {
				task.execute(menuId, bodyJson);
			}
		}

	}

	/**
	 * Maps each list type to its fragment class with the menu id as argument. A list type outside
	 * these four cases returns null.
	 */
	public Fragment displayEmVenueInlineView(EmvenueListType listType, String menuId, HashMap<String, String> values) {
		Fragment fragment = null;
		switch (listType) {
			case LISTVIEW:
				fragment = new EmvenueListViewFragment();
				Bundle listBundle = new Bundle();
				listBundle.putString("menuId", menuId);
				fragment.setArguments(listBundle);
				break;
			case GRIDVIEW:
				fragment = new EmvenueGridViewFragment();
				Bundle gridBundle = new Bundle();
				gridBundle.putString("menuId", menuId);
				fragment.setArguments(gridBundle);
				break;
			case STAGGERED_GRIDVIEW:
				fragment = new EmvenueStaggeredFragment();
				Bundle bundle = new Bundle();
				bundle.putString("menuId", menuId);
				fragment.setArguments(bundle);
				break;
			case FLIPPER:
				fragment = new EmvenueViewPagerFragment();
				Bundle filpperBundle = new Bundle();
				filpperBundle.putString("menuId", menuId);
				fragment.setArguments(filpperBundle);
				break;
		}
		return fragment;
	}

	/**
	 * Parses the event-list response, replaces the cached events and refreshes defaultEvent. An
	 * empty or null response keeps the previous cache.
	 */
	@Override
	public void emvenueonEventListSuccess(String res) {
		Logger.i(TAG, "loadEventsFromAsset response is");
		if (res != null && !res.equals("")) {
			Logger.i(TAG, "loadEventsFromAsset response is1");
			Gson gson = new Gson();
			emvenueEventList = gson.fromJson(res, EmvenueEventList.class);
			emvenueEvents = emvenueEventList.getEventList();
			// If the new list has no "eMVDefault" event, the previous defaultEvent is kept.
			holdDefaultEvent(emvenueEvents);
		} else {
			Logger.i(TAG, "loadEventsFromAsset response is3");
		}
	}

	@Override
	public void emvenueonEventListFailure() {

	}

	@Override
	public void emvenueHomeStreamMenuListSuccess(String res) {
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			// The response is a bare JSON array, so it is wrapped as an object with an
			// "attractions" field for Gson to map onto AttractionsList. For example, "[{...}]"
			// becomes {"attractions":[{...}]}.
			String response = "{\"attractions\":" + res + "}";
			attractions = gson.fromJson(response, AttractionsList.class);
		}
	}

	@Override
	public void emvenueHomeStreamMenuListFailure() {

	}

	@Override
	public void emvenueOffersListSuccess(String res) {
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			Logger.i(TAG, "emvenueOffersListSuccess response is1" + res);
			// Same wrapping trick: the array becomes the offersList field of EmvenueOffersList.
			String offersres = "{\"offersList\":" + res + "}";
			emvenueOffersList = gson.fromJson(offersres, EmvenueOffersList.class);
		}
	}

	@Override
	public void emvenueOffersListFailure() {

	}

	/**
	 * The open order is forgotten only after the abort succeeds; on failure, the order number and
	 * timestamp stay stored.
	 */
	@Override
	public void ticketAbortCartSuccess(String res) {
		SharedPreferences eventpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = eventpref.edit();
		editor.putString("buytickets_ordernum", "");
		editor.putString("buytickets_timestamp", "0");
		editor.commit();
	}

	@Override
	public void ticketAbortCartFailure() {
	}

	/**
	 * Parses one hours response into two holders: one for this module and one stored in
	 * EmkitInitialization.emkitHours for the other kit. The wrapper keys differ to match each
	 * holder's field name.
	 */
	@Override
	public void emvenueHoursNotifierSuccess(String res) {
		Logger.i(TAG, "emvenueHoursNotifierSuccess response is" + res);
		if (res != null && !res.equals("")) {
			Gson gson = new Gson();
			Logger.i(TAG, "emvenueHoursNotifierSuccess response is1");
			String hoursres = "{\"emvenueHouresList\":" + res + "}";
			emvenueHours = gson.fromJson(hoursres, EmvenueHours.class);
			
			Logger.i(TAG, "emvenueHoursNotifierSuccess response is1");
			String emkithoursres = "{\"emkitHouresList\":" + res + "}";
			EmkitInitialization.emkitHours = gson.fromJson(emkithoursres, EmkitHours.class);
		}

	}

	@Override
	public void emvenueHoursNotifierFailure() {

	}

	/**
	 * Returns true only for a non-null id that matches a loaded event. With no events cached it
	 * starts a fetch and returns false at once, without waiting for the result.
	 */
	public boolean isEmVenueEvent(String tournamentid) {
		if (emvenueEvents != null && emvenueEvents.size() > 0) {
			for (int i = 0; i < emvenueEvents.size(); i++) {
				if (tournamentid != null && tournamentid.equals(emvenueEvents.get(i).getExternalEventId1())) {
					return true;
				}

			}
		} else {
			// Events not loaded yet: request them for later calls
			Logger.i(TAG, "alexdoe is checking2");
			EmvenueEventListAsYncTask eventlistasync = new EmvenueEventListAsYncTask(this, mContext);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				eventlistasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				eventlistasync.execute();
			}

		}

		return false;
	}

	/**
	 * Compares the stored external event id, case-insensitively, with the emvenue_bn_tournament_id
	 * resource; no stored id means false.
	 */
	public boolean isBNEvent() {
		SharedPreferences pref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String tid = pref.getString("emExternalEventID", null);

		if (tid != null && tid.equalsIgnoreCase(mContext.getString(R.string.emvenue_bn_tournament_id))) {
			return true;
		}

		return false;
	}

	/**
	 * Builds a confirmation dialog whose positive button clears the venue data and whose negative
	 * button just dismisses it. The ContextThemeWrapper applies the AboutDialog style to the
	 * builder.
	 */
	private void showWarningDialog() {
		Logger.i("", "going to tags3::");
		AlertDialog.Builder warningDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
				R.style.AboutDialog));
		warningDialog.setTitle("");
		warningDialog.setPositiveButton(mContext.getResources().getString(R.string.emvenue_ok_text),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						clearVenueData();
					}
				});

		warningDialog.setNegativeButton(
				mContext.getResources().getString(R.string.emvenue_ticket_cartdialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		warningDialog.setMessage(mContext.getString(R.string.emvneue_value_clar_msg));
		AlertDialog alertDialog1 = warningDialog.create();
		alertDialog1.show();
	}

	/**
	 * Drops the selected event, the ticket settings and the cart timestamp. If an order number is
	 * stored, it aborts that order remotely; the order number itself is only cleared in
	 * ticketAbortCartSuccess.
	 */
	public void clearVenueData() {
		SharedPreferences sharedpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpref.edit();
		// Writing null removes each key when the editor commits.
		editor.putString("emExternalEventID", null);
		editor.putString("buytickets_timestamp", "0");
		editor.putString("client_id", null);
		editor.putString("dsn", null);
		editor.putString("tm_event_filter", null);
		editor.putString("sharetext", null);

		// An open order is aborted on the ticket service
		String num = sharedpref.getString("buytickets_ordernum", null);
		// commit runs after getAbortCartInfo, so the abort request is built from the stored dsn
		// and event id before they are removed.
		if (num != null && !num.equals("")) {
			getAbortCartInfo(num, mContext);
		}
		editor.commit();

	}

	/**
	 * Builds the abort command from resource header values, the stored dsn and the resolved client
	 * id, with the order number as a single-element array. It serializes the command with Gson and
	 * posts it. The result arrives in ticketAbortCartSuccess or ticketAbortCartFailure on this
	 * instance.
	 */
	public void getAbortCartInfo(String ordernum, Context context) {
		TicketBody ticketBody = new TicketBody();
		TicketHeader ticketHeader = new TicketHeader();
		TicketCommand ticketCommand = new TicketCommand();
		ticketHeader.setVer(context.getResources().getInteger(R.integer.emvenue_tm_api_ver));
		ticketHeader.setSrc_sys_type(context.getResources().getInteger(R.integer.emvenue_tm_api_systype));
		ticketHeader.setSrc_sys_name(context.getResources().getString(R.string.emvenue_tm_api_sysname));
		ticketHeader.setArchtics_version(context.getResources().getString(R.string.emvenue_tm_api_archticsver));
		ticketCommand.setCmd("abort_shopping_cart");
		ticketCommand.setRef(context.getString(R.string.emvenue_tm_api_ref));
		ticketCommand.setUid(context.getString(R.string.emvenue_tm_api_uid));
		ticketCommand.setDsn(getTMDSN());
		ticketCommand.setSite_name(getTMClientID());
		String[] arrray = { ordernum };
		ticketCommand.setOrder_num_StringArray(arrray);
		ticketBody.setCommand1(ticketCommand);
		ticketBody.setHeader(ticketHeader);
		Gson gson = new Gson();
		String bodyJson = gson.toJson(ticketBody);
		Logger.i(TAG, "the getAbortCartInfo of body json is " + bodyJson);

		// A plain execute, so on Honeycomb and later this runs on the serial AsyncTask executor.
		TicketAbortCartAsyncTask task = new TicketAbortCartAsyncTask(this, context);
		task.execute(bodyJson);
	}

	/**
	 * Returns the dsn last written by an event lookup, or null when none is stored or it was
	 * cleared.
	 */
	public String getTMDSN() {
		SharedPreferences ticketpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String dsn = ticketpref.getString("dsn", null);

		return dsn;
	}

	/**
	 * Resolves the client id in order of priority. A stored event id selects emvenue_bn_xclient
	 * for the BN id or emvenue_tm_xclient for any other id, and the stored client_id is ignored.
	 * With no stored id, the default event's configured client id is used. Only when neither
	 * applies is the stored client_id returned.
	 */
	public String getTMClientID() {

		SharedPreferences ticketpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String client_id = ticketpref.getString("client_id", null);
		String tid = ticketpref.getString("emExternalEventID", null);
		if (tid != null) {
			if (tid.equalsIgnoreCase(mContext.getString(R.string.emvenue_bn_tournament_id))) {
				client_id = mContext.getString(R.string.emvenue_bn_xclient);
			} else {
				client_id = mContext.getString(R.string.emvenue_tm_xclient);
			}
		} else if (defaultEvent != null && defaultEvent.getTicketMasterConfig().getBuyTicketsAccountManagerConfig() != null) {
			// Reached only when no event id is stored, for example after the account-manager view
			// without a map cleared it.
			client_id = defaultEvent.getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getClient_id();
		}
		return client_id;
	}

	/**
	 * Follows the same priority as getTMClientID, but starts from the emvenue_tm_apikey resource.
	 * That default is returned when no id is stored and the default event has no account
	 * configuration.
	 */
	public String getTMAPIKey() {
		SharedPreferences ticketpref = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String tid = ticketpref.getString("emExternalEventID", null);
		String apikey = mContext.getString(R.string.emvenue_tm_apikey);

		if (tid != null) {
			if (tid.equalsIgnoreCase(mContext.getString(R.string.emvenue_bn_tournament_id))) {
				apikey = mContext.getString(R.string.emvenue_bn_apikey);
			} else {
				apikey = mContext.getString(R.string.emvenue_tm_apikey);
			}
		} else if (defaultEvent != null && defaultEvent.getTicketMasterConfig().getBuyTicketsAccountManagerConfig() != null) {
			// The default event's own SDK key replaces the resource key.
			apikey = defaultEvent.getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getTm_sdk_api_key();
		}
		return apikey;
	}

	/**
	 * Keeps the first event whose primary external id is "eMVDefault" and leaves defaultEvent
	 * unchanged when none is found.
	 */
	private void holdDefaultEvent(ArrayList<EmvenueEvents> emvenueEvents2) {
		if (emvenueEvents2 != null && emvenueEvents2.size() > 0) {
			for (int i = 0; i < emvenueEvents2.size(); i++) {
				if ("eMVDefault".equals(emvenueEvents2.get(i).getExternalEventId1())) {
					defaultEvent = emvenueEvents2.get(i);
					return;
				}
			}
		}
	}

	// Returns the configured deeplink url for the section, or an empty string
	private String getDeeplinkFromConfig(int section) {
		// Starts as "", so a missing entry produces an empty template; callers compare against ""
		// to skip the launch.
		String deeplinkurl = "";
		// Scans the configured deeplinks for the first one whose id equals the view type's integer
		// value.
		if (venueConfig.getDeeplinks() != null && venueConfig.getDeeplinks().size() > 0) {
			for (int i = 0; i < venueConfig.getDeeplinks().size(); i++) {
				if (section == venueConfig.getDeeplinks().get(i).getDeeplink_id()) {
					deeplinkurl = venueConfig.getDeeplinks().get(i).getDeeplink_url();
					break;
				}

			}
		}

		return deeplinkurl;
	}

}
