/*
 * Shows a full-screen list of strings under a "Select <title>" header. showDialog stores the list
 * and title, then setDataValuesAndShow inflates the layout through prepareLayout, wraps it in a
 * new AlertDialog and shows that AlertDialog. The Dialog subclass itself holds the context and
 * serves as the caller's entry point. CategoryAdapter renders each string as one row of the list.
 */
package com.galdador.emkit.main.vendor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;

import java.util.ArrayList;

public class EmkitListDialog extends Dialog {

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;
    private View dialogView;
    private LayoutInflater inflater;
    Context mContext;
    ArrayList<String> catagoryTags;
    String title;

    /**
     * The fields must be set before setDataValuesAndShow runs, because prepareLayout reads title
     * and catagoryTags; each call builds and shows a fresh AlertDialog.
     */
    public void showDialog(ArrayList<String> catagoryTags, String title) {
        this.catagoryTags = catagoryTags;
        this.title = title;

        setDataValuesAndShow(mContext);

    }


    /**
     * Only keeps the context; nothing is built or shown until showDialog is called.
     */
    public EmkitListDialog(Context c) {
        super(c);
        mContext = c;


    }


    private void setDataValuesAndShow(final Context context) {
        dialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        inflater = LayoutInflater.from(context);
        dialogView = prepareLayout(context, inflater, 0);
        // Sizes this Dialog's own window to fill the screen, while the dialog actually shown is
        // alertDialog below.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        // The AlertDialog window gets a transparent background and a copy of its current
        // attributes, widened to MATCH_PARENT in both directions so the inflated layout covers the
        // screen.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(lp);

        alertDialog.show();
    }

    private View prepareLayout(final Context context, LayoutInflater inflater, final int pageIndex) {

        View dialogView = inflater.inflate(R.layout.emvendor_cart_attribute_layout, null);
        TextView emvendor_cart_attribute_header = (TextView) dialogView.findViewById(R.id.emvendor_cart_attribute_header);
        emvendor_cart_attribute_header.setTypeface(EmVendorUtility.UniversLTStdBoldCn);
        // A null title yields the header "Select null" through string concatenation.
        emvendor_cart_attribute_header.setText("Select " + title);
        ListView items_listview = (ListView) dialogView.findViewById(R.id.items_listview);
        CategoryAdapter categoryAdapter = new CategoryAdapter(mContext, catagoryTags);
        items_listview.setAdapter(categoryAdapter);


        return dialogView;
    }

    public class CategoryAdapter extends BaseAdapter {
        private Context context;
        ArrayList<String> catagoryTags;

        /**
         * A null list throws NullPointerException at the size call here, before any dialog is
         * shown.
         */
        public CategoryAdapter(Context context, ArrayList<String> items) {
            this.catagoryTags = items;
            this.context = context;
            Logger.i("", "the total data in adapter :::" + items.size());
        }


        @Override
        public int getCount() {
            return this.catagoryTags.size();
        }

        @Override
        public Object getItem(int position) {
            return catagoryTags.get(position);
        }

        /**
         * Row ids are the row positions.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Logger.i("", "the total data in adapter convertview:::" + catagoryTags.get(position));
            // Reuses the recycled row when the list passes one, otherwise inflates a new row; font
            // and text are set on every call, so a recycled row shows the string for its current
            // position.
            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = mInflater.inflate(
                        R.layout.emvendor_cart_attribute_list_item, null);
            }

            TextView item_title_textview = (TextView) view.findViewById(R.id.item_title_textview);
            item_title_textview.setTypeface(EmVendorUtility.UniversLTStdCn);

            item_title_textview.setText(catagoryTags.get(position));

            return view;
        }


    }
}
