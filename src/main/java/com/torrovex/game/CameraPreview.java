/*
 * Registers itself as its own holder callback, so the preview starts only once the platform
 * creates the surface, never in the constructor. The camera is opened and owned by the caller:
 * this view does not stop or release it, and surface changes and destruction are ignored.
 */
package com.torrovex.game;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrovex.common.OreoLogger;

import java.io.IOException;

/** Shows the camera's preview on its surface while the surface exists; with no camera, nothing. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private final Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			OreoLogger.e("Error setting camera preview: ", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
