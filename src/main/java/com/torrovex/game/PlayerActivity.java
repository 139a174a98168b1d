/*
 * The video path comes from the Session and the subtitle file is found beside it; all captions are
 * read first, then the player prepares asynchronously. Once prepared, the seek bar takes the
 * duration as its maximum, playback starts, and a runnable repeats every 200 ms to move the bar
 * and refresh the caption. onDestroy removes that runnable before releasing the player, because a
 * tick after release would call into a released MediaPlayer.
 */
package com.torrovex.game;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrovex.common.OreoLogger;
import com.torrovex.video.Caption;
import com.torrovex.video.Time;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the round's video with the subtitles written beside it: the caption whose span holds the
 * play position is shown, and the seek bar follows and moves the position.
 */
public class PlayerActivity extends BaseActivity implements SurfaceHolder.Callback {
	MediaPlayer player;
	TextView subtitleText;
	SeekBar seeker;
	List<Caption> captions = new ArrayList<Caption>();
	final Handler handler = new Handler();

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			showPosition(player.getCurrentPosition());
			handler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		app.setContext(this);
		SurfaceView surface = (SurfaceView) findViewById(R.id.svMain);
		subtitleText = (TextView) findViewById(R.id.offLine_subtitleText);
		seeker = (SeekBar) findViewById(R.id.seeker);
		surface.getHolder().addCallback(this);
		String path = app.getFileSavePath();
		seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// showPosition's own setProgress also fires this listener with fromUser false, and
				// the check keeps those ticks from seeking the player back.
				if (fromUser) {
					player.seekTo(progress);
					showPosition(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				seeker.setMax(mp.getDuration());
				mp.start();
				handler.post(update);
			}
		});
		try {
			// Every ".mp4" in the path becomes ".srt", e.g. /v/round.mp4 gives /v/round.srt; a
			// null path throws here and is only logged.
			captions = readCaptions(path.replace(".mp4", ".srt"));
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			OreoLogger.e("Video cannot be played: " + path, e);
		}
	}

	/** Moves the seek bar to position and shows the caption whose span holds it. */
	void showPosition(int position) {
		seeker.setProgress(position);
		String text = "";
		// Spans include their start and exclude their end, so a 1000 to 3500 caption shows from
		// 1000 ms up to 3499 ms; with overlaps the later caption wins, and with no match the text
		// is cleared.
		for (Caption caption : captions) {
			if (caption.start.mseconds <= position && position < caption.end.mseconds) {
				text = caption.content;
			}
		}
		subtitleText.setText(text);
	}

	/** Reads the sections GenerateSubtitlePlay writes: number, "start-->end", message. */
	static List<Caption> readCaptions(String fileName) {
		List<Caption> list = new ArrayList<Caption>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			for (String line; (line = reader.readLine()) != null;) {
				// Number and blank lines are skipped; only the one line after a span becomes its
				// text, and "00:00:01,000 --> 00:00:03,500" parses through Time to 1000 and 3500.
				if (line.contains("-->")) {
					Caption caption = new Caption();
					String[] span = line.split("-->");
					caption.start = new Time(span[0].trim());
					caption.end = new Time(span[1].trim());
					String content = reader.readLine();
					caption.content = content == null ? "" : content;
					list.add(caption);
				}
			}
			reader.close();
		} catch (Exception e) {
			// A missing or malformed file stops reading but keeps the captions read so far, so
			// playback goes on with fewer or no subtitles.
			OreoLogger.e("No subtitles read from " + fileName, e);
		}
		return list;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(update);
		player.release();
		super.onDestroy();
	}
}
