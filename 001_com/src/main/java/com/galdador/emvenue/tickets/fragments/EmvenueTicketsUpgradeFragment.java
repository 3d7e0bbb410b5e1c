/*
 * Shows a ticket-upgrade screen as a fixed list of three rows built from one row layout, with no
 * data bound into them. The fragment and its inner RecyclerAdapter share flag and finalpos.
 * Tapping a collapsed card records its position and rebinds every row, and the bind step then
 * expands only that row. Tapping the bottom strip of a row reveals its error line. Tapping either
 * sub-text icon opens a near-full-screen clubhouse pass dialog.
 */
package com.galdador.emvenue.tickets.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.galdador.emvenue.main.R;
import com.galdador.emvenue.utils.EmVenueUtility;
import com.galdador.emvenue.utils.Logger;

public class EmvenueTicketsUpgradeFragment extends Fragment {

    TextView title_choose_textview;
    TextView title_textview;
    ImageView cart_imageview;
    RecyclerView recycler;
    RecyclerAdapter adapter;
    LayoutInflater inflater;
    /**
     * flag stays false until a card is first expanded. finalpos holds the position of the last
     * card expanded that way and is read by onBindViewHolder.
     */
    boolean flag;
    View v;
    int finalpos = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvenue_ticket_upgrade_details_layout, container, false);
        this.inflater = inflater;
        // Reset on every view creation, so a rebuilt view starts with no row forced open.
        flag = false;
        // Runs before any setTypeface call here or in ViewHolder, which read the UniversLT
        // typeface fields of EmVenueUtility.
        EmVenueUtility.loadFonts(getActivity());

        title_textview = (TextView)v.findViewById(R.id.title_textview);
        title_choose_textview = (TextView)v.findViewById(R.id.title_choose_textview);
        cart_imageview = (ImageView)v.findViewById(R.id.cart_imageview);
        recycler = (RecyclerView)v.findViewById(R.id.updaterecycler);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout of itself on notifyDataSetChanged.
        recycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        title_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
        title_choose_textview.setTypeface(EmVenueUtility.UniversLTStdCn);

        adapter = new RecyclerAdapter(getActivity());
        recycler.setAdapter(adapter);

        return v;
    }

    /**
     * Inner (non-static) class, so its click handlers read and write the fragment's flag, finalpos
     * and adapter fields directly.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private Activity activity;

        public RecyclerAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflates with the parent passed but not attached, so the row's layout params are
            // taken from the RecyclerView while the RecyclerView still adds the view itself.
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emvenue_ticket_upgrade_details_list_layout, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Only ever shows the error line; no code in this adapter hides it again.
            holder.bottom_ticketlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.errorline_layout.setVisibility(View.VISIBLE);
                }
            });
                // Only the last tapped row stays expanded
                if(flag) {
                    Logger.i("", "going to inside1");
                    // Trace: tapping collapsed row 1 sets flag true and finalpos 1, and the rebind
                    // gives row 1 VISIBLE and rows 0 and 2 GONE. Before any expand, flag is false
                    // and a row keeps whatever visibility its view already had.
                    if(finalpos == position){
                        Logger.i("", "going to inside2");
                        holder.expandlayout.setVisibility(View.VISIBLE);
                    }else{
                        holder.expandlayout.setVisibility(View.GONE);
                    }

                }
                holder.card_view_ticket_layout.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        Logger.i("", "going to inside");
                        // Collapsing hides just this view and leaves flag and finalpos unchanged;
                        // expanding goes through the shared state and a full rebind.
                        if(holder.expandlayout.getVisibility() == View.VISIBLE){

                            holder.expandlayout.setVisibility(View.GONE);
                        }else {
                            flag = true;
                            finalpos = position;
                            // Rebinds all three rows so that the previously expanded one is set to
                            // GONE by the check above.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            // Both icons open the same dialog.
            holder.subtext_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clubhouseDialog();
                }
            });

            holder.subtext_icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clubhouseDialog();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at three and no list backs it, so each row shows only what
            // the row layout itself contains.
            return 3;
        }

        /**
         * Looks up every child view once per inflated row and applies the typefaces. Nothing sets
         * text, so it only styles and exposes views for the click handlers.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView ticketName,
                    ticketName_sub,
                    ticketcost_Text,
                    ticketCost,ticketcost_symbol,
                    ticket_subtext,subtext_cost,added_textview,emvenue_buy_ticket_textview;

            TextView ticket_subtext1,
                    subtext_cost1,addedcart_textview;
            LinearLayout bottom_ticketlist;

            ImageView ticketsImage,subtext_icon,subtext_icon1;
            RelativeLayout ticket_list;
            RelativeLayout card_view_ticket_layout;
            RelativeLayout expandlayout;
            RelativeLayout errorline_layout;
            RelativeLayout ticket_list1;
            TextView errorline_text;



            public ViewHolder(View v) {
                super(v);
                ticketName = (TextView) v.findViewById(R.id.ticketName);
                ticketName_sub = (TextView) v.findViewById(R.id.ticketName_sub);
                ticketcost_Text = (TextView) v.findViewById(R.id.ticketcost_Text);
                ticketCost = (TextView) v.findViewById(R.id.ticketCost);
                ticketcost_symbol = (TextView) v.findViewById(R.id.ticketcost_symbol);
                ticket_subtext = (TextView) v.findViewById(R.id.ticket_subtext);
                subtext_cost = (TextView) v.findViewById(R.id.subtext_cost);
                added_textview = (TextView) v.findViewById(R.id.added_textview);
                emvenue_buy_ticket_textview = (TextView) v.findViewById(R.id.emvenue_buy_ticket_textview);
                ticketsImage = (ImageView) v.findViewById(R.id.ticketsImage);
                subtext_icon = (ImageView) v.findViewById(R.id.subtext_icon);
                subtext_icon1 = (ImageView) v.findViewById(R.id.subtext_icon1);
                ticket_list = (RelativeLayout) v.findViewById(R.id.ticket_list);
                card_view_ticket_layout = (RelativeLayout) v.findViewById(R.id.card_view_ticket_layout);
                expandlayout = (RelativeLayout) v.findViewById(R.id.expandlayout);
                errorline_layout = (RelativeLayout) v.findViewById(R.id.errorline_layout);
                ticket_list1 = (RelativeLayout) v.findViewById(R.id.ticket_list1);
                ticket_subtext1 = (TextView) v.findViewById(R.id.ticket_subtext1);
                subtext_cost1 = (TextView) v.findViewById(R.id.subtext_cost1);
                addedcart_textview = (TextView) v.findViewById(R.id.addedcart_textview);
                bottom_ticketlist = (LinearLayout) v.findViewById(R.id.bottom_ticketlist);
                errorline_text = (TextView) v.findViewById(R.id.errorline_text);
                ticketName.setTypeface(EmVenueUtility.UniversLTStdBoldCn);
                ticketName_sub.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketcost_Text.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketCost.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticketcost_symbol.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticket_subtext.setTypeface(EmVenueUtility.UniversLTStdCn);
                subtext_cost.setTypeface(EmVenueUtility.UniversLTStdCn);
                added_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                emvenue_buy_ticket_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                ticket_subtext1.setTypeface(EmVenueUtility.UniversLTStdCn);
                subtext_cost1.setTypeface(EmVenueUtility.UniversLTStdCn);
                addedcart_textview.setTypeface(EmVenueUtility.UniversLTStdCn);
                errorline_text.setTypeface(EmVenueUtility.UniversLTStdCn);
            }
        }

    }

    /**
     * Builds a fresh Dialog on every call; it needs the fragment to be attached, since it uses
     * getActivity and getResources.
     */
    public void clubhouseDialog() {

        Dialog dialogView = new Dialog(getActivity());
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emvenue_transparent);
        dialogView.setContentView(R.layout.emvenue_clubhousepass_dialog);
        TextView emvenue_clubhousepass_text = (TextView) dialogView.findViewById(R.id.emvenue_clubhousepass_text);
        emvenue_clubhousepass_text.setTypeface(EmVendorUtility.UniversLTStdCn);

        // Sizes are fractions of the screen cut down to whole pixels, e.g. a 1080×1920 display
        // gives 1026 wide by 1843 high (1920×0.96 = 1843.2).
        int width =  (int)(getResources().getDisplayMetrics().widthPixels*0.95);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.96);

        dialogView.getWindow().setLayout(width,height);
        dialogView.show();
    }
}
