/*
 * Checks GameOver's numbers and its share, player and play-again buttons, and PlayerActivity's
 * captions, which come from an SRT file beside the video. The player test writes that file with
 * GenerateSubtitlePlay, gives the media player a known length, and moves the position by seeking
 * and by letting time pass.
 */
package com.torrovex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import com.torrovex.common.GenerateSubtitlePlay;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The round's result and its video with subtitles. */
public class ResultTest extends AppTest {

	private static FileEntity section(String start, String end, String message) {
		FileEntity entity = new FileEntity();
		entity.setStartTime(start);
		entity.setEndTime(end);
		entity.setMessage(message);
		return entity;
	}

	@Test
	public void gameOverShowsArabicDigitsInArabic() {
		app.setLangType(1);
		GameOver screen = gameOver(2, 13, "/sdcard/v.mp4");
		// In Arabic each digit of the counts and of the score 230 turns into its Arabic-Indic
		// form, as the direct ConvertToArabic call shows digit by digit.
		assertEquals(app.getString(R.string.gameover_passed) + " ٢", text(screen, R.id.TotalPass));
		assertEquals(app.getString(R.string.gameover_correct) + " ١٣", text(screen, R.id.TotCorrect));
		assertEquals("٢٣٠", text(screen, R.id.finaltxtval));
		assertEquals("Score: ٤٥٠٩-", screen.ConvertToArabic("Score: 4509-"));
	}

	@Test
	public void gameOverButtonsPlayAgainShareAndPlayVideo() {
		GameOver screen = gameOver(1, 1, "/sdcard/OreoVideos/OREO-Play.mp4");
		assertEquals(app.getString(R.string.gameover_passed) + " 1", text(screen, R.id.TotalPass));
		screen.findViewById(R.id.btnShareVid).performClick();
		Intent chooser = nextScreen(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File("/sdcard/OreoVideos/OREO-Play.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		screen.findViewById(R.id.SaveVideo).performClick();
		assertEquals(PlayerActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
		screen.findViewById(R.id.btnPlayAgn).performClick();
		assertEquals(DashBoard.class.getName(), nextScreen(screen).getComponent().getClassName());
	}

	@Test
	public void aRoundThatRecordedNothingSharesNothingAndOpensAnEmptyPlayer() {
		// With no video path, sharing starts nothing, while the player still opens and shows no
		// caption.
		GameOver screen = gameOver(0, 0, null);
		screen.findViewById(R.id.btnShareVid).performClick();
		assertNull(nextScreen(screen));
		screen.findViewById(R.id.SaveVideo).performClick();
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, nextScreen(screen)).setup().get();
		assertEquals("", text(player, R.id.offLine_subtitleText));
	}

	@Test
	public void playerShowsTheCaptionOfThePosition() throws Exception {
		File video = new File(app.getFilesDir(), "OREO-Play.mp4");
		List<FileEntity> sections = new ArrayList<FileEntity>();
		sections.add(section("00:00:00.00", "00:00:03.250", "CAT"));
		sections.add(section("00:00:03.250", "00:00:05.40", "CORRECT"));
		sections.add(section("00:00:05.40", "00:01:02.00", "DOG"));
		new GenerateSubtitlePlay().GenerateSubtitleFile(video.getPath().replace(".mp4", ".srt"), sections);
		// The player takes the length from the media player, 70000 ms here, and that becomes the
		// seek bar's maximum.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(70000, 0));
		app.setFileSavePath(video.getPath());

		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		SeekBar seeker = (SeekBar) player.findViewById(R.id.seeker);
		assertEquals(70000, seeker.getMax());
		assertEquals("CAT", text(player, R.id.offLine_subtitleText));
		// Seeking to 3260 lands just past the 3250 ms end of the first section, so the second
		// caption shows.
		shadowOf(seeker).getOnSeekBarChangeListener().onProgressChanged(seeker, 3260, true);
		assertEquals("CORRECT", text(player, R.id.offLine_subtitleText));
		// Playing on for 2400 ms moves from 3260 to about 5660, past the 5400 ms start of the last
		// section; the progress check allows 200 ms either way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertEquals("DOG", text(player, R.id.offLine_subtitleText));
		assertEquals(5660, seeker.getProgress(), 200);
		// 65000 is past the last section's end at 62000 ms but inside the 70000 ms video, so no
		// caption shows.
		shadowOf(seeker).getOnSeekBarChangeListener().onProgressChanged(seeker, 65000, true);
		assertEquals("", text(player, R.id.offLine_subtitleText));
	}
}
