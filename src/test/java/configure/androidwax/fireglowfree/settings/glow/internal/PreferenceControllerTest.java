/*
 * Covers the shared store first, then DOFPreferenceController, which turns raw setting values into
 * the numbers the wallpaper draws with. The first test uses a fresh PreferenceControllerImpl; the
 * second needs Phone.createEngine so that getInstance returns the controller the engine created.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zaldetro.android.livewallpaper.commons.PreferenceControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The typed preference store and the conversions the wallpaper reads through it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceControllerTest {

	@Test
	public void storeGivesDefaultsOnlyForAbsentKeysAndTellsListenersOfClear() {
		PreferenceControllerImpl store = new PreferenceControllerImpl(RuntimeEnvironment.getApplication());
		assertTrue(store.getBooleanValue("lights", true));
		store.set("lights", false);
		assertFalse(store.getBooleanValue("lights", true));
		assertEquals(7, store.getIntValue("quality", 7));
		// A stored 0 reads back as 0, so the default is used only when the key is absent, not when
		// the value is zero.
		store.set("quality", 0);
		assertEquals(0, store.getIntValue("quality", 7));
		assertEquals("", store.getStringValue("style"));
		assertEquals(0, store.getFloatValue("level"), 0);

		// An int key is a string resource whose text is the key.
		store.set(R.string.prefkeyFlickering, false);
		assertFalse(store.getBooleanValue("flickering", true));
		assertFalse(store.getBooleanValue(R.string.prefkeyFlickering, true));
		store.set("flameStyle", "gfx/candle.p");
		assertEquals("gfx/candle.p", store.getStringValue(R.string.prefkeyFlameStyle));

		List<String> keys = new ArrayList<String>();
		SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> keys.add(key);
		store.registerPreferenceChangeListener(listener);
		store.set("level", 0.5f);
		store.clear();
		// The set reports its key; clear then reports two changes, null and "%", in that order.
		assertEquals(Arrays.asList("level", null, "%"), keys);
		assertFalse(store.contains("lights"));

		store.unregisterPreferenceChangeListener(listener);
		store.clear();
		// After unregistering, a second clear adds nothing to the three keys.
		assertEquals(3, keys.size());
	}

	@Test
	public void wallpaperValuesAreConvertedFromWhatTheSettingsStore() {
		Phone.createEngine();
		DOFPreferenceController preferences = DOFPreferenceController.getInstance();
		assertEquals(1, preferences.getIllumination(), 0);
		assertEquals(16, preferences.getLightQuality());
		assertEquals(1.5f, preferences.getFlameScale(), 0);

		preferences.set(preferences.getString(R.string.prefkeyIllumination), 25);
		preferences.set(preferences.getString(R.string.prefkeyLogoVisibility), 80);
		preferences.set(preferences.getString(R.string.prefkeyLightQuality), 3);
		preferences.set(preferences.getString(R.string.prefkeyLightColor), 0x336699);
		preferences.set(preferences.getString(R.string.prefkeyFlameStyle), "");
		// Percent values become fractions: 25 gives 0.25 and 80 gives 0.8.
		assertEquals(0.25f, preferences.getIllumination(), 0);
		assertEquals(0.8f, preferences.getLogoVisibility(), 0);
		assertEquals(8, preferences.getLightQuality());
		// Each byte of 0x336699 is divided by 255: 0x33 = 51 gives 0.2, 0x66 = 102 gives 0.4, 0x99
		// = 153 gives 0.6.
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.6f }, preferences.getLightColor(), 0);
		// An empty flame style falls back to the gfx/fire3.p path.
		assertEquals("gfx/fire3.p", preferences.getFlamePath());

		preferences.set(R.string.prefkeyEnableLights, false);
		// With lights disabled, quality reads 2 whatever number is stored.
		assertEquals(2, preferences.getLightQuality());
	}
}
