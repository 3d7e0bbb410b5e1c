/*
 * Builds the member rewards screen. onCreateView inflates the layout and starts a profile request
 * whose result arrives in editProfileSuccess. It then reads the deep-link and member-list string
 * arrays and wires the buttons and the filtered member list so that each one opens a deep link
 * through callingDeeplink. The profile callback caches the profile in shared preferences and draws
 * a barcode from the gateway property into barcode_img, and tapping the tap image or the barcode
 * flips between the two. onResume picks the signed-in rewards panel or the sign-up panel and
 * records a screen-view property for the panel shown.
 */
package com.galdador.emkit.main.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.EditProfileAsyncExternal;
import com.galdador.emkit.main.EditProfileNotifer;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.ProfileList;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.UserData;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EmvendorMemberRewardFragment extends Fragment implements EditProfileNotifer {
    RecyclerView member_recyclerview;
    ImageView image_tap;
    Button redeempoints_button, manage_fav_points, account_his_button, faq_button, benfits_button, howtoearn_button, profile_button;
    LinearLayout barcode_img;
    /**
     * Deep-link paths by fixed index: 0 redeem points, 1 manage favourites, 2 account history, 3
     * how to earn, 4 benefits, 5 profile, 6 FAQ. processDeepLink pairs memberList by the same
     * index, so both arrays must keep this order.
     */
    String[] deepLinkArray;
    ImageView barcode_shadow_barcode;
    View v;
    RelativeLayout barcode_img_layout;
    RelativeLayout tap_scan_layout;
    ImageView imagetap_shadow;
    RelativeLayout loyality_layout;
    LinearLayout reward_layout;
    RelativeLayout image_layout;
    /**
     * memberList holds the labels, and memberVisbleList holds at the same index whether each label
     * is listed ("visible") or not.
     */
    String[] memberList, memberVisbleList;
    ImageView wem_logo_img;
    Button create_account_bt;
    TextView join_textview, join_info_textview;
    private Animation animation1, animation2;
    /**
     * Assigned only in editProfileSuccess, from the gateway property value; it stays null until
     * that callback runs.
     */
    String gateWayUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.emvendor_member_reward_fragment, container, false);
        // Started before the views are bound. editProfileSuccess adds to barcode_img, which is
        // assigned further down, so this relies on the result arriving after onCreateView returns.
        setGateWayUserId();
        deepLinkArray = getResources().getStringArray(R.array.emkit_myrewards_deeplinks);
        memberList = getResources().getStringArray(R.array.emkit_member_list);
        memberVisbleList = getResources().getStringArray(R.array.emkit_member_list_visibility);
        member_recyclerview = (RecyclerView) v.findViewById(R.id.member_recyclerview);
        member_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        member_recyclerview.setLayoutManager(layoutManager);
        image_tap = (ImageView) v.findViewById(R.id.image_tap);
        redeempoints_button = (Button) v.findViewById(R.id.redeempoints_button);
        manage_fav_points = (Button) v.findViewById(R.id.manage_fav_points);
        account_his_button = (Button) v.findViewById(R.id.account_his_button);
        barcode_img = (LinearLayout) v.findViewById(R.id.barcode_img);
        barcode_shadow_barcode = (ImageView) v.findViewById(R.id.barcode_shadow_barcode);
        barcode_img_layout = (RelativeLayout) v.findViewById(R.id.barcode_img_layout);
        faq_button = (Button) v.findViewById(R.id.faq_button);
        benfits_button = (Button) v.findViewById(R.id.benfits_button);
        profile_button= (Button) v.findViewById(R.id.profile_button);
        howtoearn_button = (Button) v.findViewById(R.id.howtoearn_button);
        tap_scan_layout = (RelativeLayout) v.findViewById(R.id.tap_scan_layout);
        imagetap_shadow = (ImageView) v.findViewById(R.id.imagetap_shadow);
        wem_logo_img = (ImageView) v.findViewById(R.id.wem_logo_img);
        loyality_layout = (RelativeLayout) v.findViewById(R.id.loyality_layout);
        image_layout = (RelativeLayout) v.findViewById(R.id.image_layout);
        reward_layout = (LinearLayout) v.findViewById(R.id.reward_layout);
        create_account_bt = (Button) v.findViewById(R.id.create_account_bt);
        create_account_bt.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        create_account_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chooser screen and finishes the host activity, so Back does not come
                // back here.
                Intent i = new Intent(getActivity(), EmVendorChooserActivity.class);
                startActivity(i);
                getActivity().finish();
            }
        });
        join_textview = (TextView) v.findViewById(R.id.join_textview);
        join_info_textview = (TextView) v.findViewById(R.id.join_info_textview);

        join_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        join_info_textview.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        faq_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        benfits_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        howtoearn_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        redeempoints_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        account_his_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        manage_fav_points.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        profile_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        // The adapter receives only the labels marked visible, so its positions need not match
        // indices in memberList.
        MemberRecyclerAdapter adapter = new MemberRecyclerAdapter(getActivity(), proecssOfMemberList());
        member_recyclerview.setAdapter(adapter);
        animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.to_middle);
        animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.from_middle);
        // Reads the stored login response. When it is non-empty, Gson parses it and the profile
        // properties are scanned for the gateway property, stopping at the first one whose value
        // is neither empty nor the literal "<null>".
        String res = EmkitInstance.getSKIDATAInstance(getActivity()).getStoreDetailsExternal().getLogInResExternal(getActivity());
        if (res != null && res.length() > 0) {
            Logger.i("", "the user data::::" + res);
            Gson gson = new Gson();
            UserData tempHolder = gson.fromJson(res, UserData.class);
            if (tempHolder != null && tempHolder.getProfileProperties() != null && tempHolder.getProfileProperties().size() > 0) {
                for (int i = 0; i < tempHolder.getProfileProperties().size(); i++) {
                    if (tempHolder.getProfileProperties().get(i).getPropertyName().equals(getResources().getString(R.string.emkit_gateway_property))) {
                        if (tempHolder.getProfileProperties().get(i).getPropertyValue() != null && !tempHolder.getProfileProperties().get(i).getPropertyValue().equals("") &&
                                !tempHolder.getProfileProperties().get(i).getPropertyValue().equals("<null>")) {
                            break;
                        }
                    }
                }
            }
        }

        image_tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips to the barcode: the tap image and its shadow are hidden, the barcode
                // layout and its shadow are shown, and animation1 runs on the barcode layout.
                image_tap.clearAnimation();
                image_tap.setAnimation(animation1);
                barcode_img_layout.startAnimation(animation1);
                image_tap.setVisibility(View.GONE);
                imagetap_shadow.setVisibility(View.GONE);
                barcode_img_layout.setVisibility(View.VISIBLE);
                barcode_shadow_barcode.setVisibility(View.VISIBLE);
            }
        });
        barcode_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverse flip: the barcode and its shadow are hidden, and the tap image comes
                // back with animation1.
                image_tap.clearAnimation();
                image_tap.setAnimation(animation1);
                image_tap.startAnimation(animation1);
                barcode_img_layout.setVisibility(View.GONE);
                barcode_shadow_barcode.setVisibility(View.GONE);
                image_tap.setVisibility(View.VISIBLE);
                imagetap_shadow.setVisibility(View.VISIBLE);
            }
        });

        redeempoints_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button uses a fixed deepLinkArray index, so the array needs at least seven
                // entries or the click throws ArrayIndexOutOfBoundsException.
                callingDeeplink(deepLinkArray[0]);
            }
        });
        manage_fav_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingDeeplink(deepLinkArray[1]);
            }
        });
        account_his_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingDeeplink(deepLinkArray[2]);
            }
        });
        howtoearn_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingDeeplink(deepLinkArray[3]);
            }
        });
        benfits_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingDeeplink(deepLinkArray[4]);
            }
        });
        profile_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callingDeeplink(deepLinkArray[5]);
            }
        });
        faq_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callingDeeplink(deepLinkArray[6]);
            }
        });
        return v;
    }

    /**
     * Requests the profile with this fragment as the notifier. Any exception is printed and not
     * rethrown, so onCreateView carries on.
     */
    private void setGateWayUserId() {

        try {
            EditProfileAsyncExternal editProfileAsyncExternal = EmkitInstance.getSKIDATAInstance(getActivity()).GetEditProfileAsyncExternal();
            editProfileAsyncExternal.setValues(EmvendorMemberRewardFragment.this, getActivity(), false);
            editProfileAsyncExternal.executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps memberList[i] only where memberVisbleList[i] is exactly "visible", which is
     * case-sensitive. Example: labels {A, B, C} with flags {visible, gone, visible} give [A, C].
     * The loop runs over the visibility array, so memberList must be at least as long.
     */
    public ArrayList<String> proecssOfMemberList() {
        ArrayList<String> getMembers = new ArrayList<>();
        for (int i = 0; i < memberVisbleList.length; i++) {
            if (memberVisbleList[i].equals("visible")) {
                getMembers.add(memberList[i]);
            }
        }
        return getMembers;
    }

    @Override
    public void onResume() {
        EmVendorUtility emVendorUtility = new EmVendorUtility();
        // Runs on every resume, so a sign-in made elsewhere switches the panel on return.
        // Signed-in users get reward_layout and the screen name "My Rewards", and others get the
        // sign-up panel and "Unsigned User - CTA SignUp".
        if (EmkitInstance.getInstance(getActivity()).isUserSignedIntoSkidata(getActivity())) {
            loyality_layout.setVisibility(View.GONE);
            reward_layout.setVisibility(View.VISIBLE);
            emVendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "My Rewards");
        } else {
            loyality_layout.setVisibility(View.VISIBLE);
            reward_layout.setVisibility(View.GONE);
            emVendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Unsigned User - CTA SignUp");
        }
        super.onResume();

    }

    @Override
    public void editProfileSuccess(ProfileList res)
    {
        // Stops if the fragment is detached or there is no profile, since the steps below need the
        // activity and its resources.
        if(getActivity()==null || res == null)
            return;

        // Caches the whole profile as JSON under "login_dtl" in the "skidata_app" preferences.
        // commit() writes synchronously.
        SharedPreferences pref = getActivity().getSharedPreferences("skidata_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("login_dtl", new Gson().toJson(res));
        editor.commit();
        // Uses the first property named by emkit_gateway_property. Its value becomes gateWayUserId
        // and is drawn as a 600 by 180 barcode appended to barcode_img. Each successful callback
        // appends one more view, and nothing here removes earlier ones.
        for (int i = 0; i < res.getProfileProperties().size(); i++) {
            Logger.i("profileproperty::", res.getProfileProperties().get(i).getPropertyName()+" profileproperty value:::"+ res.getProfileProperties().get(i).getPropertyValue());
            if (res.getProfileProperties().get(i).getPropertyName().equals(getResources().getString(R.string.emkit_gateway_property))) {
                gateWayUserId = res.getProfileProperties().get(i).getPropertyValue();
                barcode_img.addView(EmVendorUtility.generateBarCodeView(getActivity(), res.getProfileProperties().get(i).getPropertyValue(), 600, 180));
                Logger.i("gateWayUserId::", gateWayUserId);
                break;
            }
        }
    }

    /**
     * Errors are ignored: gateWayUserId keeps its value and no barcode is added.
     */
    @Override
    public void EditProfileError()
    {

    }

    /**
     * Shows the visible member labels as buttons. Its memberList field is the filtered ArrayList,
     * and it hides the fragment's String array of the same name inside this class.
     */
    public class MemberRecyclerAdapter extends RecyclerView.Adapter<MemberRecyclerAdapter.ViewHolder> {
        ArrayList<String> memberList;
        private Activity activity;


        public MemberRecyclerAdapter(Activity activity, ArrayList<String> memberList) {
            this.activity = activity;
            this.memberList = memberList;
        }


        @Override
        public MemberRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // inflate the item layout
            LayoutInflater inflater = activity.getLayoutInflater();
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.emvendor_member_list_items, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MemberRecyclerAdapter.ViewHolder viewHolder, final int position) {

            // The click reads the label at the position captured at bind time. A label exactly
            // equal to "FAQ" also sets the static EmVendorUtility.checkTab flag before the deep
            // link opens.
            viewHolder.member_button.setText(memberList.get(position));
            viewHolder.member_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberList.get(position).equals("FAQ")) {
                        EmVendorUtility.checkTab = true;
                    }
                    // processDeepLink is the fragment's method and compares against the unfiltered
                    // String array, so the match is by label text, not by list position.
                    processDeepLink(memberList.get(position));
                }
            });
        }


        @Override
        public int getItemCount() {
            return memberList.size();
        }

        // inner class to hold a reference to each item of RecyclerView
        public class ViewHolder extends RecyclerView.ViewHolder {
            Button member_button;


            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                // The typeface is set once when the holder is created, not on every bind.
                member_button = (Button) itemLayoutView.findViewById(R.id.member_button);
                member_button.setTypeface(EmVendorUtility.AveniNextLTProRegular);

            }
        }
    }

    /**
     * Finds the first of memberList[0] to memberList[6] equal to value and opens deepLinkArray at
     * that same index. Example: a click on the label stored in memberList[2] opens
     * deepLinkArray[2]. A value equal to none of the seven opens nothing, and a check past the end
     * of memberList throws ArrayIndexOutOfBoundsException.
     */
    public void processDeepLink(String value) {
        if (value.equals(memberList[0])) {
            callingDeeplink(deepLinkArray[0]);
        } else if (value.equals(memberList[1])) {
            callingDeeplink(deepLinkArray[1]);
        } else if (value.equals(memberList[2])) {
            callingDeeplink(deepLinkArray[2]);
        } else if (value.equals(memberList[3])) {
            callingDeeplink(deepLinkArray[3]);
        } else if (value.equals(memberList[4])) {
            callingDeeplink(deepLinkArray[4]);
        } else if (value.equals(memberList[5])) {
            callingDeeplink(deepLinkArray[5]);
        } else if (value.equals(memberList[6])) {
            callingDeeplink(deepLinkArray[6]);
        }
    }

    /**
     * Puts the path into the emkit_deeplink_app format string with String.format, so that resource
     * needs a placeholder for it. The resulting URI is sent as an ACTION_VIEW intent with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void callingDeeplink(String depplinkurl) {
        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
        deeplinkIntent.setData(Uri.parse(String.format(getResources().getString(R.string.emkit_deeplink_app), depplinkurl)));
        deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(deeplinkIntent);
    }
}
