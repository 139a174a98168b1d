/*
 * Opens each how-to carousel from DashBoard's button and checks its page count, first fragment and
 * the dots image drawn per page index. In Arabic both carousels reverse their fragment order and
 * start on the last index, which then holds the first page. Further tests check the win indicator
 * hides on the scan page, that muted music stays silent while the carousels open, and that
 * HowToPlay and HowToWin finish from their back images.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torrovex.carousel.Play1Fragment;
import com.torrovex.carousel.Play6Fragment;
import com.torrovex.carousel.ViewPagerFragmentActivityPlay;
import com.torrovex.carousel.ViewPagerFragmentActivityWin;
import com.torrovex.carousel.Win1Fragment;
import com.torrovex.carousel.Win4Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The how-to carousels, and the HowToPlay and HowToWin screens. */
public class CarouselTest extends AppTest {

	/** Opens a carousel from DashBoard's button, as the player does. */
	private Activity open(int button) {
		DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
		dash.findViewById(button).performClick();
		Intent intent = nextScreen(dash);
		// Robolectric records the started intent without launching it, so the screen is built from
		// that intent; a class name ending in Play selects the play carousel, any other the win
		// one.
		Class<? extends Activity> screen = intent.getComponent().getClassName().endsWith("Play")
				? ViewPagerFragmentActivityPlay.class : ViewPagerFragmentActivityWin.class;
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ViewPager pager(Activity carousel) {
		return (ViewPager) carousel.findViewById(R.id.viewpager);
	}

	private static ImageView dots(Activity carousel) {
		return (ImageView) carousel.findViewById(R.id.viewPagerCountDots);
	}

	private static int dotsImage(Activity carousel) {
		// Compares the resource the drawable was made from, not its pixels.
		return shadowOf(dots(carousel).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playCarouselPagesInEnglish() {
		Activity carousel = open(R.id.imghetoplay);
		ViewPager pager = pager(carousel);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Play1Fragment);
		assertEquals(R.drawable.play1, dotsImage(carousel));
		pager.setCurrentItem(3);
		// The English indicator image is index plus one: index 3 shows play4.
		assertEquals(R.drawable.play4, dotsImage(carousel));
		carousel.findViewById(R.id.imgbackplay).performClick();
		assertTrue(carousel.isFinishing());
	}

	@Test
	public void playCarouselIsReversedInArabic() {
		app.setLangType(1);
		Activity carousel = open(R.id.imghetoplay);
		ViewPager pager = pager(carousel);
		// Six pages reversed: index 5 holds Play1Fragment and the indicator still follows the
		// index, 5 giving play6 and 4 giving play5.
		assertEquals(5, pager.getCurrentItem());
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Play6Fragment);
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(5) instanceof Play1Fragment);
		assertEquals(R.drawable.play6, dotsImage(carousel));
		assertEquals(R.drawable.hwtoplay1_bg_ar,
				shadowOf(carousel.findViewById(R.id.relhwtoplay1).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(4);
		assertEquals(R.drawable.play5, dotsImage(carousel));
	}

	@Test
	public void winCarouselHidesTheIndicatorOnTheScanPage() {
		Activity carousel = open(R.id.imghwtowin);
		ViewPager pager = pager(carousel);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof Win4Fragment);
		assertEquals(R.drawable.win1, dotsImage(carousel));
		pager.setCurrentItem(3);
		// Index 3 is Win4Fragment, the scan page, where the dots are hidden; index 1 brings them
		// back with win2.
		assertEquals(View.INVISIBLE, dots(carousel).getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, dots(carousel).getVisibility());
		assertEquals(R.drawable.win2, dotsImage(carousel));
	}

	@Test
	public void winCarouselIsReversedInArabic() {
		app.setLangType(1);
		Activity carousel = open(R.id.imghwtowin);
		ViewPager pager = pager(carousel);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof Win1Fragment);
		// Unlike English, where index 1 shows win2, in Arabic index 3 shows win3, and the scan
		// page moves to index 0, where the dots are hidden.
		assertEquals(R.drawable.win3, dotsImage(carousel));
		assertEquals(R.drawable.hwtowin1_bg_ar,
				shadowOf(carousel.findViewById(R.id.relhwtowin1).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(0);
		assertEquals(View.INVISIBLE, dots(carousel).getVisibility());
	}

	@Test
	public void carouselsKeepTheMusicMuted() {
		// A start command resumes the music before the Settings volume key mutes it, so the check
		// is that nothing resumes it again.
		music.onStartCommand(new Intent(), 0, 1);
		Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.volumekey).performClick();
		open(R.id.imghetoplay);
		open(R.id.imghwtowin);
		assertTrue(app.getismuted());
		assertFalse(music.player.isPlaying());
	}

	@Test
	public void howToScreensCloseWithTheirBackImage() {
		HowToPlay play = Robolectric.buildActivity(HowToPlay.class).setup().get();
		play.findViewById(R.id.imgbackplay).performClick();
		assertTrue(play.isFinishing());
		HowToWin win = Robolectric.buildActivity(HowToWin.class).setup().get();
		win.findViewById(R.id.imgbackwin).performClick();
		assertTrue(win.isFinishing());
	}
}
