/*
 * Hosts the win-guide carousel: four page fragments go into a ViewPager through
 * PagerAdapterCarouselWin, and one ImageView serves as the page indicator. The session's language
 * type sets the page order and the starting page. It is also read again on each page selection to
 * choose how indices map to images. The Win4Fragment page, which carries the scan button, hides
 * the indicator in both orders.
 */
package com.torrovex.carousel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torrovex.common.Session;
import com.torrovex.game.R;

import java.util.List;
import java.util.Vector;

public class ViewPagerFragmentActivityWin extends FragmentActivity {
    ImageView dots_scrollbar_holder;
    private PagerAdapterCarouselWin mPagerAdapter;
    int dotcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.viewpager_layout_win);
        initialisePaging();
    }

    private void initialisePaging() {
        // The application object must be a Session, or this cast throws ClassCastException.
        Session app = (Session) getApplication().getApplicationContext();
        app.setContext(getApplicationContext());
        this.dots_scrollbar_holder = (ImageView) super.findViewById(R.id.viewPagerCountDots);
        app.getMusicService().resumeMusic();
        List<Fragment> fragments = new Vector<>();
        // Type 0 keeps Win1 to Win4 in order, and any other value reverses them, so for type 1
        // index 0 holds Win4Fragment.
        if (app.langType == 0) {
            fragments.add(Fragment.instantiate(this, Win1Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win2Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win3Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win4Fragment.class.getName()));
        } else {
            fragments.add(Fragment.instantiate(this, Win4Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win3Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win2Fragment.class.getName()));
            fragments.add(Fragment.instantiate(this, Win1Fragment.class.getName()));
        }
        this.mPagerAdapter = new PagerAdapterCarouselWin(super.getSupportFragmentManager(), fragments);
        ViewPager pager = (ViewPager) super.findViewById(R.id.viewpager);
        pager.setAdapter(this.mPagerAdapter);
        this.dotcount = this.mPagerAdapter.getCount();
        // The listener is registered only further down, so the image for the starting page has to
        // be set here by hand.
        this.dots_scrollbar_holder.setImageResource(R.drawable.win1);
        if (app.langType == 1) {
            // Index 3 in reversed order is Win1Fragment, yet it is shown with win3, which matches
            // what the type-1 branch of onPageSelected shows for index 3.
            pager.setCurrentItem(3);
            this.dots_scrollbar_holder.setImageResource(R.drawable.win3);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // The type is read at selection time, so if it changes while the activity is open
                // the mapping switches, while the page order built above stays as it was.
                if (app.langType == 1) {
                    // In reversed order index 1, which is Win3Fragment, shows win1, and index 3,
                    // which is Win1Fragment, shows win3.
                    switch (index) {
                        case 0:
                            // The Win4Fragment page shows no indicator but keeps its space.
                            dots_scrollbar_holder.setVisibility(View.INVISIBLE);
                            return;
                        case 1:
                            // Visible again after leaving the hidden page.
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win1);
                            return;
                        case 2:
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win2);
                            return;
                        case 3:
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win3);
                            return;
                        default:
                            return;
                    }
                } else {
                    // In normal order indices 0 to 2 show win1 to win3. Every case sets VISIBLE,
                    // because index 3 may have hidden the view.
                    switch (index) {
                        case 0:
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win1);
                            return;
                        case 1:
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win2);
                            return;
                        case 2:
                            dots_scrollbar_holder.setVisibility(View.VISIBLE);
                            dots_scrollbar_holder.setImageResource(R.drawable.win3);
                            return;
                        case 3:
                            // In normal order index 3 holds Win4Fragment.
                            dots_scrollbar_holder.setVisibility(View.INVISIBLE);
                            return;
                        default:
                            return;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key finishes the activity, as the back image on every page does.
        finish();
    }
}
