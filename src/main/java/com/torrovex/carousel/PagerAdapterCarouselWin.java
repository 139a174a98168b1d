package com.torrovex.carousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages the win carousel's fragments, as the play carousel's adapter does.
 */
public class PagerAdapterCarouselWin extends PagerAdapterCarouselPlay {
    public PagerAdapterCarouselWin(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
