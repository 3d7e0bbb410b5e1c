/*
 * Shows Facebook friends' locations on a Google map. onResume restarts GPS tracking, sets up
 * Facebook login and, when a Facebook id exists, asks the Emkit instance to initiate
 * find-my-friends with the current access token; otherwise it offers to connect.
 * onEmkitInitiateFriendsSuccess fetches the user's Graph friends into fbFriends, and a non-empty
 * list leads to getMapFindFriendDetails. The map-details response handled in
 * onEmkitMapFindFriendSuccess is matched against fbFriends by Facebook id, placing one marker per
 * match with a picture loaded by Picasso. The map itself arrives asynchronously in onMapReady, so
 * mMap and fbFriends are shared state filled in by separate callbacks.
 */
package com.galdador.emkit.main.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Implements the notifier interfaces so it can pass itself as the callback to Emkit requests; the
 * friends-list and change-location callbacks only log or do nothing.
 */
public class EmkitFindMyFriendActivity extends FragmentActivity implements View.OnClickListener, OnMapReadyCallback, MapFindFriendNotifier, EmkitFindFriendsListNotifier, EmkitChangeMyLocationNotifier, EmkitInitiateFriendsNotifier {
    /**
     * Reassigned on every getEmkit call, so it holds whatever instance was last returned.
     */
    private EmkitInitialization eMkit;
    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap mMap;
    ImageView search_image;
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    /**
     * Set by getMyFBFriends from the Graph friends response and read by
     * onEmkitMapFindFriendSuccess; null before the first parse.
     */
    private EmkitFindFBFriends fbFriends;
    private String userEmail = "";
    private RelativeLayout facebook_button;
    /**
     * Last camera target; overwritten for each matched friend, so the camera ends on the last
     * match in loop order.
     */
    LatLng poiPoint;
    String TAG = EmkitFindMyFriendActivity.class.getSimpleName();
    /**
     * Shared instance from getInstance; started in onResume and stopped in onPause so GPS runs
     * only while the activity is in the foreground.
     */
    private EmkitMapGpsTraker mapGpsTraker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_find_myfriend_activity);
        Logger.i(TAG, "jordan omcreate EmkitFindMyFriendActivity");
        Logger.i("it is going to :: ", " EmkitFindMyFriendActivity oncreate");
        search_image = (ImageView) findViewById(R.id.search_image);
        // The search icon stays hidden until a non-empty friend list is found.
        search_image.setVisibility(View.GONE);
        mapGpsTraker = EmkitMapGpsTraker.getInstance(getApplicationContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EmkitFindMyFriendActivity.this, EmkitMapFriendsTabActivity.class);
                // The from extra marks this screen as the caller; the settings dialog opens the
                // same activity without it.
                i.putExtra("from","findmyFriend");
                startActivity(i);
            }
        });
        // mMap is normally still null here, since getMapAsync delivers the map later through
        // onMapReady.
        if(mMap!=null)
            mMap.clear();
    }


    @Override
    protected void onResume() {
        mapGpsTraker.startUsingGPS();
        // The SDK is initialised and a fresh CallbackManager created on every resume, before
        // initFbItems registers the login callback with it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        initFbItems();
        // With a stored Facebook id the flow goes straight to initiating find-my-friends; without
        // one the user is asked to connect first.
        String facebookId = EmkitInstance.currentFacebookUserId();
        if (facebookId != null) {
            getEmkit(EmkitFindMyFriendActivity.this).getInitiateFindMyFriends(this, this, EmkitInstance.currentFacebookUserId(), AccessToken.getCurrentAccessToken().getToken());
        } else {
            facebookAlertDialog();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapGpsTraker.stopUsingGPS();
    }

    public void initFbItems() {
        facebook_button = (RelativeLayout) findViewById(R.id.emkit_fmf_facebook_button);
        facebook_button.setOnClickListener(this);
        loginButton = (LoginButton) findViewById(R.id.emkit_fmf_login_button);
        // The login callback is only registered when there is no token or it has expired; with a
        // valid token the button gets no callback.
        if (AccessToken.getCurrentAccessToken() == null || AccessToken.getCurrentAccessToken().isExpired() == true) {
            // user_friends is the permission the /friends query in getMyFBFriends relies on.
            loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("login success");
                    Logger.i(TAG, "login Sucess");
                    // After login a /me request runs; its callback repeats the initiate step from
                    // onResume, now with the fresh token.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Logger.i(TAG, "login result" + object.toString());
                            getEmkit(EmkitFindMyFriendActivity.this).getInitiateFindMyFriends(EmkitFindMyFriendActivity.this, EmkitFindMyFriendActivity.this, EmkitInstance.currentFacebookUserId(), AccessToken.getCurrentAccessToken().getToken());

                        }
                    });
                    Bundle parameters = new Bundle();
                    // The returned profile object is only logged, not stored.
                    parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    System.out.println("login cancel");
                }

                @Override
                public void onError(FacebookException e) {
                    System.out.println("login error");
                }
            });
        }
    }

    /**
     * Queries the current profile's friends; if there is no current profile nothing is requested
     * and no callback follows.
     */
    public void getMyFBFriends(Context context) {
        if (Profile.getCurrentProfile() != null) {
            // The path is built from the profile id, so id 123 gives /123/friends.
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), String.format("/%1$s/friends", Profile.getCurrentProfile().getId()), null, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    String fbResponse = response.getRawResponse();
                    Logger.i("The Fb Response is:::", fbResponse);
                    try {
                        Gson gson = new Gson();
                        fbFriends = gson.fromJson(fbResponse, EmkitFindFBFriends.class);
                        // A non-empty list requests map details and shows the search icon; an
                        // empty list offers the invite dialog and hides it.
                        if (fbFriends.getData().size() > 0) {
                            getEmkit(EmkitFindMyFriendActivity.this).getMapFindFriendDetails(EmkitFindMyFriendActivity.this, EmkitFindMyFriendActivity.this);
                            search_image.setVisibility(View.VISIBLE);
                        } else{
                            invitefriendDialog();
                           search_image.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse errors, and a null data list, end up here and are only printed,
                        // leaving the screen unchanged.
                        e.printStackTrace();
                    }
                }
            });

            Bundle parameters = new Bundle();
            // onEmkitMapFindFriendSuccess later reads each friend's id, name and picture url from
            // these fields.
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map for later callbacks; camera and markers are set elsewhere.
        mMap = googleMap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "login onActivityResult");
        // Forwards the result to callbackManager so the login callback registered in initFbItems
        // can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Offers to invite friends; the positive button hands off to EmkitInstance.findMyFBFriends.
     */
    private void invitefriendDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AboutDialog));
        alertDialog.setTitle(getResources().getString(R.string.map_invitefriend));
        alertDialog.setMessage(getResources().getString(R.string.map_invitefriend_msg));
               alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog.setPositiveButton(getResources().getString(R.string.map_invitefriend), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                EmkitInstance.findMyFBFriends(EmkitFindMyFriendActivity.this);
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }
    /**
     * Shown when no Facebook id is stored; the positive button calls performClick on loginButton,
     * starting the same flow as tapping it.
     */
    private void facebookAlertDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AboutDialog));
        alertDialog.setTitle(getResources().getString(R.string.map_facebook));
        alertDialog.setMessage(getResources().getString(R.string.map_facebook_alert_msg));
        alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog.setPositiveButton(getResources().getString(R.string.emkit_connect_facebook), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

                loginButton.performClick();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }
    /**
     * Public and static, so other classes can read the last parsed list; each map-details response
     * replaces it.
     */
    public static EmkitMapsFriendList mapsList = new EmkitMapsFriendList();
    private void settingAlertDialog(){

        // The flag is written before the dialog shows, so with the same stored preferences the
        // prompt appears at most once; onEmkitMapFindFriendSuccess checks this key.
        SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("fmf_dialog_display","1");
        editor.commit();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AboutDialog));
        alertDialog.setTitle(getResources().getString(R.string.setting_text));
        alertDialog.setMessage(getResources().getString(R.string.emkit_setting_facebook) );
        alertDialog.setNegativeButton(getResources().getString(R.string.map_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog.setPositiveButton(getResources().getString(R.string.setting_text), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(EmkitFindMyFriendActivity.this, EmkitMapFriendsTabActivity.class);
                startActivity(i);
                dialog.cancel();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }
    /**
     * Fetches the instance from EmkitInstance on each call and caches it in eMkit.
     */
    public EmkitInitialization getEmkit(Context context) {
        eMkit = EmkitInstance.getInstance(context);
        return eMkit;
    }

    @Override
    public void onEmkitMapFindFriendSuccess(String response) {
            Logger.e("onEmkitMapFindFriendSuccess RESPONSE", response);
            Gson gson = new Gson();

        // The response is a bare array; wrap it so Gson can map it onto EmkitMapsFriendList
        String res = "{\"mapsList\":"+response+"}";
        // If parsing fails, mapsList is reset to an empty list, because the field is static and
        // would otherwise hold data from an earlier response.
        try {
            mapsList = gson.fromJson(res, EmkitMapsFriendList.class);
        }catch (Exception e){
            e.printStackTrace();
            mapsList = new EmkitMapsFriendList();
        }
            // The map is only drawn when the Graph friend list is non-empty; otherwise the search
            // icon is hidden.
            if(fbFriends.getData()!=null&&fbFriends.getData().size()>0){
                search_image.setVisibility(View.VISIBLE);
                // Old markers are removed before the new set is drawn.
                if(mMap!=null)
                    mMap.clear();
                if(mapsList!=null&&mapsList.getMapsList()!=null&&mapsList.getMapsList().size()>0) {
                    // Every Graph friend is compared with every server entry by Facebook id, so 3
                    // friends and 4 entries make 12 comparisons, each match adding a marker.
                    for (int k = 0; k < fbFriends.getData().size(); k++) {
                        for (int i = 0; i < mapsList.getMapsList().size(); i++) {

                            if (fbFriends.getData().get(k).getId().equals(mapsList.getMapsList().get(i).getFacebookUserID())) {
                                // Coordinates arrive as strings; a non-numeric value makes
                                // parseDouble throw NumberFormatException out of this callback.
                                double lat = Double.parseDouble(mapsList.getMapsList().get(i).getFriendLat());
                                double lon = Double.parseDouble(mapsList.getMapsList().get(i).getFriendLan());
                                poiPoint = new LatLng(lat, lon);
                                // The my-location layer is enabled when either fine or coarse
                                // location is granted.
                                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    mMap.setMyLocationEnabled(true);
                                }
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                // Zoom 15 for a matched friend; the fallback below uses the wider
                                // 12.
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(poiPoint, 15));

                                Marker TP = mMap.addMarker(new MarkerOptions().position(poiPoint).title(fbFriends.getData().get(k).getName()));
                                // The friend's picture is resized to 150 by 150 and delivered to
                                // an EmkitPicassoMarker built around the new marker.
                                Picasso.with(EmkitFindMyFriendActivity.this)
                                        .load(fbFriends.getData().get(k).getPicture().getData().getUrl())
                                        .resize(150, 150)
                                        .into(new EmkitPicassoMarker(TP));

                                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    mMap.setMyLocationEnabled(true);
                                }

                            }
                        }
                    }
                }else {
                    // With no server entries, the settings prompt appears only while the stored
                    // flag still has its default of 0.
                    SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    String fmf_dialog_display = pref.getString("fmf_dialog_display", "0");
                    if(fmf_dialog_display.equals("0")) {
                        settingAlertDialog();
                    }
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mMap.setMyLocationEnabled(true);
                        try {
                            // Falls back to centring on the device's GPS position at zoom 12; any
                            // error from the tracker is printed and the camera stays where it was.
                            poiPoint = new LatLng(mapGpsTraker.getLatitude(),mapGpsTraker.getLongitude());
                            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(poiPoint, 12));

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }else {
                search_image.setVisibility(View.GONE);
            }
    }

    @Override
    public void onEmkitMapFindFriendFailure() {
        Logger.e("RESPONSE", "FAILURE");
        // A failed map-details request offers the invite dialog, as an empty friend list does.
        invitefriendDialog();

    }

    @Override
    public void onEmkitFindFriendsListSuccess(String response) {
        Logger.e("RESPONSE", response);
    }

    @Override
    public void onEmkitFindFriendsListFailure() {
        Logger.e("RESPONSE", "FAILURE");
    }

    @Override
    public void onEmkitChangeMyLocationSuccess(String result) {

    }

    @Override
    public void onEmkitChangeMyLocationFailure() {

    }

    @Override
    public void onEmkitInitiateFriendsSuccess(String response) {
        Logger.i("onEmkitInitiateFriendsSuccess",response);
        // Initiation success moves on to fetching Graph friends; the failure callback below does
        // nothing.
        getMyFBFriends(EmkitFindMyFriendActivity.this);
    }

    @Override
    public void onEmkitInitiateFriendsFailure() {

    }

    @Override
    public void onBackPressed(){
        Logger.e(TAG, "onBackPressed");
        super.onBackPressed();
    }
}
