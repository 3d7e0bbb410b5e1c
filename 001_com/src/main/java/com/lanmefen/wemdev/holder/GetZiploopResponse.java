/*
 * Wraps a list of GetZiploopData items in a field named Data, which is stored and returned by
 * reference through its accessors.
 */
package com.lanmefen.wemdev.holder;

import com.galdador.emkit.main.vendor.GetZiploopData;

import java.util.ArrayList;

public class GetZiploopResponse {
    ArrayList<GetZiploopData> Data;

    public ArrayList<GetZiploopData> getData() {
        return Data;
    }

    public void setData(ArrayList<GetZiploopData> data) {
        Data = data;
    }

}
