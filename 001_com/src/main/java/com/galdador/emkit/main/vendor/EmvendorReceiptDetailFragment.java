/*
 * Shows one receipt from values passed in the fragment arguments: status, store, date, amount,
 * transaction ID and a list of image URLs. onCreateView inflates the layout, binds and styles the
 * text views, shows the first image in a single ImageView and pages through all the images with
 * the inner ViewFlipperAdapter. The left and right arrows move the pager by one page. Tapping the
 * single image or any pager page opens EmvendorReceiptFullViewActivity with that image's URL under
 * "image_url". The arguments must be set before the view is created, and the "images" list must
 * hold at least one URL.
 */
package com.galdador.emkit.main.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EmvendorReceiptDetailFragment extends Fragment {

    /**
     * Holds the inflated root, which onCreateView returns as this fragment's view.
     */
    View v;
    TextView transaction_id_info, text_amount, transation_id, text_date, text_status_info, emkit_receipt_date_info, text_amount_info;
    TextView text_status;
    ImageView left_arrow, right_arrow;

    TextView text_store, text_store_info;
    ViewPager recepitimage_flipper;
    ImageView scaned_image;
    /**
     * Image URLs read from the arguments. The scaned_image click and the pager adapter both use
     * this same list instance.
     */
    ArrayList<String> images;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvendor_receipt_details_fragment, container, false);
        EmVendorUtility vendorUtility = new EmVendorUtility();
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Ziploop Receipt Preview");

        text_status = (TextView) v.findViewById(R.id.text_status);
        text_store = (TextView) v.findViewById(R.id.text_store);

        text_date = (TextView) v.findViewById(R.id.text_date);
        text_amount = (TextView) v.findViewById(R.id.text_amount);
        transation_id = (TextView) v.findViewById(R.id.transation_id);
        text_status_info = (TextView) v.findViewById(R.id.text_status_info);
        text_store_info = (TextView) v.findViewById(R.id.text_store_info);
        emkit_receipt_date_info = (TextView) v.findViewById(R.id.emkit_recepit_date_info);
        text_amount_info = (TextView) v.findViewById(R.id.text_amount_info);
        transaction_id_info = (TextView) v.findViewById(R.id.transation_id_info);

        scaned_image = (ImageView) v.findViewById(R.id.scaned_image);
        left_arrow = (ImageView) v.findViewById(R.id.left_arrow);
        right_arrow = (ImageView) v.findViewById(R.id.right_arrow);

        int color = getResources().getColor(R.color.emkit_profile_text_color);
        left_arrow.setColorFilter(color);
        right_arrow.setColorFilter(color);

        // The arrow listeners use recepitimage_flipper, which is only assigned further down. This
        // works because the listeners run on a click, after onCreateView has finished.
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At page 0 getItem(-1) gives -1, and ViewPager clamps it to 0, so the left arrow
                // leaves the first page showing. The right arrow on the last page is clamped the
                // same way.
                recepitimage_flipper.setCurrentItem(getItem(-1), true);

            }
        });

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recepitimage_flipper.setCurrentItem(getItem(+1), true);
            }

        });

        recepitimage_flipper = (ViewPager) v.findViewById(R.id.recepitimage_flipper);

        scaned_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent newintent = new Intent(getActivity(), EmvendorReceiptFullViewActivity.class)

                ;
                Bundle bundle = new Bundle();

                // Always opens the first URL, whatever page the pager is showing, and needs the
                // list to be non-empty.
                bundle.putString("image_url", images.get(0));

                newintent.putExtras(bundle);
                newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivity().startActivity(newintent);
            }
        });

        text_status.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_store.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_date.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_amount.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        transation_id.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_status_info.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_store_info.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        emkit_receipt_date_info.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        text_amount_info.setTypeface(EmVendorUtility.AveniNextLTProMedium);
        transaction_id_info.setTypeface(EmVendorUtility.AveniNextLTProMedium);

        // getArguments() returns null if the fragment was created without arguments, and the next
        // line would then fail.
        Bundle bundle = getArguments();

        images = bundle.getStringArrayList("images");

        // Picasso loads asynchronously, so the image appears after onCreateView has already
        // returned.
        Picasso.with(getActivity()).load(images.get(0)).into(scaned_image);

        text_status_info.setText(bundle.getString("statusDesc"));
        text_store_info.setText(bundle.getString("statusStore"));


        try {
            // Parses the incoming value as year-month-day with a T separator, time and
            // milliseconds, and shows it as two-digit month, day and year.
            emkit_receipt_date_info.setText(EmVendorUtility.formatDate(bundle.getString("date"), "yyyy-MM-dd'T'HH:mm:ss.SSS", "MM/dd/yy"));
        } catch (Exception e) {
            // Fall back to the raw date when it cannot be parsed
            emkit_receipt_date_info.setText(bundle.getString("date"));
        }


        // The amount text is prefixed as it stands, so "12.5" shows as "$12.5". When the key is
        // missing, the view keeps its layout text.
        if ((bundle.getString("amount")) != null)
            text_amount_info.setText("$" + bundle.getString("amount"));
        transaction_id_info.setText(bundle.getString("trans"));


        // The adapter gets the same URL list, so page positions match the indexes used by
        // images.get.
        ViewFlipperAdapter mAdapter = new ViewFlipperAdapter(getActivity(), images);
        recepitimage_flipper.setAdapter(mAdapter);
        // Starts on the first page, which is the same image shown in scaned_image.
        recepitimage_flipper.setCurrentItem(0);

        return v;
    }

    /**
     * Returns the current page plus the offset with no bounds check: from page 2, getItem(+1)
     * gives 3. ViewPager does the clamping.
     */
    private int getItem(int i) {
        return recepitimage_flipper.getCurrentItem() + i;
    }

    public void arrowsvisible() {
        left_arrow.setVisibility(View.VISIBLE);
        right_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the arrows from layout, so they take no space, which INVISIBLE would not
     * do.
     */
    public void arrowsinvisible() {
        left_arrow.setVisibility(View.GONE);
        right_arrow.setVisibility(View.GONE);
    }

    /**
     * Non-static inner class, so its click handlers can call the enclosing fragment's
     * getActivity().
     */
    public class ViewFlipperAdapter extends PagerAdapter {

        private Context mContext;


        ArrayList<String> images;

        public ViewFlipperAdapter(Context context, ArrayList<String> images) {
            mContext = context;
            this.images = images;


        }

        @Override
        public int getCount() {
            Logger.i("","jordan is checking images size"+images.size());
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so a plain
            // identity check is enough. The cast requires the pager item layout's root to be a
            // LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without attaching so that the view is added to the container exactly once,
            // two lines below.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.emkit_receipt_pager_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);


            Picasso.with(getActivity()).load(images.get(position)).into(imageView);

            container.addView(itemView);
            // position is final and captured here, so each page opens its own URL, not the page
            // currently shown.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent newintent = new Intent(getActivity(), EmvendorReceiptFullViewActivity.class)

                    ;
                    Bundle bundle = new Bundle();

                    bundle.putString("image_url", images.get(position));

                    newintent.putExtras(bundle);
                    newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivity().startActivity(newintent);

                }
            });


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, with the same LinearLayout cast
            // requirement.
            container.removeView((LinearLayout) object);
        }
    }


}
