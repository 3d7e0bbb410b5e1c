/*
 * My account tab: inflates myaccount_layout and, only while account_frame holds no fragment yet,
 * adds the kit's member reward fragment there.
 */
package com.lanmefen.wemdev.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.emkit.main.EmkitInstance;
import com.lanmefen.wemdev.R;

/**
 * My account tab: the kit's member rewards screen in account_frame.
 */
public class MyAccountFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myaccount_layout, container, false);
        // Skipping the add when a fragment was already restored into account_frame keeps
        // recreation from stacking a second reward screen.
        if (getChildFragmentManager().findFragmentById(R.id.account_frame) == null) {
            Fragment frag = EmkitInstance.getInstance(getActivity().getApplicationContext()).emkitMemberReward();
            getChildFragmentManager().beginTransaction().add(R.id.account_frame, frag).commit();
        }
        return view;
    }
}
