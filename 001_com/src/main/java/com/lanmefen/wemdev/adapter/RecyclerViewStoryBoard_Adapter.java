/*
 * Binds a RecyclerView to a list of Data_Model_Home items, each holding a title and an image
 * resource id. onCreateViewHolder inflates emvenue_item_row into a RecyclerViewHolder.
 * onBindViewHolder decodes the item's image resource into a Bitmap and sets that image and the
 * title on the holder.
 */
package com.lanmefen.wemdev.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanmefen.wemdev.R;
import com.lanmefen.wemdev.holder.Data_Model_Home;
import com.lanmefen.wemdev.holder.RecyclerViewHolder;

import java.util.ArrayList;

public class RecyclerViewStoryBoard_Adapter extends RecyclerView.Adapter <RecyclerViewHolder>{

    private ArrayList<Data_Model_Home> arrayList;
    private Context context;

    public RecyclerViewStoryBoard_Adapter(Context context, ArrayList<Data_Model_Home> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero items, so the RecyclerView never asks to bind a position from
        // it.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Get Model Class from the ArrayList at position.
        Data_Model_Home model = arrayList.get(position);
        RecyclerViewHolder mainHolder = holder;

        // getImage must return a drawable resource id. The bitmap is decoded on the calling thread
        // at every bind, with no caching in this class.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), model.getImage());

        mainHolder.title.setText(model.getTitle());
        mainHolder.imageview.setImageBitmap(image);
    }

    /**
     * The parent is passed so its layout parameters apply, while attachToRoot stays false because
     * the RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflate our row_item xml as a view.
        ViewGroup convert_view = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.emvenue_item_row, viewGroup, false);

        //Create new  RecyclerViewHolder using the View that we created above.
        RecyclerViewHolder listHolder = new RecyclerViewHolder(convert_view);

        return listHolder;
    }
}
