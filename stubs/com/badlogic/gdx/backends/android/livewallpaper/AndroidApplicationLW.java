/*
 * Stand-in for the libgdx live-wallpaper backend's application (no registry serves that backend).
 * It runs the ApplicationListener's life cycle for LibdgxWallpaperService's engine. Gdx.files is
 * libgdx's own AndroidFiles over the context's assets; Gdx.graphics answers with the surface size and
 * the time between frames; Gdx.app runs what is posted to it before the next frame; Gdx.gl and Gdx.gl10
 * stand in for the GL renderer: they take every call and draw nothing.
 */
package com.badlogic.gdx.backends.android.livewallpaper;

import android.content.Context;
import android.os.SystemClock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Queue;

public class AndroidApplicationLW {

	private final Context context;
	private ApplicationListener listener;
	private boolean created = false;
	private boolean paused = false;
	private int width, height;
	private float deltaTime = 0;
	private long lastFrameTime;
	private final Queue<Runnable> runnables = new ArrayDeque<>();

	public AndroidApplicationLW(Context context) {
		this.context = context;
	}

	public void initialize(ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		GdxNativesLoader.load();
		Gdx.gl = Gdx.gl10 = (GL10) renderer(GL10.class);
		Gdx.graphics = (Graphics) renderer(Graphics.class);
		Gdx.app = (Application) renderer(Application.class);
		Gdx.files = new AndroidFiles(context.getAssets());
	}

	/**
	 * Graphics answers from this application's surface and frames, Application keeps what is posted;
	 * the GL calls return nothing.
	 */
	private Object renderer(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getWidth":
						return width;
					case "getHeight":
						return height;
					case "getDeltaTime":
					case "getRawDeltaTime":
						return deltaTime;
					case "getGL10":
					case "getGLCommon":
						return Gdx.gl10;
					case "postRunnable":
						runnables.add((Runnable) args[0]);
						return null;
					}
					Class<?> returned = method.getReturnType();
					if (returned == boolean.class) {
						return false;
					} else if (returned == int.class) {
						return 0;
					} else if (returned == float.class) {
						return 0f;
					} else if (returned == long.class) {
						return 0L;
					}
					return null;
				});
	}

	/**
	 * The listener is created once the surface size is first known, then resized.
	 */
	public void onSurfaceChanged(int width, int height) {
		this.width = width;
		this.height = height;
		if (!created) {
			listener.create();
			created = true;
			lastFrameTime = SystemClock.uptimeMillis();
		}
		listener.resize(width, height);
	}

	public void onDrawFrame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
		for (Runnable runnable; (runnable = runnables.poll()) != null;) {
			runnable.run();
		}
		listener.render();
	}

	public void onPause() {
		if (created && !paused) {
			paused = true;
			listener.pause();
		}
	}

	public void onResume() {
		if (paused) {
			paused = false;
			lastFrameTime = SystemClock.uptimeMillis();
			listener.resume();
		}
	}

	public void onDestroy() {
		if (created) {
			listener.dispose();
		}
	}
}
