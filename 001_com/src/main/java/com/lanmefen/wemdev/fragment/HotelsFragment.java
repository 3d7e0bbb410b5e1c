/*
 * Fragment whose onCreateView returns the field v without inflating anything; no code in the class
 * assigns v, so the fragment supplies no view.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HotelsFragment extends Fragment {
    View v;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        return v;
    }
}
