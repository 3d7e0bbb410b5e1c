/*
 * Loads Instagram posts through SocialInstagramAsyncTask and shows each post's image in a vertical
 * RecyclerView. The fragment passes itself as the task's notifier, so the task reports back
 * through socialInstagramNotifierSuccess with the raw response text, or through
 * socialInstagramNotifierFailure. On success the JSON's data array is mapped item by item to Data
 * objects with Gson and handed to InstagramRecyclerAdapter, which binds one picture per row with
 * Picasso. Until a response with at least one item arrives, the list has no adapter and shows
 * nothing.
 */
package com.lanmefen.wemdev.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.asynctask.SocialInstagramAsyncTask;
import com.lanmefen.wemdev.holder.Data;
import com.lanmefen.wemdev.notifiers.SocialInstagramNotifier;
import com.lanmefen.wemdev.utility.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SocialInstagramFragment extends Fragment implements SocialInstagramNotifier
{
    View v;

    String TAG = SocialInstagramFragment.class.getSimpleName();

    RecyclerView insta_recycler;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.social_instagram_layout,container,false);

        insta_recycler = (RecyclerView) v.findViewById(R.id.insta_recycler);
        // Fixed size tells RecyclerView that item changes won't resize the view itself, so it can
        // skip a full relayout.
        insta_recycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        insta_recycler.setLayoutManager(layoutManager);

        // The task starts on every onCreateView, so returning to this screen fetches again; it is
        // given an empty parameter array.
        SocialInstagramAsyncTask instatask = new SocialInstagramAsyncTask(this,getActivity());
        instatask.execute(new String[0]);



        return v;
    }

    @Override
    public void socialInstagramNotifierSuccess(String res)
    {
        Logger.i(TAG,"socialInstagramNotifierSuccess response is"+res);

        // Null or empty text is only logged and leaves the list as it was.
        if(res != null && !res.equals(""))
        {
            Logger.i(TAG,"socialInstagramNotifierSuccess response is1::");

            try
            {
                // The top-level value must be an object. An array or other value makes the cast
                // throw ClassCastException, and a missing data key makes getJSONArray throw
                // JSONException; both are caught below.
                JSONObject jObj = (JSONObject) new JSONTokener(res).nextValue();

                JSONArray arrCard = jObj.getJSONArray("data");

                ArrayList<Data> data=new ArrayList<>();
                if (arrCard != null && arrCard.length() > 0)
                {
                    Logger.i(TAG,"socialInstagramNotifierSuccess response is2::");

                    for (int idx = 0; idx < arrCard.length(); idx++)
                    {
                        // Each entry is turned back into a string and parsed by Gson into Data, so
                        // a data array of 3 objects gives a list of 3 rows.
                        JSONObject jsonObject= (JSONObject) arrCard.get(idx);
                        Gson gson=new Gson();
                        Data instagramdata = gson.fromJson(jsonObject.toString(), Data.class);
                        data.add(instagramdata);
                    }
                    if(data!=null && data.size()>0)
                    {
                        Logger.i(TAG,"socialInstagramNotifierSuccess response is4::"+data.size());
                        // A new adapter is set on each successful response, replacing any earlier
                        // one.
                        insta_recycler.setAdapter(new InstagramRecyclerAdapter(getActivity(), data));
                    }
                    else
                    {
                        Logger.i(TAG,"socialInstagramNotifierSuccess response is5::");

                    }
                }
            }

            catch (Exception e)
            {
                Logger.i(TAG,"socialInstagramNotifierSuccess response is6::");
                e.printStackTrace();
            }

        }
        else
        {
            Logger.i(TAG,"socialInstagramNotifierSuccess response is6::");
        }
    }

    @Override
    public void socialInstagramNotifierFailure()
    {
        // Failure is only logged; the list keeps whatever it showed before.
        Logger.i(TAG,"socialInstagramNotifier response is failure : ");
    }

    public class InstagramRecyclerAdapter extends RecyclerView.Adapter<InstagramRecyclerAdapter.ViewHolder>
    {
        private Activity activity;
        ArrayList<Data>instagramdata;

        public InstagramRecyclerAdapter(Activity activity, ArrayList<Data>data)
        {
            this.activity = activity;
            this.instagramdata=data;
        }

        @Override
        public InstagramRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            // Inflates through the activity passed in; attachToRoot is false because RecyclerView
            // attaches the row itself.
            View view = activity.getLayoutInflater().inflate(R.layout.insta_recyclerview_list, viewGroup, false);
            InstagramRecyclerAdapter.ViewHolder viewHolder = new InstagramRecyclerAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(InstagramRecyclerAdapter.ViewHolder holder, int i)
        {
            // Only the first image and its first standard-resolution entry are used, so every item
            // needs at least one of each or get(0) throws. Picasso fetches the URL in the
            // background and fills the view when it is done.
            Picasso.with(activity)
                    .load(instagramdata.get(i).getImages().get(0).getStandard_resolution().get(0).getUrl())
                    .into(holder.insta_uploaded_pic);

        }

        @Override
        public int getItemCount()
        {
            return instagramdata.size();
        }


        /**
         * Caches the row's ImageView so binding avoids a findViewById on every call.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView insta_uploaded_pic;

            public ViewHolder(View itemView)
            {
                super(itemView);
                insta_uploaded_pic= (ImageView) itemView.findViewById(R.id.insta_uploaded_pic);
            }
        }

    }
}
