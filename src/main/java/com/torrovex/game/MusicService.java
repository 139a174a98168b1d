/*
 * One looping MediaPlayer, made in onCreate and released in onDestroy, plays the music for every
 * screen. Bound screens reach pauseMusic and resumeMusic through MusicBinder, and each start
 * command also resumes. resumeMusic reads the Session's mute flag each time, so unmuting plays
 * nothing until the next resume.
 */
package com.torrovex.game;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.torrovex.common.Session;

/** Plays the background music (raw music) in a loop while the app runs. */
public class MusicService extends Service {
	private final IBinder binder = new MusicBinder();
	MediaPlayer player;

	public class MusicBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.music);
		player.setLooping(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		resumeMusic();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void pauseMusic() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	/** Resumes the music unless the player muted it. */
	public void resumeMusic() {
		if (!player.isPlaying() && !((Session) getApplication()).getismuted()) {
			player.start();
		}
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
