/*
 * Shows the user's messages in a swipeable RecyclerView and reacts to callbacks from the
 * EmkitInitialization instance. onCreateView asks for the server card list, which
 * onEmkitServerCardsListSuccess stores in Cards. onResume asks for the messages, and
 * onEmkitMessagesListSuccess parses the JSON into a new MessageRecyclerAdapter or switches to the
 * empty-state text. Tapping a row logs an event and opens either its deep link or the card named
 * by a card_id parameter. Tapping delete queues the message in pendingDeletes and requests its
 * deletion; each delete callback then takes the oldest queued message, removes its row and keeps
 * totalCount in step.
 */
package com.galdador.emkit.main.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.galdador.emkit.main.CardDetails;
import com.galdador.emkit.main.EmkitInitialization;
import com.galdador.emkit.main.EmkitInstance;
import com.galdador.emkit.main.EmkitLogEventNotifier;
import com.galdador.emkit.main.EmkitServerCardsListNotifier;
import com.galdador.emkit.main.IniteMkitDetails;
import com.galdador.emkit.main.Logger;
import com.galdador.emkit.main.R;
import com.galdador.emkit.main.vendor.EmVendorUtility;
import com.google.gson.Gson;

import java.util.ArrayList;

/*  Fragment that lists the user's messages*/
public class  EmkitMessagesFragment extends Fragment implements EmkitLogEventNotifier, EmkitMessagesNotifier,EmkitDeleteMessagesNotifier,EmkitServerCardsListNotifier
{
    /**
     * Set again from EmkitInstance.getInstance on every getEmkit call.
     */
    private EmkitInitialization eMkit;
    View v;
    RecyclerView message_recycler;
    TextView messages_swipe_text;
    TextView no_messages_text;
    private MessageRecyclerAdapter adapter;
    private Paint p = new Paint();
    String TAG = EmkitMessagesFragment.class.getSimpleName();
    /**
     * Starts as an empty list, so a row tapped before the card list arrives matches no card and
     * opens nothing.
     */
    ArrayList<CardDetails> Cards=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.emkit_messages_fragment, container, false);

        EmVendorUtility vendorUtility=new EmVendorUtility();
        vendorUtility.updateReqProperties(getResources().getString(R.string.emkit_screen_view), getResources().getString(R.string.emkit_screen_name), "Messages");

        // Asked for once per view creation, while messages are asked for in onResume. Nothing here
        // orders the two callbacks, so a card_id link resolves only after Cards has been filled.
        getEmkit(getActivity()).getServerCardsDataList(getActivity(),this);

        no_messages_text=(TextView)v.findViewById(R.id.no_messages_text);
        messages_swipe_text=(TextView)v.findViewById(R.id.messages_swipe_text);

        messages_swipe_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
        no_messages_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);

        message_recycler=(RecyclerView)v.findViewById(R.id.message_recycler);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // laying itself out again on each update.
        message_recycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        message_recycler.setLayoutManager(layoutManager);

        return v;
    }

    /**
     * Returns the shared instance and also stores it in eMkit.
     */
    private EmkitInitialization getEmkit(Context ctx) {
        eMkit = EmkitInstance.getInstance(ctx);
        return eMkit;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen fetches the messages again and
        // replaces the adapter in onEmkitMessagesListSuccess.
        getEmkit(getActivity()).getMessagesDetails(getActivity(), this);
    }



    @Override
    public void onEmkitMessagesListSuccess(String result) {
        Logger.i(TAG, "onEmkitMessagesListSuccess" + result);
        // Three cases end in the same empty state, with the list and swipe hint hidden and
        // no_messages_text shown: a null or empty result, a null parse, and an empty content list.
        if(result!=null && !result.equals(""))
        {
            Gson gson = new Gson();
            // Malformed JSON makes fromJson throw rather than return null, so only well-formed
            // input reaches the null check below.
            EmkitMessagesDetails details=gson.fromJson(result,EmkitMessagesDetails.class);
            if(details!=null)
            {
                if(details.getContent()!=null && details.getContent().size()>0)
                {
                    // totalCount starts at the number of parsed messages, and each delete callback
                    // lowers it by one.
                    totalCount=details.getContent().size();
                    // The adapter keeps the parsed content list itself, so removeItem shrinks that
                    // same list.
                    adapter=new MessageRecyclerAdapter(getActivity(),details.getContent());
                    message_recycler.setAdapter(adapter);
                    message_recycler.setVisibility(View.VISIBLE);
                    messages_swipe_text.setVisibility(View.VISIBLE);
                    no_messages_text.setVisibility(View.GONE);
                }
                else
                {
                    message_recycler.setVisibility(View.GONE);
                    messages_swipe_text.setVisibility(View.GONE);
                    no_messages_text.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                message_recycler.setVisibility(View.GONE);
                messages_swipe_text.setVisibility(View.GONE);
                no_messages_text.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            message_recycler.setVisibility(View.GONE);
            messages_swipe_text.setVisibility(View.GONE);
            no_messages_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmkitMessagesListFailure()
    {

    }

    int totalCount=0;
    @Override
    public void onEmkitDeleteMessagesSuccess(String result)
    {
        Logger.i(TAG, "onEmkitDeleteMessagesSuccess" + result);
        // The row of the pending delete is removed on success and on failure alike, so it disappears
        // whatever the server answers.
        int position=takePendingDeletePosition();
        // A value of -1 means no delete was queued, no adapter exists yet, or the queued message
        // is not in the adapter's current list. Nothing is removed then.
        if(position<0)
        {
            return;
        }
        // With 3 messages, deleting all of them takes totalCount through 3, 2, 1 and 0, and only
        // the last step switches to the empty-state text.
        totalCount=totalCount-1;
        adapter.removeItem(position);
        if(totalCount==0)
        {
            message_recycler.setVisibility(View.GONE);
            messages_swipe_text.setVisibility(View.GONE);
            no_messages_text.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onEmkitDeleteMessagesFailure()
    {
        Logger.i(TAG, "onEmkitDeleteMessagesFailure");
        // Handles the queue the same way as onEmkitDeleteMessagesSuccess; only the log text
        // differs.
        int position=takePendingDeletePosition();
        if(position<0)
        {
            return;
        }
        adapter.removeItem(position);
        totalCount=totalCount-1;
        if(totalCount==0)
        {
            message_recycler.setVisibility(View.GONE);
            messages_swipe_text.setVisibility(View.GONE);
            no_messages_text.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onEmkitServerCardsListSuccess(ArrayList<CardDetails>CardRes)
    {
        if(Cards!=null)
        {
            // Empties the current list in place first, so a null or empty response leaves Cards
            // empty and stale cards can't be matched.
            Cards.clear();
        }
        if(CardRes!=null && CardRes.size()>0)
        {
            // Keeps the caller's list object, not a copy.
            Cards=CardRes;
            Logger.i(TAG, "onEmkitServerCardsListSuccess" + CardRes.get(0).getCardId());
        }
    }

    @Override
    public void onEmkitServercardListError() {

    }

    @Override
    public void logEventSuccess(String result) {

    }

    @Override
    public void logEventError() {

    }

    /**
     * Binds each EmkitMessagesList to a swipeable row. It holds the fragment's parsed list
     * directly, and its click handlers call back into the fragment's instance, Cards and
     * pendingDeletes.
     */
    public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder>
    {
        ArrayList<EmkitMessagesList>messages;
        private Activity activity;

        public MessageRecyclerAdapter(Activity activity, ArrayList<EmkitMessagesList> messages) {
            this.activity = activity;
            this.messages = messages;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.emkit_messages_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i)
        {

            // Both branches set a background, so a recycled row never keeps the previous message's
            // read badge.
            if(messages.get(i).isReadStatus())
            {
                viewHolder.circularimage.setBackgroundResource(R.drawable.emkit_messages_badge);
            }
            else
            {
                viewHolder.circularimage.setBackgroundResource(R.drawable.emkit_messages_unread_badge);
            }
            viewHolder.message_text.setText(messages.get(i).getTitle());
            viewHolder.submessage_text.setText(messages.get(i).getMessage());
            // The listener keeps the position i from binding time. The notifyDataSetChanged in
            // removeItem rebinds every row, so after a deletion these positions match the list
            // again.
            viewHolder.message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Logger.i(TAG,"onclick::"+messages.get(i).getType());
                    final String instantpush_id=messages.get(i).getInstantPushId();
                    final String campaign_id=messages.get(i).getCampaignId();

                    // Logs the tap with the message's campaign and instant-push ids; this fragment
                    // receives logEventSuccess or logEventError, both of which do nothing.
                    EmkitMessagesFragment.this.getEmkit(getContext()).emkitLogEvent(EmkitMessagesFragment.this, getContext(), campaign_id, instantpush_id);
                    final Context appContext=getActivity().getApplicationContext();
                    // After 1000 ms, refreshes the unread messages using the application context,
                    // which stays valid even if the activity finishes during the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmkitInstance.getInstance(appContext).updateUnreadMessages(appContext);
                        }
                    },1000);
                    // Only type "link" with a non-empty deep link is opened as a URI through
                    // ACTION_VIEW; every other type is searched for a card_id parameter.
                    if(messages.get(i).getType().equals("link"))
                    {
                        if(messages.get(i).getDeeplinkUrl()!=null && !messages.get(i).getDeeplinkUrl().equals(""))
                        {
                            Intent deeplinkIntent=new Intent(Intent.ACTION_VIEW);
                            deeplinkIntent.setData(Uri.parse(messages.get(i).getDeeplinkUrl()));
                            startActivity(deeplinkIntent);
                        }
                    }
                    else
                    {
                        Logger.i(TAG,"onclick1::"+messages.get(i).getDeeplinkUrl());
                        String deeplink=messages.get(i).getDeeplinkUrl();
                        // Look for a "card_id=<id>" parameter and open the matching card
                        if(deeplink!=null && !deeplink.equals(""))
                        {
                            if(deeplink.contains("&"))
                            {
                                String dev[]=deeplink.split("&");
                                if(dev!=null && dev.length>0) {
                                    for (int k = 0; k < dev.length; k++) {
                                        if (dev[k].contains("card_id")) {
                                            // Only the text between the first and second '=' is
                                            // compared, so "card_id=42" gives "42".
                                            String[] split = dev[k].split("=");
                                            if (split != null && split.length > 1) {
                                                if (Cards != null && Cards.size() > 0)
                                                    for (int l = 0; l < Cards.size(); l++) {
                                                        if (Cards.get(l).getCardId().equals(split[1])) {
                                                            Logger.i(TAG, "onclick2::" + split[1]);
                                                            IniteMkitDetails mkitDetails = new IniteMkitDetails();
                                                            mkitDetails.openCard(activity, Cards.get(l));
                                                            // break ends only the search through Cards; the loop
                                                            // over the remaining '&' pieces goes on.
                                                            break;
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                }
                            }
                            else if(deeplink.contains("card_id"))
                            {
                                String[] split = deeplink.split("=");
                                if (split != null && split.length > 1) {
                                    if (Cards != null && Cards.size() > 0)
                                        for (int l = 0; l < Cards.size(); l++) {
                                            if (Cards.get(l).getCardId().equals(split[1])) {
                                                IniteMkitDetails mkitDetails = new IniteMkitDetails();
                                                mkitDetails.openCard(activity, Cards.get(l));
                                                return;
                                            }
                                        }
                                }
                            }
                        }
                    }

                }
            });

            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Records the tapped row, while the delete callbacks find the row through
                    // pendingDeletes instead.
                    edit_position=i;
                    // Queued before the delete request goes out, so the entry exists by the time
                    // its callback arrives; callbacks take entries oldest first.
                    pendingDeletes.add(messages.get(i));
                    final String instantpush_id=messages.get(i).getInstantPushId();
                    final String campaign_id=messages.get(i).getCampaignId();

                    getEmkit(getContext()).emkitLogEvent(EmkitMessagesFragment.this, getContext(), campaign_id, instantpush_id);
                    // Deletion is requested by getId, and the row stays on screen until a delete
                    // callback removes it.
                    getEmkit(getActivity()).getDeleteMessagesDetails(getActivity(), EmkitMessagesFragment.this,messages.get(i).getId());
                    final Context appContext=getActivity().getApplicationContext();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EmkitInstance.getInstance(appContext).updateUnreadMessages(appContext);
                        }
                    },1000);

                }
            });
        }

        public void removeItem(int position)
        {
            // After the removal, notifyItemRangeChanged and notifyDataSetChanged rebind the rows
            // below, so their click handlers get their new positions.
            messages.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position,messages.size());
            notifyDataSetChanged();
        }
        @Override
        public int getItemCount() {
            return messages.size();
        }

        public class ViewHolder  extends RecyclerView.ViewHolder
        {
            TextView circularimage;
            SwipeLayout item;
            TextView submessage_text;
            ImageView delete;
            TextView message_text;
            RelativeLayout message_layout;

            public ViewHolder(View itemView)
            {
                super(itemView);
                circularimage=(TextView) itemView.findViewById(R.id.circularimage);
                message_text=(TextView)itemView.findViewById(R.id.message_text);
                submessage_text=(TextView)itemView.findViewById(R.id.submessage_text);

                item=(SwipeLayout) itemView.findViewById(R.id.swipe_item);
                delete=(ImageView)itemView.findViewById(R.id.delete);
                // PullOut slides the hidden view in beside the row content; addDrag shows the
                // right_sliding view when the row is dragged from the right edge.
                item.setShowMode(SwipeLayout.ShowMode.PullOut);
                item.addDrag(SwipeLayout.DragEdge.Right, item.findViewById(R.id.right_sliding));
                message_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                submessage_text.setTypeface(EmVendorUtility.AveniNextLTProRegular);
                message_layout=(RelativeLayout)itemView.findViewById(R.id.message_layout);
            }
        }
    }
    int edit_position;
    ArrayList<EmkitMessagesList> pendingDeletes=new ArrayList<>();

    /**
     * Removes the oldest queued message and finds it with indexOf, which compares by equals, so
     * the row is found at its current index. Example: delete taps on rows 1 and 3 of 5 queue both
     * messages; after row 1 goes, the second message sits at index 2, and 2 is returned.
     */
    private int takePendingDeletePosition()
    {
        if(pendingDeletes.isEmpty() || adapter==null)
        {
            return -1;
        }
        return adapter.messages.indexOf(pendingDeletes.remove(0));
    }

    public void notificationDialog()
    {

        // The dialog background is made transparent, so only the content of the inflated layout
        // shows.
        final Dialog dialogView = new Dialog(getActivity());
        dialogView.getWindow().setBackgroundDrawableResource(R.color.emkit_transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom starts from the window's current attributes, so only width and height change
        // when setAttributes applies them.
        lp.copyFrom(dialogView.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogView.getWindow().setAttributes(lp);

        dialogView.setContentView(R.layout.emkit_message_notification_dialog);
        dialogView.show();

    }


}
