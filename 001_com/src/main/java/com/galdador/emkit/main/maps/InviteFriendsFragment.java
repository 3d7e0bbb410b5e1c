/*
 * Shows a list of invite entries, each tied to a Facebook friend id, with accept and dismiss
 * buttons on every row. When the fragment becomes visible it asks the Graph API for the signed-in
 * user's friends (id, name, picture) and stores the parsed reply in fbFriends. Only after that
 * reply is parsed does it request the invite list from the Emkit instance, passing itself as the
 * notifier. Each invite reply is parsed into inviteFriendsList and given to a new
 * InviteFriendsListAdapter, which looks up each row's friend in fbFriends to get the name and
 * picture. Accept or dismiss sends the choice through Emkit with the adapter as notifier, and the
 * adapter's success callback requests the invite list again.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.List;

/**
 * Fragment for showing the list of FaceBook friends
 */
public class InviteFriendsFragment extends Fragment implements EmkitFriendsInviteNotifier{

    /**
     * Set in onCreateView; the invite success callback sets its adapter, so the view has to exist
     * before that reply arrives.
     */
    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced whole by each parsed invite reply; the adapter gets this
     * object's inner list.
     */
    private EmkitMpaInviteFriendList inviteFriendsList = new EmkitMpaInviteFriendList();
    /**
     * Holds the instance most recently returned by getEmkit, which reassigns it on every call.
     */
    private EmkitInitialization eMkit;
    /**
     * Parsed Graph API friends reply; null until the first reply is parsed, and read by every row
     * bind to fill in names and pictures.
     */
    private EmkitFindFBFriends fbFriends;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.emkit_fmf_fragment_invite, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // The RecyclerView's own size does not depend on its content, so adapter changes need no
        // resize pass.
        recyclerView.setHasFixedSize(true);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Draws a divider between the vertical rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fetching here rather than in onCreateView reloads friends and invites each time the hint
        // turns true, not just once.
        if (isVisibleToUser) {
            getMyFBFriends(getActivity());
        }
    }


    /**
     * Method for create facebook request for friends list
     * @param context: Application Context
     */
    public void getMyFBFriends(final Context context) {

        // Initialises the SDK so that Profile and AccessToken can be read just below.
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // With no signed-in Facebook profile nothing is requested, and the list keeps whatever
        // adapter it already had.
        if (Profile.getCurrentProfile() != null) {
            // The path is built from the profile id; for example, id 123 gives "/123/friends".
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    String.format("/%1$s/friends", Profile.getCurrentProfile().getId()),
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {

                            String fbResponse = response.getRawResponse();
                            Logger.i("The Fb Response is:::", fbResponse);

                            try {
                                Gson gson = new Gson();
                                // Gson maps the whole raw reply onto EmkitFindFBFriends; a null
                                // raw reply yields a null fbFriends, which the row loop guards
                                // against.
                                fbFriends = gson.fromJson(fbResponse, EmkitFindFBFriends.class);

                                // The reply can arrive after the fragment is detached, so the
                                // invite list is requested only while it is attached. Because this
                                // runs after fbFriends is set, rows bind with friend data already
                                // present.
                                if (getActivity() != null) {
                                    getEmkit(getActivity()).getInviteFriendListDetails(
                                            getActivity(),
                                            InviteFriendsFragment.this,
                                            EmkitInstance.currentFacebookUserId());
                                }

                            } catch (Exception e) {
                                // Any failure while parsing skips the invite request, so the list
                                // is not refreshed.
                                e.printStackTrace();
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            // Asks only for the fields the rows use: id for matching, name for the title and
            // picture for the image.
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            // Runs off the calling thread; the callback above handles the reply.
            request.executeAsync();
        }
    }

    /**
     * Fetches the Emkit instance for the given context and caches it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onEmkitFriendsInviteSuccess(String response) {
        Logger.i("RESPONSE of the onEmkitFriendsInviteSuccess ", response);


        Gson gson = new Gson();
        // Wraps a bare array into an object so that Gson can fill the list field; for example,
        // [{...},{...}] becomes {"inviteFriendsList":[{...},{...}]}.
        response = "{\"inviteFriendsList\":"+response +"}";

        inviteFriendsList = gson.fromJson(response, EmkitMpaInviteFriendList.class);

        // Logs 0 when the reply had no list.
        Logger.i("The inviteFriendsList total lenth is ::", (inviteFriendsList.getInviteFriendsList() == null ? 0 : inviteFriendsList.getInviteFriendsList().size()) + "");

        // A null list leaves the current adapter unchanged.
        if (inviteFriendsList.getInviteFriendsList() != null) {
            // Each response gets a new adapter built over its own list, so an empty one clears
            // the invites that were accepted or dismissed.
            InviteFriendsListAdapter adapter = new InviteFriendsListAdapter(getActivity(), inviteFriendsList.getInviteFriendsList());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onEmkitFriendsInviteFailure() {
        // On failure the existing adapter and rows are kept unchanged.
        Logger.i("RESPONSE of the onEmkitFriendsInviteFailure ", "");

    }

    /**
     * Binds one row per invite, sending accept or dismiss through Emkit and receiving the result
     * itself as notifier.
     */
    public class InviteFriendsListAdapter extends RecyclerView.Adapter<InviteFriendsListAdapter.MyViewHolder> implements EmkitAcceptLocationInvitationNotifier {

        private List<EmkitInviteFriends> inviteFriendsList;
        private String checkFragment;
        private String TAG = InviteFriendsListAdapter.class.getSimpleName();
        private Context context;
        private EmkitInitialization eMkit;

        /**
         * The list must be non-null because getItemCount reads its size; the fragment builds an
         * adapter only after a null check.
         */
        public InviteFriendsListAdapter(Context context, List<EmkitInviteFriends> inviteFriendsList) {
            this.inviteFriendsList = inviteFriendsList;
            this.context = context;
        }

        @Override
        public void onEmkitAcceptLocationInvitationSuccess(String response) {
            // Requests the invite list again after a successful accept or dismiss; the fragment's
            // success callback then replaces this adapter with one built over the new list.
            getEmkit(getActivity()).getInviteFriendListDetails(
                    getActivity(),
                    InviteFriendsFragment.this,
                    EmkitInstance.currentFacebookUserId()) ;

            // Rebinds the current rows while the new list is pending; this adapter's own list is
            // unchanged.
            notifyDataSetChanged();
        }

        @Override
        public void onEmkitAcceptLocationInvitationFailure() {
        }

        /**
         * Holds the four views of one row, looked up once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public Button acceptbtn, dismissbtn;
            public ImageView profilepic;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.switchStatus);
                acceptbtn = (Button) view.findViewById(R.id.acceptbtn);
                dismissbtn = (Button) view.findViewById(R.id.dismissbtn);
                profilepic = (ImageView) view.findViewById(R.id.profilepic);
                // Applies the EmVendorUtility typeface to the title and both buttons.
                title.setTypeface(EmVendorUtility.UniversLTStdCn);
                acceptbtn.setTypeface(EmVendorUtility.UniversLTStdCn);
                dismissbtn.setTypeface(EmVendorUtility.UniversLTStdCn);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.emkit_invite_firends_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Listeners are set again on every bind, so a recycled holder acts on its current
            // position rather than on the one it first showed.
            holder.acceptbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Registerd Events for the EmkitFindFriends Catogery
                    EmVendorUtility obMapPoiUtil = new EmVendorUtility();
                    // Logs the button press under the emkit_log_cat_fmf category before sending
                    // the request.
                    obMapPoiUtil.callButtonLogevent(context, getResources().getString(R.string.emkit_log_cat_fmf), "accept");

                    // Sends the row's user id and friend id with the action "accept"; the adapter
                    // itself receives the result.
                    getEmkit(context).getAcceptLocationInvitation(
                            context,
                            InviteFriendsListAdapter.this,
                            inviteFriendsList.get(position).getCurrentUserFacebookUserId(),
                            inviteFriendsList.get(position).getFriendFacebookUserId(),
                            "accept");
                }
            });

            holder.dismissbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Registerd Events for the EmkitFindFriends Catogery
                    EmVendorUtility obMapPoiUtil = new EmVendorUtility();
                    obMapPoiUtil.callButtonLogevent(context, getResources().getString(R.string.emkit_log_cat_fmf), "dismiss");

                    // Same call as accept but with "dismiss", so both buttons share the success
                    // callback that reloads the list.
                    getEmkit(context).getAcceptLocationInvitation(
                            context,
                            InviteFriendsListAdapter.this,
                            inviteFriendsList.get(position).getCurrentUserFacebookUserId(),
                            inviteFriendsList.get(position).getFriendFacebookUserId(),
                            "dismiss");
                }
            });

            // A recycled row still shows its last friend, so the title and picture are cleared
            // first; a null path cancels the row's pending picture load and empties the image.
            holder.title.setText("");
            Picasso.with(context).load((String) null).into(holder.profilepic);

            // The row's friend id is matched against every Facebook friend. If none matches, or the
            // friends reply was an error with no data, the title and picture stay empty.
            for (int k = 0; fbFriends != null && fbFriends.getData() != null && k < fbFriends.getData().size(); k++) {
                // Ids are compared with equals and the loop does not break, so if several friends
                // match, the last one sets the picture and name.
                if (fbFriends.getData().get(k).getId().equals(inviteFriendsList.get(position).getFriendFacebookUserId())) {
                    // Loads the friend's picture URL and crops it into a circle before showing it.
                    Picasso.with(context)
                            .load(fbFriends.getData().get(k).getPicture().getData().getUrl())
                            .transform(new CircleTransform())
                            .into(holder.profilepic);

                    holder.title.setText(fbFriends.getData().get(k).getName());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count is the invite list size; an empty list shows no rows.
            return inviteFriendsList.size();
        }

        /**
         * Inside the adapter this method shadows the fragment's getEmkit and caches the instance
         * in the adapter's own eMkit field.
         */
        private EmkitInitialization getEmkit(Context ctx) {
            eMkit = EmkitInstance.getInstance(ctx);
            return eMkit;
        }
    }
}
