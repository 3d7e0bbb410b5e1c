/*
 * Backs a ListView of feed posts held as Fbdata objects. getCount and getItem read the list passed
 * to the constructor. getView fills one fb_feed_item row per position: it sets the shared
 * typeface, loads the post picture with Picasso, hides the text views whose source field is null
 * or empty, then writes the story, name, message and creation time into them.
 */
package com.lanmefen.wemdev.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.holder.Fbdata;
import com.lanmefen.wemdev.utility.Utility;

import java.util.List;

public class CustomFacebookAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Fbdata> fbdata;
    /**
     * These view references are fields rather than locals, so each getView call overwrites them
     * with the row it is currently filling; they carry nothing between calls.
     */
    TextView name, txtStatusMsg, txtlikes, txtcaption, txttags,timestamp;

    ImageView feedImage;
    public CustomFacebookAdapter(Activity activity,
                                 List<Fbdata> fbdata) {
        this.activity = activity;
        this.fbdata = fbdata;
    }

    @Override
    public int getCount() {
        return fbdata.size();
    }

    @Override
    public Object getItem(int location) {
        return fbdata.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView and kept for later calls. A row is inflated
        // only when the list offers no recycled convertView, so a reused row shows the previous
        // post's values until the calls below overwrite them.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.fb_feed_item, null);

        String fname = fbdata.get(position).getName();
        String image = fbdata.get(position).getFull_picture();
        String message = fbdata.get(position).getMessage();
        fbdata.get(position).getId();
        String created_time= fbdata.get(position).getCreated_time();
        String story = fbdata.get(position).getStory();

        name = (TextView) convertView.findViewById(R.id.name);
        txtStatusMsg = (TextView) convertView.findViewById(R.id.txtStatusMsg);
        txtlikes = (TextView) convertView.findViewById(R.id.txtlikes);
        txtcaption = (TextView) convertView.findViewById(R.id.txtcaption);
        txttags = (TextView) convertView.findViewById(R.id.txttags);
        feedImage = (ImageView) convertView.findViewById(R.id.feedImage);
        timestamp = (TextView) convertView.findViewById(R.id.timestamp);

        name.setTypeface(Utility.AveniNextLTProRegular);
        txtStatusMsg.setTypeface(Utility.AveniNextLTProRegular);
        txtlikes.setTypeface(Utility.AveniNextLTProRegular);
        txtcaption.setTypeface(Utility.AveniNextLTProRegular);
        txttags.setTypeface(Utility.AveniNextLTProRegular);
        // Picasso loads the picture asynchronously into feedImage, using the string from
        // getFull_picture as its source.
        Picasso.with(activity).load(image).into(feedImage);

        // Each view's visibility follows the field it shows. A name of null or "" makes
        // txtStatusMsg GONE, but the name view is never hidden and shows the story instead.
        if (fname != null && fname.length() > 0) {
            txtStatusMsg.setVisibility(View.VISIBLE);
        } else {
            txtStatusMsg.setVisibility(View.GONE);
        }

        if (message != null && message.length() > 0) {
            txtlikes.setVisibility(View.VISIBLE);
        } else {
            txtlikes.setVisibility(View.GONE);
        }
        if (created_time != null && created_time.length() > 0) {
            timestamp.setVisibility(View.VISIBLE);
        } else {
            timestamp.setVisibility(View.GONE);
        }

        name.setText(story);
        txtStatusMsg.setText(fname);

        txtlikes.setText(message);
        // LinkMovementMethod lets links inside the message text respond to taps.
        txtlikes.setMovementMethod(LinkMovementMethod.getInstance());

        timestamp.setText(created_time);
        return convertView;
    }

}
