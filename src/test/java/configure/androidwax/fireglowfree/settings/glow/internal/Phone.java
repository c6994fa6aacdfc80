package configure.androidwax.fireglowfree.settings.glow.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Assume;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Duration;

/**
 * Plays the phone's part: starts the wallpaper as the wallpaper picker does and opens its settings.
 */
class Phone {

	/**
	 * Creates the service and its engine, as the wallpaper picker does.
	 */
	static FirewallLiveWallpaper.FireWallLiveWallpaperEngine createEngine() {
		// A process starts without the singleton; the first engine creates it.
		ReflectionHelpers.setStaticField(DOFPreferenceController.class, "instance", null);
		// An image key never set reads as "", a URI that no provider serves.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(Uri.parse(""), () -> notFound(""));
		FirewallLiveWallpaper service = Robolectric.setupService(FirewallLiveWallpaper.class);
		return (FirewallLiveWallpaper.FireWallLiveWallpaperEngine) service.onCreateEngine();
	}

	/**
	 * Then gives the engine a 480x800 surface and makes it visible.
	 */
	static FirewallLiveWallpaper.FireWallLiveWallpaperEngine startWallpaper() {
		FirewallLiveWallpaper.FireWallLiveWallpaperEngine engine = createEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * A gallery image: a content URI whose provider answers with the bytes of that asset.
	 */
	static Uri galleryImage(String uri, String asset) {
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
				Uri.parse(uri), () -> {
					try {
						return RuntimeEnvironment.getApplication().getAssets().open(asset);
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				});
		return Uri.parse(uri);
	}

	static void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		runFor(Duration.ZERO);
	}

	/**
	 * Android's answer to opening a URI that no provider serves. Robolectric's own stream would throw
	 * UnsupportedOperationException on reading instead.
	 */
	@SuppressWarnings("unchecked")
	static <E extends Exception> InputStream notFound(String uri) throws E {
		throw (E) new FileNotFoundException("No content provider: " + uri);
	}

	static void runFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/**
	 * Setting changes reach a visible wallpaper with its next frame.
	 */
	static void nextFrame() {
		runFor(Duration.ofMillis(1000 / 60));
	}

	/**
	 * Shows the settings row with that title, as scrolling to it would, and taps it.
	 */
	static Preference tap(PreferenceActivity settings, int title) {
		ListView list = settings.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Preference row = (Preference) rows.getItem(i);
			if (settings.getString(title).equals(row.getTitle())) {
				list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
				return row;
			}
		}
		throw new AssertionError("No settings row " + settings.getString(title));
	}

	/**
	 * libgdx 0.9.9 has desktop natives for x86 alone.
	 */
	static void assumeX86() {
		Assume.assumeTrue("libgdx 0.9.9 has desktop natives for x86 alone",
				System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"));
	}

	static FireWall fireWall(FirewallLiveWallpaper.FireWallLiveWallpaperEngine engine) {
		return field(engine, "wallpaperListener");
	}

	static FireGlowPreferenceActivity openSettings() {
		return Robolectric.setupActivity(FireGlowPreferenceActivity.class);
	}

	static <T> T field(Object object, String name) {
		return ReflectionHelpers.getField(object, name);
	}
}
