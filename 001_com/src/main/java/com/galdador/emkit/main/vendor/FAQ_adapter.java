/*
 * Adapts a list of FAQ articles to an ExpandableListView, where each article is one group showing
 * its HTML title. Each group has exactly one child, which shows the article's HTML description
 * with tappable links. Group rows read the expanded state from the list view itself, then swap the
 * arrow image, hide or show a divider view and change the background colour. The inflater is
 * fetched in getGroupView and reused by getChildView, so getChildView depends on getGroupView
 * having run at least once. Row views are recycled through holder objects stored in each view's
 * tag.
 */
package com.galdador.emkit.main.vendor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.ArticleByCatItem;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class FAQ_adapter extends BaseExpandableListAdapter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Kept by reference, so the group count and the texts shown follow whatever the caller later
     * does to this list.
     */
    private ArrayList<ArticleByCatItem> list;
    /**
     * Scratch holder for the row bound in the current getGroupView call; it is replaced on every
     * call and carries nothing between rows.
     */
    private GroupHolder widgetHolder = null;
    private LayoutInflater mInflater;
    private ChildHolder childHolder = null;
    private Context context;
    /**
     * The list view this adapter feeds, queried for each group's expanded state when a group row
     * is bound.
     */
    private ExpandableListView el;

    public FAQ_adapter(Context context, ArrayList<ArticleByCatItem> articles, ExpandableListView el) {
        Logger.i(TAG, "FAQ_adapter()");
        this.context = context;
        this.list = articles;
        this.el = el;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every article has exactly one child, its description, whatever group is asked about.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getDescription();
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are just positions and hasStableIds is false, so ids shift whenever articles
        // are inserted or removed.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Stored in the field because getChildView inflates with it and never fetches its own.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emkit_vendor_faq_list,
                    null);

            widgetHolder = new GroupHolder();
            widgetHolder.title_textView = (TextView) convertView
                    .findViewById(R.id.title_textView);
            widgetHolder.imageView1 = (ImageView) convertView
                    .findViewById(R.id.imageView1);

            widgetHolder.title_textView.setTypeface(EmVendorUtility.AveniNextLTProRegular);

            // The tag holds this same holder object, so the two views assigned after this line are
            // still seen when the row is recycled.
            convertView.setTag(widgetHolder);

            widgetHolder.benfits_list_layout = (RelativeLayout) convertView.findViewById(R.id.benfits_list_layout);
            widgetHolder.view = convertView.findViewById(R.id.view);
        } else {
            widgetHolder = (GroupHolder) convertView.getTag();
        }

        widgetHolder.title_textView.setText(fromHtml(list.get(groupPosition).getTitle()));

        // Uses the list view's state rather than the isExpanded argument. When expanded, the
        // divider is hidden and the background is transparent; when collapsed, the divider shows
        // on white with a down arrow.
        if (el.isGroupExpanded(groupPosition)) {
            widgetHolder.view.setVisibility(View.GONE);
            // The article matched by this exact title keeps the down arrow even while expanded.
            // Any change to that title text, even spacing or punctuation, makes it show the up
            // arrow like every other article.
            if (list.get(groupPosition).getTitle().equals("Don\'t see the answer to your question? Send us your question today")) {
                widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_benifits_down_blackarrow);
            } else {
                widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_benifits_up_blackarrow);
            }
            widgetHolder.benfits_list_layout.setBackgroundColor(context.getResources().getColor(R.color.emkit_transparent));
        } else {
            widgetHolder.view.setVisibility(View.VISIBLE);
            widgetHolder.imageView1.setBackgroundResource(R.drawable.emkit_benifits_down_blackarrow);
            widgetHolder.benfits_list_layout.setBackgroundColor(context.getResources().getColor(R.color.emkit_white));
        }
        return convertView;
    }

    @SuppressLint("ObsoleteSdkInt")
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 added the overload that takes a mode flag; legacy mode matches the spacing of the
        // one-argument call used on older levels.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Caches the views found by id in a group row, so a recycled row skips the lookups.
     */
    static class GroupHolder {

        TextView title_textView;
        ImageView imageView1;
        RelativeLayout benfits_list_layout;
        View view;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parent) {

        Logger.i(TAG, "getChildView()");
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.emkit_vendor_faq_child_list,
                    null);

            childHolder = new ChildHolder();
            childHolder.desc = (TextView) convertView.findViewById(R.id.faq_description);

            childHolder.desc.setTypeface(EmVendorUtility.AveniNextLTProRegular);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Links are found in the new text itself, so the anchors already in the HTML are kept
        // next to them.
        childHolder.desc.setAutoLinkMask(0);
        // The description gets the same HTML conversion as the titles and is then passed through
        // EmVendorUtility.linkify, whose result is what the text view shows.
        childHolder.desc.setText(EmVendorUtility.linkify(fromHtml(list.get(groupPosition).getDescription())));

        // A fresh movement method on each bind makes the link spans respond to taps; it is set
        // after the new text.
        childHolder.desc.setMovementMethod(new KitMovementCheck());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable, so a tap on a description reaches only its links and not a
        // child-click listener on the list view.
        return false;
    }

    static class ChildHolder {

        TextView desc;
    }

    /**
     * Handles link taps like LinkMovementMethod, but swallows any exception thrown by the base
     * handling and then reports the touch as consumed.
     */
    private class KitMovementCheck extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception ignored) {
            }
            return true;
        }

    }
}
