/*
 * BaseAdapter that renders loyalty discount rows, each with a title, a plain-text description and
 * the first image, from the list held by a LoyaltyList. It keeps that list rather than a copy, so
 * changes made through the same list appear after notifyDataSetChanged. Rows reuse recycled views
 * through a ViewHolder stored as the view's tag.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DiscountMapListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<LoyaltyData> discountModelList;
	private Context context;
	private ViewHolder viewHolder;

	public DiscountMapListAdapter(Context context, LayoutInflater inflater,LoyaltyList listOfChatModel) {
		this.inflater = inflater;
		this.context = context;
		// The cast requires getLoyaltyData to return an ArrayList; any other List type throws
		// ClassCastException here.
		this.discountModelList = (ArrayList<LoyaltyData>) listOfChatModel.getLoyaltyData();

	}

	@Override
	public int getCount() {
		return discountModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its views are looked up once, then stored as the tag; recycled
		// rows just read the holder back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.emkit_skidata_discountmap_row, parent,false);
			viewHolder.discountName = (TextView) convertView.findViewById(R.id.discountName);
			viewHolder.discountDescription = (TextView) convertView.findViewById(R.id.discountDescription);
			viewHolder.discountImage = (ImageView)convertView.findViewById(R.id.discountImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.discountDescription.setText(Html.fromHtml(discountModelList.get(position).getDescription()).toString());
		viewHolder.discountName.setText(discountModelList.get(position).getTitle());
		// Covers layouts that lack a discountImage view, where findViewById returns null.
		if(viewHolder.discountImage!=null){
		viewHolder.discountImage.setVisibility(View.VISIBLE);
		if(discountModelList.get(position).getImages().size()>0){
			// Picasso loads the image asynchronously and shows the lazy-load drawable both while
			// loading and when the load fails.
			Picasso.with(context).load(discountModelList.get(position).getImages().get(0).getSrc()).placeholder(R.drawable.emkit_card_lazyload).error(R.drawable.emkit_card_lazyload).into(viewHolder.discountImage);
		}
		}

		return convertView;

	}

	private class ViewHolder {
		private TextView discountName,discountDescription;
		private ImageView discountImage;
	}

}
