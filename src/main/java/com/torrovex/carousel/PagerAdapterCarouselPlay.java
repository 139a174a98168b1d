/*
 * Backs a ViewPager with the list handed to the constructor: getItem returns the fragment at the
 * page index and getCount the list's size, so page order is list order.
 */
package com.torrovex.carousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the fragments it is given, in their order.
 */
public class PagerAdapterCarouselPlay extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public PagerAdapterCarouselPlay(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
