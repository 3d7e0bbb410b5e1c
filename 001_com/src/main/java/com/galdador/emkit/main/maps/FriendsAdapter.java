/*
 * Binds Facebook friends into RecyclerView rows and lets the user change location sharing for each
 * one. Rows come from fbFriends, whose data list sets the item count, while friendsList holds
 * server records matched to a row by Facebook user id. In friendlist mode each row shows a
 * location icon whose state comes from the matched record and is also kept as text in favtext. Any
 * other mode shows a request button. Taps on the icon or button call getChangeMyLocation with this
 * adapter as the notifier.
 */
package com.galdador.emkit.main.maps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder> implements  EmkitChangeMyLocationNotifier {
    private String TAG =FriendsAdapter.class.getSimpleName();
    /**
     * Server records, which may be null or empty. Each bind scans them in order to find the row's
     * friend.
     */
    private List<EmkitFindFriends> friendsList;
    /**
     * Only the exact text friendlist selects icon mode, and any other value selects request mode.
     * It must not be null, because onBindViewHolder calls equals on it.
     */
    private String checkFragment;
    /**
     * Source of every row. It and its data list must be non-null, since getItemCount and
     * onBindViewHolder index into it by position.
     */
    EmkitFindFBFriends fbFriends;
    EmkitFindFriends findFriendsList;
    /**
     * Replaced on each getEmkit call.
     */
    private EmkitInitialization eMkit;
    private Context context;

    public FriendsAdapter(Context context,List<EmkitFindFriends> friendList, String checkFragment, EmkitFindFBFriends fbFriends) {
        this.friendsList = friendList;
        this.checkFragment = checkFragment;
        this.fbFriends = fbFriends;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emkit_fmf_friendlistlayout, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (checkFragment.equals("friendlist")) {
            holder.switchASwitch.setVisibility(View.GONE);
            holder.requestbtn.setVisibility(View.GONE);
            holder.locationimageview.setVisibility(View.VISIBLE);
            // The title and picture come from fbFriends at this adapter position, whether or not a
            // server record matches.
            holder.title.setText(fbFriends.getData().get(position).getName());
             // The picture is loaded only for a non-null, non-empty URL. The picture object and
             // its data are dereferenced first, so they must be present.
             if(fbFriends.getData().get(position).getPicture().getData().getUrl()!=null&&fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                 Logger.i(TAG, "the Profilepic is ::"+fbFriends.getData().get(position).getPicture().getData().getUrl());
                         // This mode applies CircleTransform, while request mode below loads the
                         // picture without it.
                         Picasso.with(context)
                    .load(fbFriends.getData().get(position).getPicture().getData().getUrl())
                    .transform(new CircleTransform())
                    .into(holder.profilepic);

             }
            // Each server record scanned before the match sets the icon off and favtext to "false".
            // A match sets the icon and favtext from the server value and stops the scan. The icon
            // turns on, with favtext "true", only for the exact text "Yes". If there is no match,
            // the last reset stays. If friendsList is empty, nothing is set.
            if (friendsList != null && friendsList.size() > 0) {
                     for (EmkitFindFriends findFriendsList :friendsList) {
                         if (findFriendsList.getFacebookUserId().equals(fbFriends.getData().get(position).getId())) {
                                Logger.i(TAG, "server value "+findFriendsList.getUserToFriendLocationAllowed());
                                if(findFriendsList.getUserToFriendLocationAllowed().equals("Yes")){
                                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);

                                }else{
                                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                                }
                                  // The switch is checked on any match, even when the value is not
                                  // Yes. The switch itself is hidden in this mode.
                                  holder.switchASwitch.setChecked(true);
                                   // favtext stores the shown icon state as text, and the icon
                                   // click listener reads it back to choose the next action.
                                   holder.favtext.setText(findFriendsList.getUserToFriendLocationAllowed().equals("Yes") ? "true" : "false");
                             break;
                         }else{

                             holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                             holder.switchASwitch.setChecked(false);
                             holder.favtext.setText("false");

                         }
                    }


                }

        } else {
            // Request mode shows the button and hides the switch. The location icon's visibility
            // is left as the holder had it.
            holder.requestbtn.setVisibility(View.VISIBLE);
            holder.switchASwitch.setVisibility(View.GONE);
            if (friendsList != null && friendsList.size() > 0) {

                    for (EmkitFindFriends findFriendsList : friendsList) {
                        // Title and picture are set only when a server record matches this row.
                        // With no match, or a null or empty friendsList, the holder's previous
                        // title and picture stay.
                        if (findFriendsList.getFacebookUserId().equals(fbFriends.getData().get(position).getId())) {
                            holder.title.setText(fbFriends.getData().get(position).getName());
                            if(fbFriends.getData().get(position).getPicture().getData().getUrl()!=null&&fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                                Logger.i(TAG, "the Profilepic is ::"+fbFriends.getData().get(position).getPicture().getData().getUrl());
                                Picasso.with(context)
                                        .load(fbFriends.getData().get(position).getPicture().getData().getUrl())

                                        .into(holder.profilepic);
                            }
                            // Stops at the first matching record, so later records with the same
                            // id are ignored.
                            break;
                          }
                    }
                }

        }
        // Listeners are replaced on every bind, so a recycled holder's listeners use this bind's
        // position.
        holder.requestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Sends the current user id, this row's friend id and the action text request.
                 getEmkit(context).getChangeMyLocation(context,FriendsAdapter.this, EmkitInstance.currentFacebookUserId(), fbFriends.getData().get(position).getId(),"request");
            }
        });
        holder.switchASwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Toggles by the favtext text: true turns the icon off and sends disallow, and any other
        // text, including empty, turns it on and sends allow. Example: a match with Yes left
        // favtext as true, so the first tap shows off, writes false and sends disallow; a second
        // tap reads false, shows on and sends allow.
        holder.locationimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value=holder.favtext.getText().toString();
                Logger.i(TAG,"the text vlaue is::"+value);
                if(!value.equals("")){
                    if (value.equals("true")) {
                        // The row updates at once, before any server reply arrives.
                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                        holder.favtext.setText("false");
                        getEmkit(context).getChangeMyLocation(context,FriendsAdapter.this, EmkitInstance.currentFacebookUserId(), fbFriends.getData().get(position).getId(),"disallow");


                    } else {
                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                        holder.favtext.setText("true");
                        getEmkit(context).getChangeMyLocation(context,FriendsAdapter.this, EmkitInstance.currentFacebookUserId(), fbFriends.getData().get(position).getId(),"allow");

                    }
                }else{
                    // Empty favtext means no state was ever written to this row, so a tap is
                    // treated like turning sharing on.
                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                    holder.favtext.setText("true");
                    getEmkit(context).getChangeMyLocation(context,FriendsAdapter.this, EmkitInstance.currentFacebookUserId(), fbFriends.getData().get(position).getId(),"allow");
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // The count follows fbFriends, not friendsList, so every Facebook friend gets a row
        // whether or not the server has a record for them.
        return fbFriends.getData().size();

    }
    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout friends_layout;
        public Switch switchASwitch;
        public Button requestbtn;
        public ImageView locationimageview,profilepic;
      /**
       * Holds the icon state as the text true, false or empty. The click listener reads this view
       * rather than a field, so the state lives with the row's views.
       */
      public TextView favtext;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.switchStatus);
            // Uses the shared typeface held in EmVendorUtility.UniversLTStdCn.
            title.setTypeface(EmVendorUtility.UniversLTStdCn);
            locationimageview=(ImageView)view.findViewById(R.id.locationimageview);
            switchASwitch =(Switch) view.findViewById(R.id.mySwitch);
            requestbtn =(Button) view.findViewById(R.id.requestbtn);
            profilepic=(ImageView)view.findViewById(R.id.profilepic);
            friends_layout=(RelativeLayout)view.findViewById(R.id.friends_layout);
            favtext=(TextView)view.findViewById(R.id.favtext);
        }
    }

  /**
   * Fetches the instance from EmkitInstance on each call, stores it in eMkit and returns it.
   */
  private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }



    @Override
    public void onEmkitChangeMyLocationSuccess(String s) {
        // Success only logs the response, because the row was already updated when tapped.
        Logger.e("RESPONSE of the onEmkitChangeMyLocationSuccess ", s);
    }

    @Override
    public void onEmkitChangeMyLocationFailure() {


    }

}
