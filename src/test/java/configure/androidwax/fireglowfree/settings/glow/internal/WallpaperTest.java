/*
 * Runs the real engine on a 480x800 surface and checks what reaches the FireWall renderer, whose
 * fields are read by reflection. Setting changes go through DOFPreferenceController and take
 * effect only after Phone.nextFrame advances the looper by one frame, so each test sets values,
 * steps a frame, then asserts.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import static configure.androidwax.fireglowfree.settings.glow.internal.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The wallpaper running on a 480x800 home screen, driven as Android drives its engine.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final int DEFAULT_BACKGROUND = 0x141446ff;

	private FirewallLiveWallpaper.FireWallLiveWallpaperEngine engine;
	private FireWall fireWall;
	private DOFPreferenceController preferences;

	@Before
	public void start() {
		Phone.assumeX86();
		engine = Phone.startWallpaper();
		fireWall = Phone.fireWall(engine);
		preferences = DOFPreferenceController.getInstance();
	}

	private <T> T wallpaper(String name) {
		return field(fireWall, name);
	}

	private String key(int key) {
		return preferences.getString(key);
	}

	private ParticleEmitter flames() {
		return ((Effect) wallpaper("effect")).getEmitters().get(0);
	}

	private float flameHue() {
		float[] rgb = flames().getTint().getColors();
		float[] hsv = new float[3];
		// The first tint triple holds 0..1 floats, scaled to 0..255 ints so Color.colorToHSV can
		// give the hue in degrees.
		Color.colorToHSV(Color.rgb((int) (rgb[0] * 255), (int) (rgb[1] * 255), (int) (rgb[2] * 255)), hsv);
		return hsv[0];
	}

	@Test
	public void runsFromItsDefaultsDrawsFramesWhileVisibleAndStopsHearingSettingsOnceDestroyed() {
		Pixmap background = field(wallpaper("backgroundImage"), "pixmap");
		// The background is 960x800, twice the surface width; (480, 400) is its centre.
		assertEquals(960, background.getWidth());
		assertEquals(800, background.getHeight());
		assertEquals(DEFAULT_BACKGROUND, background.getPixel(480, 400));
		assertEquals(312, flameHue(), 1);
		assertEquals(60, flames().getScale().getHighMin(), 0.01);
		Logo logo = wallpaper("logo");
		assertEquals(208, logo.getX(), 0);
		assertEquals(383, logo.getY(), 0);
		assertEquals(0f, (float) wallpaper("logoVisibility"), 0);

		// No particles exist until frames run; a second of looper time produces some.
		assertEquals(0, flames().getActiveCount());
		Phone.runFor(Duration.ofSeconds(1));
		assertTrue(flames().getActiveCount() > 0);

		Object texture = field(wallpaper("backgroundImage"), "texture");
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertNotSame(texture, field(wallpaper("backgroundImage"), "texture"));

		engine.onDestroy();
		// onDestroy must remove every change listener from the controller.
		assertEquals(0, ((Array<?>) field(preferences, "changeListeners")).size);
	}

	@Test
	public void scrollingMovesCameraAndFlamesAndTurnsTheLogoUnlessTouched() {
		Logo logo = wallpaper("logo");
		engine.onOffsetsChanged(0.3f, 0, 0.25f, 0, -144, 0);
		// Offset 0.3 with a pixel offset of -144 moves the camera to x 144 and the flames to 480 -
		// 144 = 336; rotation is off, so the logo stays at 0.
		assertEquals(144, ((Camera) wallpaper("camera")).position.x, 0);
		assertEquals(480 - 144, flames().getX(), 0);
		assertEquals(0, logo.getRotation(), 0);

		preferences.set(key(R.string.prefkeyRotation), true);
		// The rotation setting applies only on the next frame, so the offsets are sent again after
		// it; the same offset now turns the logo to -72.
		Phone.nextFrame();
		engine.onOffsetsChanged(0.3f, 0, 0.25f, 0, -144, 0);
		assertEquals(-72, logo.getRotation(), 0.01);

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// While a finger is down the logo holds its angle for a whole second; after the finger
		// lifts, 300 ms is enough for it to start returning.
		Phone.runFor(Duration.ofSeconds(1));
		assertEquals(-72, logo.getRotation(), 0.01);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Phone.runFor(Duration.ofMillis(300));
		assertTrue(logo.getRotation() > -72);
	}

	@Test
	public void pickedImagesRepaintTheWallpaperAndUndecodableOnesFallBackToTheDefault() {
		Pixmap background = field(wallpaper("backgroundImage"), "pixmap");
		preferences.set(key(R.string.prefkeyBGImage),
				Phone.galleryImage("content://gallery/images/1", "gfx/logo.png").toString());
		Phone.nextFrame();
		// The new image shows in the same pixmap object that was read before the change.
		assertEquals(0xfadc28ff, background.getPixel(480, 400));

		preferences.set(key(R.string.prefkeyLogoImage),
				Phone.galleryImage("content://gallery/images/2", "gfx/background.png").toString());
		Phone.nextFrame();
		Logo logo = wallpaper("logo");
		assertEquals(128, logo.getWidth(), 0);
		// A 128 px logo is centred on the 480 px screen: 240 - 64 = 176.
		assertEquals(240 - 64, logo.getX(), 0);

		preferences.set(key(R.string.prefkeyBGImage),
				Phone.galleryImage("content://gallery/files/3", "gfx/fire3.p").toString());
		Phone.nextFrame();
		// A particle file cannot be decoded as an image, so the background returns to the default
		// and the stored key is rewritten to defaultBackgroundUri.
		assertEquals(DEFAULT_BACKGROUND, background.getPixel(480, 400));
		assertEquals(key(R.string.defaultBackgroundUri),
				preferences.getStringValue(R.string.prefkeyBGImage));
	}

	@Test
	public void everyOtherSettingChangeReachesTheRunningWallpaper() {
		BackgroundImage background = wallpaper("backgroundImage");
		preferences.set(key(R.string.prefkeyLightQuality), 3);
		Phone.nextFrame();
		assertEquals(9 * 9, ((Mesh) field(background, "mesh")).getNumVertices());
		preferences.set(key(R.string.prefkeyEnableLights), false);
		Phone.nextFrame();
		// 9x9 and 3x3 are one vertex per side more than the qualities 8 and 2 the controller gives
		// for a stored 3 with lights on and off.
		assertEquals(3 * 3, ((Mesh) field(background, "mesh")).getNumVertices());
		assertFalse(field(background, "enableLightening"));

		preferences.set(key(R.string.prefkeyFlameStyle), "gfx/candle.p");
		// The settings' thread leaves the GL objects to the wallpaper's next frame.
		assertEquals("flames", flames().getName());
		Phone.nextFrame();
		assertEquals("candle", flames().getName());
		assertEquals(312, flameHue(), 1);
		assertEquals(45, flames().getScale().getHighMin(), 0.01);

		preferences.set(key(R.string.prefkeyLightColor), 0x00ff00);
		preferences.set(key(R.string.prefkeyFlameScale), 200);
		preferences.set(key(R.string.prefkeyIllumination), 50);
		preferences.set(key(R.string.prefkeyLogoVisibility), 40);
		preferences.set(key(R.string.prefkeyFlickering), false);
		preferences.set(key(R.string.prefkeyRotation), true);
		// Six changes land in one frame: green gives hue 120, and each other value reaches its
		// field.
		Phone.nextFrame();
		assertEquals(120, flameHue(), 1);
		assertEquals(60, flames().getScale().getHighMin(), 0.01);
		assertEquals(0.5f, (float) wallpaper("illumination"), 0);
		assertEquals(0.4f, (float) wallpaper("logoVisibility"), 0);
		assertFalse(wallpaper("enableFlickering"));
		assertTrue(wallpaper("enableLogoRotation"));
	}

	@Test
	public void resetClearsTheSettingsAndTheWallpaperReloadsItsDefaults() {
		preferences.set(key(R.string.prefkeyLightColor), 0x00ff00);
		preferences.set(key(R.string.prefkeyFlameStyle), "gfx/candle.p");
		FireGlowPreferenceActivity settings = Phone.openSettings();
		Phone.tap(settings, R.string.reset);
		Phone.nextFrame();
		// The reset row finishes the activity, clears the stored colour and brings back the
		// default flames and hue.
		assertTrue(settings.isFinishing());
		assertFalse(preferences.contains(key(R.string.prefkeyLightColor)));
		assertEquals("flames", flames().getName());
		assertEquals(312, flameHue(), 1);
	}
}
