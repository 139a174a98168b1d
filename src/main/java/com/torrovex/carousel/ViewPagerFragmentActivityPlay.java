/*
 * Hosts the play-guide carousel: six page fragments go into a ViewPager through
 * PagerAdapterCarouselPlay, and a single indicator image is swapped as pages are selected. The
 * session's language type decides the page order and the starting page. The back key finishes the
 * activity, as the back image on each page does.
 */
package com.torrovex.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torrovex.common.Session;
import com.torrovex.game.R;

import java.util.List;
import java.util.Vector;

public class ViewPagerFragmentActivityPlay extends FragmentActivity {
    /**
     * There is one ImageView rather than separate dots, and its drawable is replaced to show the
     * current position.
     */
    ImageView dots_scrollbar_holder;
    private PagerAdapterCarouselPlay mPagerAdapter;
    int dotcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.viewpager_layout_play);
        initialisePaging();
    }

    private void initialisePaging() {
        // The application object must be a Session, or this cast throws ClassCastException.
        Session app = (Session) getApplication().getApplicationContext();
        app.setContext(getApplicationContext());
        app.getMusicService().resumeMusic();
        List<Fragment> fragments = new Vector<>();
        this.dots_scrollbar_holder = (ImageView) super.findViewById(R.id.viewPagerCountDots);
        // Type 0 keeps Play1 to Play6 in order, and any other value reverses them, so for type 1
        // index 0 holds Play6Fragment.
        if (app.langType == 0) {
            fragments.add(Fragment.instantiate(this, Play1Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play2Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play3Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play4Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play5Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play6Fragment.class.getName()));
        } else {
            fragments.add(Fragment.instantiate(this, Play6Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play5Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play4Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play3Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play2Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Play1Fragment.class.getName()));
        }
        this.mPagerAdapter = new PagerAdapterCarouselPlay(super.getSupportFragmentManager(), fragments);
        ViewPager pager = (ViewPager) super.findViewById(R.id.viewpager);
        pager.setAdapter(this.mPagerAdapter);
        this.dotcount = this.mPagerAdapter.getCount();
        // The listener is registered only further down, so the image for the starting page has to
        // be set here by hand.
        this.dots_scrollbar_holder.setImageResource(R.drawable.play1);
        // Only type 1 jumps to the last index, which in reversed order holds Play1Fragment and is
        // shown with play6. Other non-zero types start at index 0 in reversed order.
        if (app.langType == 1) {
            pager.setCurrentItem(5);
            this.dots_scrollbar_holder.setImageResource(R.drawable.play6);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // The image follows the pager index, not the fragment: in reversed order index 0,
                // which is Play6Fragment, still shows play1.
                switch (index) {
                    case 0:
                        dots_scrollbar_holder.setImageResource(R.drawable.play1);
                        return;
                    case 1:
                        dots_scrollbar_holder.setImageResource(R.drawable.play2);
                        return;
                    case 2:
                        dots_scrollbar_holder.setImageResource(R.drawable.play3);
                        return;
                    case 3:
                        dots_scrollbar_holder.setImageResource(R.drawable.play4);
                        return;
                    case 4:
                        dots_scrollbar_holder.setImageResource(R.drawable.play5);
                        return;
                    case 5:
                        dots_scrollbar_holder.setImageResource(R.drawable.play6);
                        return;
                    // Indices past 5 leave the image as it was.
                    default:
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void updateIndicator(int currentPage) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
