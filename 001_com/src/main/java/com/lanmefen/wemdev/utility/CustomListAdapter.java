/*
 * Binds a list of Instagramfeed items to rows of the feed_item layout for a list view. getView
 * reuses a recycled row when it is given one, looks up the row's child views, loads the image and
 * profile picture URLs through Picasso, and fills in the name, likes, caption or tags, and link
 * text. The list is held by reference, so the row count follows its current size.
 */
package com.lanmefen.wemdev.utility;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.emkit.main.CircularImageView;
import com.squareup.picasso.Picasso;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.holder.Instagramfeed;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Instagramfeed> movieItems;

	public CustomListAdapter(Activity activity, List<Instagramfeed> movieItems) {
		this.activity = activity;
		this.movieItems = movieItems;
	}

	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int location) {
		return movieItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched from the activity on first use and kept for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row already holds the layout, so inflation happens only when no view is
		// passed in.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item, null);

		ImageView thumbNail = (ImageView) convertView
				.findViewById(R.id.feedImage1);
		CircularImageView profilePic = (CircularImageView) convertView
				.findViewById(R.id.profilePic);

		// getting movie data for the row
		String image = movieItems.get(position).getImage();
		String profile = movieItems.get(position).getProfilepic();
		String name = movieItems.get(position).getName();
		String link = movieItems.get(position).getLink();
		TextView text1 = (TextView) convertView.findViewById(R.id.name);
		TextView text = (TextView) convertView.findViewById(R.id.txtStatusMsg);

		// thumbnail image
		Picasso.with(this.activity).load(image).into(thumbNail);
		
		Picasso.with(this.activity).load(profile).into(profilePic);

		TextView txtlikes = (TextView) convertView.findViewById(R.id.txtlikes);
		TextView txtcaption = (TextView) convertView
				.findViewById(R.id.txtcaption);
		TextView txttags = (TextView) convertView.findViewById(R.id.txttags);
		txtlikes.setText(movieItems.get(position).getLikes() + " likes");
		txtcaption.setText(movieItems.get(position).getCaption());
		// When the item has at least one tag, the caption text is replaced by the tags, each
		// preceded by a space; tags {"a","b"} give " a b".
		if (movieItems.get(position).getTag() != null
				&& movieItems.get(position).getTag().length > 0) {
			String tag = "";
			for (int i = 0; i < movieItems.get(position).getTag().length; i++) {
				tag += " " + movieItems.get(position).getTag()[i];

			}
			txtcaption.setText(tag);
		}

		text1.setText(name);
		text.setText(movieItems.get(position).getLink());
		return convertView;
	}

}
