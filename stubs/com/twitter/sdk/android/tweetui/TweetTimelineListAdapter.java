// Stand-in for TweetUi's timeline list adapter: lists the timeline's tweets, which the stand-in
// timeline never has.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public class TweetTimelineListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Tweet> tweets;

    TweetTimelineListAdapter(Context context, UserTimeline timeline) {
        this.context = context;
        // The list is taken once here, whereas Twitter's adapter loads and pages the timeline.
        this.tweets = timeline.tweets();
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Shows the tweet object's toString, where TweetUi draws a tweet view.
        view.setText(String.valueOf(getItem(position)));
        return view;
    }

    public static class Builder {
        private final Context context;
        private UserTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        /** Rows are plain text here, so the style is not applied. */
        public Builder setViewStyle(int styleResId) {
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
