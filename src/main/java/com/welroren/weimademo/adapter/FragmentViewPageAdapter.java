/*
 * Serves a list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.welroren.weimademo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> items;

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Every case, default included, returns items.get(position), so page n is the n-th
        // fragment, and a position outside the list throws from List.get.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = items.get(position);
                break;
            case 1:
                fragment = items.get(position);
                break;
            case 2:
                fragment = items.get(position);
                break;
            case 3:
                fragment = items.get(position);
                break;
            case 4:
                fragment = items.get(position);
                break;
            default:
                fragment = items.get(position);
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // Read on each call, so the page count is the list's size at that moment.
        return items.size();
    }
}
