package configure.androidwax.fireglowfree.settings.glow.internal;

import static configure.androidwax.fireglowfree.settings.glow.internal.Phone.field;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Pixmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (see README): sets the wallpaper on the home screen, scrolls across the home
 * screens and opens the settings, printing what each step shows. It is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

	@Test
	public void run() {
		Phone.assumeX86();
		FirewallLiveWallpaper.FireWallLiveWallpaperEngine engine = Phone.startWallpaper();
		Phone.runFor(Duration.ofSeconds(1));
		FireWall fireWall = Phone.fireWall(engine);
		Pixmap background = field(field(fireWall, "backgroundImage"), "pixmap");
		System.out.println("Wallpaper set, 480x800 surface: background pixmap "
				+ background.getWidth() + "x" + background.getHeight());
		printLogoAndFlames(fireWall);
		System.out.println(((Effect) field(fireWall, "effect")).getEmitters().get(0).getActiveCount()
				+ " flame particles after a second of frames");

		// Five home screens, half a page at a time; the desktop is 480 px wider than the screen.
		for (int step = 0; step <= 8; step++) {
			float x = step * 0.125f;
			engine.onOffsetsChanged(x, 0, 0.25f, 0, -Math.round(x * 480), 0);
			Phone.runFor(Duration.ofMillis(50));
			System.out.print("Home screen " + step / 2f + ": camera x "
					+ ((Camera) field(fireWall, "camera")).position.x + "; ");
			printLogoAndFlames(fireWall);
		}

		FireGlowPreferenceActivity settings = Phone.openSettings();
		System.out.println("Settings:");
		printRows(settings.getPreferenceScreen(), "  ");
	}

	private static void printLogoAndFlames(FireWall fireWall) {
		Logo logo = field(fireWall, "logo");
		Effect effect = field(fireWall, "effect");
		System.out.println("logo at (" + logo.getX() + ", " + logo.getY() + ") rotated "
				+ logo.getRotation() + ", flame hue " + field(effect, "hue") + ", flame scale "
				+ field(effect, "scale"));
	}

	private static void printRows(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference row = group.getPreference(i);
			System.out.println(indent + row.getTitle());
			if (row instanceof PreferenceGroup) {
				printRows((PreferenceGroup) row, indent + "  ");
			}
		}
	}
}
