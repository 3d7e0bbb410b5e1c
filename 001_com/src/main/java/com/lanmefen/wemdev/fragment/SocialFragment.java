/*
 * Shows the social hub screen with tappable rows for Twitter, Facebook and Instagram, and sets up
 * the Twitter login button through SocialShare when the view is created. Each row stores its
 * network in the static Globalclass.socialtype and logs a screen view to Appboy. It then changes
 * the activity's header text and replaces the activity's R.id.frame container with a new
 * SocialShareFragment on the back stack. The header belongs to the activity and is shared with
 * those screens, so onResume sets it back whenever this screen returns.
 */
package com.lanmefen.wemdev.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareLinkContent;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.activity.MainActivity;
import com.lanmefen.wemdev.bubblelist.Globalclass;
import com.lanmefen.wemdev.holder.InstagramData;
import com.lanmefen.wemdev.utility.AppboyUtility;
import com.lanmefen.wemdev.utility.Logger;
import com.lanmefen.wemdev.utility.SocialShare;

import org.json.JSONObject;

public class SocialFragment extends Fragment
{

    View v;
    RelativeLayout twitter_layout, facebook_layout, instagram_layout;
    ShareLinkContent linkContent;
    FacebookCallback<Sharer.Result> callback;
    InstagramData instadata;
    private TwitterLoginButton twitterButton;
    TextView headertext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.social_layout, container, false);
        SocialShare.setupTwiter(getActivity());
        AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View","Screen_Name","Social List");
        MainActivity.hideFlowView();
        instagram_layout = (RelativeLayout) v.findViewById(R.id.instagram_layout);
        facebook_layout = (RelativeLayout) v.findViewById(R.id.facebook_layout);
        // The button is kept in a field because onActivityResult must forward login results to it.
        twitterButton = (TwitterLoginButton) v.findViewById(R.id.twitter_button);
        SocialShare.setUpTwitterButton(twitterButton, getActivity());
        // The header is looked up in the activity rather than in v, so it lives outside this
        // fragment's view and keeps the text the row handlers set after this view is replaced.
        headertext= (TextView) getActivity().findViewById(R.id.headertext);

        twitter_layout = (RelativeLayout) v.findViewById(R.id.twitter_layout);

        twitter_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The network choice travels through this static field, not through fragment
                // arguments, and it is set before the transaction so it is already in place when
                // the new fragment is added.
                Globalclass.socialtype = "twitter";
                AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View","Screen_Name","Twitter Posts");

                FragmentActivity fa = getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                headertext.setText(getResources().getString(R.string.social_twittertext));
                SocialShareFragment fr = new SocialShareFragment();
                ft.replace(R.id.frame, fr);
                // addToBackStack lets Back return to this list; commitAllowingStateLoss avoids an
                // IllegalStateException if the tap lands after the activity saved its state, at
                // the cost of the change being dropped if the activity is restored.
                ft.addToBackStack(null).commitAllowingStateLoss();


            }
        });
        facebook_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same flow as the Twitter row, with the Facebook type, event name and header
                // string.
                Globalclass.socialtype = "facebook";
                AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View","Screen_Name","Facebook Posts");

                FragmentActivity fa = getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                headertext.setText(getResources().getString(R.string.social_facebooktext));
                SocialShareFragment fr = new SocialShareFragment();
                ft.replace(R.id.frame, fr);
                ft.addToBackStack(null).commitAllowingStateLoss();
            }
        });
        instagram_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Globalclass.socialtype = "instagram";
                AppboyUtility.getInstance(getActivity().getApplicationContext()).updatingAppBoyProperties("Screen_View","Screen_Name","Instagram Posts");

                SocialShareFragment socialShareFragment = new SocialShareFragment();
                // Chained form of the same replace, back stack and commit; setting the header
                // after queuing the transaction is harmless because the commit runs later on the
                // main thread anyway.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, socialShareFragment).addToBackStack(null).commitAllowingStateLoss();
                headertext.setText(getResources().getString(R.string.social_instatext));
            }
        });
        return v;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Twitter SDK finish a login started from twitterButton.
        twitterButton.onActivityResult(requestCode, resultCode, data);
        // This runs for every result regardless of requestCode or resultCode, so any result
        // delivered here opens the Twitter feed. Unlike the row taps, the replace is not added to
        // the back stack and uses plain commit, which throws if state was already saved.
        Globalclass.socialtype = "twitter";

        SocialShareFragment socialShareFragment = new SocialShareFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, socialShareFragment).commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the hub title after Back pops a network screen, since each row handler
        // overwrites the shared header.
        headertext.setText(getResources().getString(R.string.social_headertext));
    }

    private void shareLinkContent(final ShareLinkContent linkContent, final FacebookCallback<Sharer.Result> callback)
    {

        // Takes the new post id from the JSON body: postId stays null when the body is not JSON
        // and is an empty string when there is no id field. The share callback receives the result
        // either way.
        GraphRequest.Callback requestCallback = new GraphRequest.Callback()
        {
            @Override
            public void onCompleted(GraphResponse response)
            {
                Logger.i("", "facebook feeds" + response);
                String postId = null;
                JSONObject json = response.getJSONObject();
                if (json != null)
                {
                    postId = json.optString("id");
                }

                ShareInternalUtility.invokeCallbackWithResults(callback, postId, response);
            }
        };

        // Only the title, description and ref of the link content are sent as POST parameters.
        Bundle parameters = new Bundle();
        parameters.putString("name", linkContent.getContentTitle());
        parameters.putString("description", linkContent.getContentDescription());
        parameters.putString("ref", linkContent.getRef());


        // Uses whatever access token is current; executeAsync returns at once and the callback
        // above runs when the response arrives.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),"/SamplePlace/posts", parameters, HttpMethod.POST, requestCallback);
        request.executeAsync();

    }

}
