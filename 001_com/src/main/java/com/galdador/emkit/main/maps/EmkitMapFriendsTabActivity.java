package com.galdador.emkit.main.maps;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.galdador.emkit.main.R;

/**
 * Find-my-friends settings in two tabs: the friends who share their location (RequestFriendFragment)
 * and the Facebook friends to invite (InviteFriendsFragment).
 */
public class EmkitMapFriendsTabActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_map_friends_tab_activity);
        final int[] titles = {R.string.emkit_fmf_tab_friends, R.string.emkit_fmf_tab_invite};
        ViewPager viewPager = (ViewPager) findViewById(R.id.emkit_fmf_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new RequestFriendFragment() : new InviteFriendsFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            /**
             * The tabs load their lists when made visible, which needs them attached: the pending
             * pages are added before the shown one is marked visible.
             */
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                finishUpdate(container);
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.emkit_fmf_tabs)).setupWithViewPager(viewPager);
    }
}
