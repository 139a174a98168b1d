package com.torrovex.common;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Frame animation on an ImageView: each frame shows for duration ms; after the last one the
 * sequence waits breakDelay ms and starts again, unless oneShot is set.
 */
public class SceneAnimation {
	private final ImageView imageView;
	private final int[] frames;
	private final int duration;
	private final long breakDelay;
	private final boolean oneShot;
	private final Handler handler = new Handler();

	public SceneAnimation(ImageView imageView, int[] frames, int duration, long breakDelay,
			Context context, boolean oneShot) {
		this.imageView = imageView;
		this.frames = frames;
		this.duration = duration;
		this.breakDelay = breakDelay;
		this.oneShot = oneShot;
		imageView.setImageDrawable(context.getResources().getDrawable(frames[0]));
		playFrom(1);
	}

	private void playFrom(final int index) {
		long delay = index == 0 ? duration + breakDelay : duration;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imageView.setImageResource(frames[index]);
				if (index + 1 < frames.length) {
					playFrom(index + 1);
				} else if (!oneShot) {
					playFrom(0);
				}
			}
		}, delay);
	}
}
