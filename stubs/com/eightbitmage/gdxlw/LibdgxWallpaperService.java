/*
 * Stand-in for the live-wallpaper backend's service (no registry serves that backend). Its engine
 * joins what Android calls on a wallpaper engine to AndroidApplicationLW and the
 * LibdgxWallpaperListener, and draws frames on the main thread while the wallpaper is visible.
 */
package com.eightbitmage.gdxlw;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;

public abstract class LibdgxWallpaperService extends WallpaperService {

	public abstract class LibdgxWallpaperEngine extends Engine {

		private final LibdgxWallpaperService service;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private AndroidApplicationLW app;
		private LibdgxWallpaperListener wallpaperListener;
		private boolean visible = false;

		// About 60 frames a second while visible.
		private final Runnable drawFrame = new Runnable() {
			public void run() {
				if (visible) {
					app.onDrawFrame();
					handler.postDelayed(this, 1000 / 60);
				}
			}
		};

		public LibdgxWallpaperEngine(LibdgxWallpaperService libdgxWallpaperService) {
			this.service = libdgxWallpaperService;
		}

		protected abstract void initialize(AndroidApplicationLW app);

		public void setWallpaperListener(LibdgxWallpaperListener wallpaperListener) {
			this.wallpaperListener = wallpaperListener;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			app = new AndroidApplicationLW(service);
			initialize(app);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			app.onSurfaceChanged(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			handler.removeCallbacks(drawFrame);
			if (visible) {
				app.onResume();
				handler.post(drawFrame);
			} else {
				app.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			wallpaperListener.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onDestroy() {
			onVisibilityChanged(false);
			app.onDestroy();
			super.onDestroy();
		}
	}
}
