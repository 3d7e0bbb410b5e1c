package com.galdador.emvenue.main;

import android.content.Context;

import com.galdador.emvenue.plugin.holder.HomeStreamMenuSubList;

import java.util.ArrayList;

/**
 * The home stream grid's adapter: one icon per sub-menu, as the app's RecyclerView_Adapter draws it.
 */
public class RecyclerView_Adapter extends com.lanmefen.wemdev.adapter.RecyclerView_Adapter {

    public RecyclerView_Adapter(Context context, ArrayList<HomeStreamMenuSubList> subLists) {
        super(context, subLists);
    }
}
