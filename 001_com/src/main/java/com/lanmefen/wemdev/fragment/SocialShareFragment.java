/*
 * Shows a social feed chosen by the shared Globalclass.socialtype value. "twitter" fills the list
 * from a background task that builds a tweet timeline adapter, "instagram" shows a web page, and
 * any other value shows the list and fills it from the Facebook Graph feed. For Facebook,
 * callingFacebookDetails prepares the SDK and the login button. With a valid current token it
 * requests the user's profile and then starts AsyncTaskFacebookRunner with that token; without one
 * it clicks the login button, whose result reaches the callback registered in initFbItems through
 * onActivityResult. Each feed task creates the shared pDialog before it runs and dismisses it when
 * it posts its adapter to the list.
 */
package com.lanmefen.wemdev.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.adapter.CustomFacebookAdapter;
import com.lanmefen.wemdev.bubblelist.Globalclass;
import com.lanmefen.wemdev.holder.FacebookData;
import com.lanmefen.wemdev.holder.Fbdata;
import com.lanmefen.wemdev.holder.Instagramfeed;
import com.lanmefen.wemdev.json.JSONParser;
import com.lanmefen.wemdev.utility.CustomListAdapter;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.SocialShare;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialShareFragment extends Fragment {

    WebView webView;
    View v;
    ListView twitterfeed;
    /**
     * Built off the UI thread by AsyncTaskRunner and attached to the list only in its
     * onPostExecute.
     */
    TweetTimelineListAdapter adapter;
    /**
     * Each task's onPreExecute replaces this with a new dialog, so it refers to the most recently
     * started task's dialog; showProgressDialog and hideProgressDialog need it to have been
     * created first.
     */
    ProgressDialog pDialog;
    /**
     * Filled by either Graph profile callback, from the current Profile's id or from the
     * response's "id" field when no Profile is loaded; it stays empty until then.
     */
    private String facebookId = "";
    /**
     * Set by the Instagram task only when the response has at least one item; otherwise it keeps
     * its earlier value.
     */
    ArrayList<Instagramfeed> photoList;
    ProgressBar progressbar;
    /**
     * Created in callingFacebookDetails and used by onActivityResult, so that call must have run
     * before any activity result reaches this fragment.
     */
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    /**
     * Copied from the current access token by the Graph callbacks and handed to
     * AsyncTaskFacebookRunner as its only parameter.
     */
    private String facebookToken = "";
    CustomFacebookAdapter customFacebookAdapter;
    FacebookData facebookData;
    /**
     * Created once per fragment instance. Each Facebook feed task empties it before it starts, so
     * a view created again shows each post once.
     */
    ArrayList<Fbdata> fbdata = new ArrayList<>();
    String TAG = SocialShareFragment.class.getSimpleName();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.socialsharelayout, container, false);
        MainActivity.hideFlowView();
        webView = (WebView) v.findViewById(R.id.web);
        twitterfeed = (ListView) v.findViewById(R.id.twitterfeed);
        progressbar = (ProgressBar) v.findViewById(R.id.progressbar);

        // Any value other than "twitter" or "instagram" takes the Facebook branch.
        if (Globalclass.socialtype.equals("twitter")) {
            // execute runs onPreExecute on this thread before it returns, so the Loading dialog is
            // already showing while the view is still being built.
            AsyncTaskRunner myTask = new AsyncTaskRunner();
            myTask.execute();
            // The WebView is hidden in this branch, so the Twitter page loads behind the list and
            // only the timeline adapter is seen.
            webView.setVisibility(View.GONE);
            twitterfeed.setVisibility(View.VISIBLE);
            startWebView("https://twitter.com/samplevenue?lang=en");

        } else if (Globalclass.socialtype.equals("instagram")) {
            webView.setVisibility(View.VISIBLE);
            // Only the WebView is made visible here; the list keeps the visibility the layout
            // gives it and gets no adapter in this branch.
            startWebView("https://www.instagram.com/samplevenue");
        } else {
            webView.setVisibility(View.GONE);
            twitterfeed.setVisibility(View.VISIBLE);
            startWebView("https://www.facebook.com/Samplevenue");
            // Must follow the inflate above, since callingFacebookDetails looks up the login
            // button in v.
            callingFacebookDetails();

        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A feed task still running when the screen goes would leave its dialog on a window that
        // is gone. The next onCreateView starts the task again.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Each call installs a fresh WebViewClient and enables JavaScript before loading, so both
     * apply to the requested page.
     */
    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Keep link navigation inside the WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true tells the WebView the app has handled
                // the navigation, so the link is not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);


    }

    /**
     * Shows and immediately hides the progress dialog.
     */
    private void makeJsonObjReq() {

        showProgressDialog();

        hideProgressDialog();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult" + resultCode);
        // The Facebook login started by performClick returns here, and the callback manager routes
        // it to the callback that initFbItems registered.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs pDialog already created by a task's onPreExecute; the isShowing check keeps show from
     * being repeated.
     */
    private void showProgressDialog() {

        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * hide keeps the dialog object, so a later showProgressDialog can show the same dialog again.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.hide();
        }
    }

    //FB connection
    public void callingFacebookDetails() {

        // The SDK is initialised before the callback manager and login button are created or used.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        // Looked up before initFbItems runs, because that method sets permissions and the login
        // callback on this button.
        loginButton = (LoginButton) v.findViewById(R.id.em_vendor_signup_fb_login);

        initFbItems();


        Logger.i("SocaialShare", "Sam is checking" + AccessToken.getCurrentAccessToken());
        // A token that exists and has not expired skips login and fetches the profile at once; a
        // missing or expired token goes to the login flow in the else branch.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            Logger.i("SocaialShare", "Sam is checking1");
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                Log.i("LoginActivity", response.toString());
                                String fbid = "";
                                // When the SDK has no Profile loaded yet, the id comes from the
                                // Graph response; optString gives "" if the field is absent.
                                if (Profile.getCurrentProfile() == null) {
                                    try {
                                        fbid = object.optString("id");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    fbid = Profile.getCurrentProfile().getId();
                                }
                                facebookId = fbid;
                                // The token passed on is the SDK's current one, the same token the
                                // request was made with.
                                facebookToken = AccessToken.getCurrentAccessToken().getToken();
                                Logger.i("", "the facebookToken is1::");

                                Logger.i("SocaialShare", "Sam is checking2");
                                // Starting the task inside the Graph callback means the feed is
                                // fetched only after the profile request has answered.
                                AsyncTaskFacebookRunner myTask = new AsyncTaskFacebookRunner();
                                myTask.execute(facebookToken);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.i("SocaialShare", "Sam is checking3");
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            // Profile fields asked of the Graph "me" request; the callback reads only "id" from
            // the response.
            parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            Logger.i("SocaialShare", "callingFacebookDetails accesstoken2");

            Logger.i("", "calling performClick");
            Logger.i("SocaialShare", "Sam is checking4");
            // Login is forced into a web dialog instead of a separately installed Facebook app.
            loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
            // Simulates a tap so login starts without user action; the outcome comes back through
            // onActivityResult to the callback that initFbItems registered under the same
            // no-valid-token condition.
            loginButton.performClick();

        }
    }

    /**
     * Registers the login callback only when no valid token exists, which is the same case in
     * which callingFacebookDetails goes on to click the button; with a valid token nothing is set
     * up.
     */
    public void initFbItems() {
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            Logger.i("SocaialShare", "Sam is checking5");
        } else {
            Logger.i("SocaialShare", "Sam is checking6");
            loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
            loginButton.registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            Logger.i("SocaialShare", "Sam is checking7");
                            System.out.println("login success");

                            // After login, the same profile request as in callingFacebookDetails
                            // is made with the new token, and its callback starts the feed task.
                            final GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {

                                            Logger.i("SocaialShare", "Sam is checking8");
                                            Log.i("LoginActivity", response.toString());
                                            // Get facebook data from login
                                            String fbid = "";
                                            if (Profile.getCurrentProfile() == null) {
                                                try {
                                                    fbid = object.optString("id");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                fbid = Profile.getCurrentProfile().getId();
                                            }
                                            facebookId = fbid;
                                            // Reads the SDK's current token rather than
                                            // loginResult's, so the feed uses whatever token the
                                            // SDK holds as current.
                                            facebookToken = AccessToken.getCurrentAccessToken().getToken();
                                            Logger.i("SocaialShare", "Sam is checking9");
                                            AsyncTaskFacebookRunner myTask = new AsyncTaskFacebookRunner();
                                            myTask.execute(facebookToken);
                                            Logger.i("", "the facebookToken is::");
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling login leaves this screen by popping the back stack, and a
                            // login error does the same below.
                            getActivity().getSupportFragmentManager().popBackStack();
                            System.out.println("login cancel");

                        }

                        @Override
                        public void onError(FacebookException e) {
                            System.out.println("login error");
                            getActivity().getSupportFragmentManager().popBackStack();
                            e.printStackTrace();
                        }
                    });

        }
    }

    /**
     * Builds the Twitter timeline adapter in the background and attaches it to the list on the UI
     * thread; onPostExecute does not use the String result.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        UserTimeline userTimeline;

        @Override
        protected String doInBackground(String... params) {

            // Timeline for the handle given here; the adapter below is built from it with the
            // light tweet style with actions.
            userTimeline = SocialShare.getTweets("Sample_Venue");
            adapter = new TweetTimelineListAdapter.Builder(getActivity())
                    .setTimeline(userTimeline)
                    .setViewStyle(R.style.tw__TweetLightWithActionsStyle)
                    .build();
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            twitterfeed.setAdapter(adapter);
            pDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; the dialog cannot be cancelled, so it
            // stays until onPostExecute or onDestroyView dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Parses an Instagram feed into Instagramfeed items in photoList, which onPostExecute shows in
     * the shared list view through CustomListAdapter.
     */
    private class AsyncTaskInstagramRunner extends AsyncTask<String, String, String> {

        private String resp;
        UserTimeline userTimeline;

        @Override
        protected String doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();
            String response = jsonParser.getInstagramlist(getActivity());
            try {
                // An empty response skips parsing and leaves photoList as it was.
                if (!response.equals("")) {
                    Logger.i("", "instagram feed" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonData = jsonObject.getJSONArray("data");
                    int length = jsonData.length();
                    if (length > 0) {
                        photoList = new ArrayList<Instagramfeed>();
                        for (int i = 0; i < length; i++) {
                            // Each item must have images.low_resolution, user.username,
                            // user.profile_picture, caption and link; org.json throws for a
                            // missing key, and the outer catch then ends parsing while keeping the
                            // items already added.
                            JSONObject jsonPhoto = jsonData.getJSONObject(i).getJSONObject("images").getJSONObject("low_resolution");
                            String username = jsonData.getJSONObject(i).getJSONObject("user").getString("username");
                            String profile_picture = jsonData.getJSONObject(i).getJSONObject("user").getString("profile_picture");
                            String status = jsonData.getJSONObject(i).getString("caption");
                            Instagramfeed instagramfeed = new Instagramfeed();
                            instagramfeed.setImage(jsonPhoto.getString("url"));
                            Logger.i("", "the link is:::" + jsonData.getJSONObject(i).getString("link"));
                            instagramfeed.setLink(jsonData.getJSONObject(i).getString("link"));
                            instagramfeed.setName(username);
                            instagramfeed.setStatus(status);
                            instagramfeed.setProfilepic(profile_picture);
                            if (jsonData.getJSONObject(i).getJSONObject("likes") != null) {
                                instagramfeed.setLikes(jsonData.getJSONObject(i).getJSONObject("likes").getString("count"));
                            }
                            if (jsonData.getJSONObject(i).equals("caption")) {
                                instagramfeed.setCaption(jsonData.getJSONObject(i).getJSONObject("caption").getString("text"));
                            }
                            if (jsonData.getJSONObject(i).getJSONArray("tags") != null) {
                                JSONArray tagArray = jsonData.getJSONObject(i).getJSONArray("tags");

                                if (tagArray != null) {
                                    String[] tags = new String[tagArray.length()];
                                    for (int k = 0; k < tagArray.length(); k++) {
                                        // Each tag gets a leading '#', so the tags "food" and
                                        // "live" become "#food" and "#live".
                                        tags[k] = "#" + tagArray.get(k).toString();
                                        Logger.i("", "values is" + tagArray.get(k).toString());
                                    }
                                    instagramfeed.setTag(tags);
                                }
                            }
                            photoList.add(instagramfeed);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Created on the UI thread from the list that was built in the background.
            CustomListAdapter customListAdapter = new CustomListAdapter(getActivity(), photoList);
            twitterfeed.setAdapter(customListAdapter);
            pDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Fetches the Facebook feed for the token in params[0], turns each item of "data" into an
     * Fbdata holding only the fields present, and shows the shared fbdata list through
     * CustomFacebookAdapter.
     */
    private class AsyncTaskFacebookRunner extends AsyncTask<String, String, String> {

        private String resp;
        UserTimeline userTimeline;

        @Override
        protected String doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();

            // params[0] is the token given to execute, so this task must be started with exactly
            // that one argument.
            String response = jsonParser.getFacebooklist(getActivity(), params[0]);
            try {

                JSONObject jsonObject = new JSONObject(response);
                Logger.i(TAG, "facebook feed response" + response);
                JSONArray jsonData = jsonObject.getJSONArray("data");
                int length = jsonData.length();
                // An empty "data" array adds nothing, so the list shows no posts.
                if (length > 0) {

                    for (int i = 0; i < length; i++) {
                        Fbdata fbfeed = new Fbdata();
                        // Every field is optional because has() guards each read, so a post that
                        // lacks a name or a picture is still added with that field unset.
                        if (jsonData.getJSONObject(i).has("name")) {
                            String username = jsonData.getJSONObject(i).getString("name");
                            fbfeed.setName(username);
                            Logger.i("", "facebook feed message" + username);
                        }
                        if (jsonData.getJSONObject(i).has("id")) {
                            String id = jsonData.getJSONObject(i).getString("id");
                            fbfeed.setId(id);
                            Logger.i("", "facebook feed id" + id);

                        }
                        if (jsonData.getJSONObject(i).has("full_picture")) {
                            String picture = jsonData.getJSONObject(i).getString("full_picture");
                            fbfeed.setFull_picture(picture);
                            Logger.i("", "facebook feed picture" + picture);
                        }
                        if (jsonData.getJSONObject(i).has("created_time")) {
                            String time = jsonData.getJSONObject(i).getString("created_time");
                            // created_time is cut to its year-month-day part by
                            // getTheTimeFormateData before it is stored.
                            String timeDate = getTheTimeFormateData(time);
                            fbfeed.setCreated_time(timeDate);
                            Logger.i("", "facebook feed created time" + timeDate);
                        }
                        if (jsonData.getJSONObject(i).has("story")) {
                            String story = jsonData.getJSONObject(i).getString("story");
                            fbfeed.setStory(story);
                            Logger.i("", "facebook feed story" + story);
                        }
                        if (jsonData.getJSONObject(i).has("message")) {
                            String message = jsonData.getJSONObject(i).getString("message");
                            fbfeed.setMessage(message);
                            Logger.i("", "facebook feed message" + message);
                        }
                        // Adds happen on the background thread; onPreExecute cleared the list on
                        // the UI thread before this loop began.
                        fbdata.add(fbfeed);
                    }
                }
            } catch (Exception e) {
                // A parse failure keeps the posts added before it, and onPostExecute still shows
                // them.
                e.printStackTrace();
            }


            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // A new adapter wraps the same fbdata list each time the task completes.
            customFacebookAdapter = new CustomFacebookAdapter(getActivity(), fbdata);
            twitterfeed.setAdapter(customFacebookAdapter);
            pDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            fbdata.clear();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Reduces a timestamp to its yyyy-MM-dd part. SimpleDateFormat.parse(String) reads from the
     * start and ignores trailing text, so input whose first ten characters are year-month-day,
     * followed by a T, a time and an offset, comes back as just those ten characters. Null, empty
     * or unparseable input returns "".
     */
    private String getTheTimeFormateData(String actualDate) {
        String res = "";

        if (actualDate != null && !actualDate.equals("")) {
            try {
                SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(actualDate);
                String month_name = month_date.format(date);
                System.out.println("Month :" + month_name);

                // day is used only in the check below, and both branches build the same string;
                // the replace changes nothing because the pattern produces no spaces.
                String day = (String) DateFormat.format("dd", date);

                if (day != null && !day.equals("")) {
                    res = "" + month_name.replace(" ", ", ");

                } else {
                    res = "" + month_name.replace(" ", ", ");
                }

            } catch (Exception e) {
                // On a parse failure res stays "", so the post is stored with an empty time.
                e.printStackTrace();
            }
        } else {
            res = "";
        }
        return res;
    }
}
