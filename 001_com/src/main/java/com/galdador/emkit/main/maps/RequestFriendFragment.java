/*
 * Shows the signed-in user's Facebook friends who can be sent a location request. Each time the
 * fragment becomes visible, it fetches the user's friends from the Facebook Graph API and parses
 * them into fbFriends. It then asks the Emkit instance for friend details, passing itself as the
 * listener. The success callback merges the Emkit list with the Facebook data into mapFriendsList
 * and installs a new RequestAdapter over it. Each row takes its name and picture from the Facebook
 * data, and tapping its location icon sends a change-location call of type "request". The callback
 * uses recyclerView, which only onCreateView assigns.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galdador.emkit.main.CircleTransform;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RequestFriendFragment extends Fragment implements EmkitFindFriendsListNotifier {

    private RecyclerView recyclerView;
    /**
     * Set in the Graph callback before the Emkit request starts, so onEmkitFindFriendsListSuccess
     * can rely on it. It is also handed to each adapter for name and picture lookup.
     */
    private EmkitFindFBFriends fbFriends;
    private EmkitInitialization eMkit;
    private RequestAdapter mAdapter;
    /**
     * Rebuilt from scratch on every success callback, then given to a new adapter.
     */
    private List<EmkitFindFriends> mapFriendsList = new ArrayList<EmkitFindFriends>();
    /**
     * Static, so the most recent Emkit list is shared by every instance of this fragment. Each
     * success callback replaces it.
     */
    public static EmkitMapFindFriendList friendsList = new EmkitMapFindFriendList();
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.emkit_fmf_fragment_request, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Row size does not depend on adapter contents, so the RecyclerView can skip relayout when
        // the data changes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The friends are fetched again every time the fragment becomes visible, not just once.
        // Each fetch ends with a fresh adapter.
        if (isVisibleToUser) {
            getMyFBFriends(getActivity());
        }
    }

    /**
     * To call the facebook friends api call and get the values of the
     * facebook user friend list
     */
    public void getMyFBFriends(Context context) {
        // Initializes the Facebook SDK with the application context before Profile and AccessToken
        // are read below.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        // With no logged-in Facebook profile, nothing is requested and the list keeps whatever
        // adapter it had.
        if (Profile.getCurrentProfile() != null) {
            // The Graph path is built from the profile id; for example, id 123 gives
            // "/123/friends".
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), String.format("/%1$s/friends", Profile.getCurrentProfile().getId()), null, HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            String fbResponse = response.getRawResponse();
                            Logger.i("The Fb Response is:::", fbResponse);
                            try {
                                Gson gson = new Gson();
                                fbFriends = gson.fromJson(fbResponse,
                                        EmkitFindFBFriends.class);
                                // Gson returns null for a null or empty body. In that case the
                                // Emkit request is skipped and the list is left as it was.
                                if (fbFriends == null) {
                                    return;
                                }
                                getEmkit(getActivity()).getFindFriendListDetails(
                                        getActivity(), RequestFriendFragment.this);
                            } catch (Exception e) {
                                // A parse failure, or any exception thrown while starting the
                                // Emkit request, is only printed. No adapter is set in that case.
                                e.printStackTrace();
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // The picture field is requested because onBindViewHolder reads picture.data.url for
            // every matched friend.
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }

    }

    /**
     * Fetches the shared Emkit instance on each call and caches it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onEmkitFindFriendsListSuccess(String response) {
        Log.i("onEmkitFindFrie ", ""+response);
        mapFriendsList = new ArrayList<EmkitFindFriends>();
        Gson gson = new Gson();
        // The response is a bare JSON array, so it is wrapped as an object with one key to match
        // EmkitMapFindFriendList. For example, [{...}] becomes {"friendsList":[{...}]}.
        String res = "{" + "\"friendsList\":" + response + "}";
        friendsList = gson.fromJson(res, EmkitMapFindFriendList.class);
        Log.e("Arraylist data", "" + res);

        // If Emkit returned entries, only those entries are filtered. If it returned an empty
        // list, every Facebook friend becomes a row instead.
        if (friendsList.getFriendsList().size() > 0) {
            for (int i = 0; i < friendsList.getFriendsList().size(); i++) {
                if (friendsList.getFriendsList().get(i) != null) {
                    // An entry is kept only when its location-allowed value is exactly "No". A
                    // null value there throws NullPointerException, because equals is called on
                    // it.
                    if (friendsList.getFriendsList().get(i).getFriendToUserLocationAllowed().equals("No")) {
                        // An entry is added once for each Facebook friend whose id matches it. One
                        // match adds it once; duplicate ids in the Facebook data would add it more
                        // than once.
                        for (int j = 0; j < fbFriends.getData().size(); j++) {
                            if (fbFriends.getData().get(j).getId().equals(friendsList.getFriendsList().get(i).getFacebookUserId())) {
                                mapFriendsList.add(friendsList.getFriendsList().get(i));
                            }

                        }

                    }
                }
            }
        } else {
            // With no Emkit data, each row carries only the Facebook id and name. The adapter
            // still resolves the display name and picture by that id.
            for (int j = 0; j < fbFriends.getData().size(); j++) {
                EmkitFindFriends findFriends = new EmkitFindFriends();
                findFriends.setFacebookUserId(fbFriends.getData().get(j).getId());
                findFriends.setFacebookUserFirstName(fbFriends.getData().get(j).getName());
                mapFriendsList.add(findFriends);
            }
        }

        // A new adapter is set even when nothing qualifies, so earlier rows are cleared.
        if (mapFriendsList != null) {
            Log.i("mapFriendsList size is ",""+mapFriendsList.size());

            // The adapter gets the same fbFriends this callback filtered against, so every
            // filtered row has a matching Facebook entry.
            mAdapter = new RequestAdapter(getActivity(), mapFriendsList,"request",fbFriends);
            recyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * A failure does nothing, so the previous adapter, if any, stays on screen.
     */
    @Override
    public void onEmkitFindFriendsListFailure() {
    }

    /**
     * Binds friends to rows and is also the listener for the change-location calls its rows start.
     */
    public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.MyViewHolder> implements EmkitChangeMyLocationNotifier {
        private List<EmkitFindFriends> friendsList;
        private Context context;
        private EmkitInitialization eMkit;
        private String checkFragment;

        EmkitFindFriends findFriendsList;
        EmkitFindFBFriends fbFriends;

        private String TAG = FriendsAdapter.class.getSimpleName();


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public Switch switchASwitch;
            public Button requestbtn;
            public ImageView profilepic;
            public RelativeLayout friends_layout;
            public ImageView locationimageview;


            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.switchStatus);
                switchASwitch = (Switch) view.findViewById(R.id.mySwitch);
                requestbtn = (Button) view.findViewById(R.id.requestbtn);
                profilepic = (ImageView) view.findViewById(R.id.profilepic);
                friends_layout = (RelativeLayout) view.findViewById(R.id.friends_layout);
                locationimageview = (ImageView) view.findViewById(R.id.locationimageview);
                title.setTypeface(EmVendorUtility.UniversLTStdCn);
                requestbtn.setTypeface(EmVendorUtility.UniversLTStdCn);

            }
        }


        public RequestAdapter(Context context, List<EmkitFindFriends> friendList, String checkFragment, EmkitFindFBFriends fbFriends) {
            this.friendsList = friendList;
            this.checkFragment = checkFragment;
            this.fbFriends = fbFriends;
            this.context = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emkit_fmf_friendlistlayout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Only the location icon acts in this list: the request button and the switch are
            // hidden on every bind.
            holder.requestbtn.setVisibility(View.GONE);
            holder.switchASwitch.setVisibility(View.GONE);
            holder.locationimageview.setVisibility(View.VISIBLE);

            String name = "";
            String imageLink = "";
            // A linear scan of the Facebook data on each bind; the last entry with a matching id
            // wins. With no match, the name stays empty and no picture is loaded.
            for (int i = 0; i < fbFriends.getData().size(); i++) {
                if (fbFriends.getData().get(i).getId().equals(friendsList.get(position).getFacebookUserId())) {
                    name = fbFriends.getData().get(i).getName();
                    imageLink = fbFriends.getData().get(i).getPicture().getData().getUrl();
                }
            }

            holder.title.setText(name);
            // Picasso is only called when a picture URL was found; a null or empty link skips the
            // load.
            if (imageLink != null && !imageLink.equals("")) {
                Picasso.with(context).load(imageLink).
                        transform(new CircleTransform()).into(holder.profilepic);
            }

            holder.requestbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getEmkit(context).getChangeMyLocation(context, RequestAdapter.this, EmkitInstance.currentFacebookUserId(), friendsList.get(position).getFacebookUserId(), "request");

                }
            });

            // Reset to the off icon on each bind, so a recycled row never shows the on state left
            // by an earlier tap.
            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);

            holder.locationimageview.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The icon switches to on as soon as it is tapped, before any reply arrives.
                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);

                    // Sends the current user's Facebook id, this row's friend id and the type
                    // "request". The result goes to this adapter's callbacks.
                    getEmkit(context).getChangeMyLocation(context, RequestAdapter.this, EmkitInstance.currentFacebookUserId(), friendsList.get(position).getFacebookUserId(), "request");
                }
            });
        }

        @Override
        public int getItemCount() {
            return friendsList.size();
        }

        /**
         * Same lookup as the fragment's getEmkit, cached in the adapter's own eMkit field.
         */
        private EmkitInitialization getEmkit(Context ctx) {
            eMkit = EmkitInstance.getInstance(ctx);
            return eMkit;
        }

        @Override
        public void onEmkitChangeMyLocationSuccess(String response) {
            // The success response is only logged; the row's icon is not changed here.
            Logger.e("RESPONSE of the onEmkitChangeMyLocationSuccess ", response);
        }

        @Override
        public void onEmkitChangeMyLocationFailure() {
        }

    }


}
