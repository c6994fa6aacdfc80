/*
 * Checks each drawing rule against a small hand-built input rather than a running wallpaper. Tests
 * that build pixmaps or textures first call host, which loads the libgdx natives and a renderer
 * and skips the test off x86. The crop test uses striped pixmaps from bands, whose middle half is
 * green, so a centred crop of the right size reads green at both edges.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the wallpaper's drawing rests on: background crop, texture sizes, logo spring, flame
 * colour and scale.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicsRulesTest {

	private static final int RED = 0xff0000ff, GREEN = 0x00ff00ff, BLUE = 0x0000ffff;

	/**
	 * Natives and a renderer, as the wallpaper's host gives them.
	 */
	private static void host() {
		Phone.assumeX86();
		new AndroidApplicationLW(RuntimeEnvironment.getApplication()).initialize(null, false);
	}

	/**
	 * Three bands along the long side: red, green twice as wide, blue.
	 */
	private static Pixmap bands(int width, int height) {
		Pixmap image = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// GREEN fills two of the four equal strips, so strips 1 and 2 form one green middle half.
		int[] colors = { RED, GREEN, GREEN, BLUE };
		for (int i = 0; i < 4; i++) {
			image.setColor(colors[i]);
			if (width > height) {
				image.fillRectangle(i * width / 4, 0, width / 4, height);
			} else {
				image.fillRectangle(0, i * height / 4, width, height / 4);
			}
		}
		return image;
	}

	@Test
	public void backgroundIsCroppedCentredToTheDesktopShape() {
		host();
		// 200x100 gives strips of 50 px: red 0-49, green 50-149, blue 150-199; a centred square
		// keeps columns 50-149, all green, so both edge columns read green.
		BackgroundImage wide = new BackgroundImage(bands(200, 100), new Vector2(100, 100), 2);
		Pixmap painted = Phone.field(wide, "pixmap");
		assertEquals(GREEN, painted.getPixel(0, 50));
		assertEquals(GREEN, painted.getPixel(99, 50));

		BackgroundImage tall = new BackgroundImage(bands(100, 200), new Vector2(100, 100), 2);
		painted = Phone.field(tall, "pixmap");
		assertEquals(GREEN, painted.getPixel(50, 0));
		assertEquals(GREEN, painted.getPixel(50, 99));
	}

	@Test
	public void textureSizesAreThePowersOfTwoThatHoldTheImage() {
		// Each side goes to the smallest power of two that holds it, 480 to 512 and 800 to 1024; a
		// side of 1 comes out as 2.
		assertEquals(new Vector2(512, 1024), BackgroundImage.toPot(new Vector2(480, 800)));
		assertEquals(new Vector2(2, 2), BackgroundImage.toPot(new Vector2(1, 1)));
	}

	@Test
	public void logoSpringsBackAfterATenthOfASecondAndSnapsToRest() {
		host();
		Logo logo = new Logo(new Pixmap(8, 8, Pixmap.Format.RGBA8888));
		logo.setRotation(30);
		// 0.05 s is under a tenth of a second, so the angle holds; the next 0.1 s passes it and
		// the spring starts pulling back.
		logo.update(0.05f);
		assertEquals(30, logo.getRotation(), 0);
		logo.update(0.1f);
		assertTrue(logo.getRotation() < 30);

		// Below -180 it returns the shorter way, through positive angles.
		logo.setRotation(-190);
		logo.update(0.2f);
		assertTrue(logo.getRotation() > 160 && logo.getRotation() < 170);

		logo.setRotation(0.5f);
		logo.update(0.2f);
		assertEquals(0, logo.getRotation(), 0);
	}

	@Test
	public void flamesShiftTheirHueAndRescaleFromTheLastScale() {
		Effect effect = new Effect();
		ParticleEmitter emitter = new ParticleEmitter();
		emitter.getTint().setColors(new float[] { 1, 0, 0, 1, 1, 0 });
		emitter.getScale().setHigh(30);
		emitter.getVelocity().setHigh(100);
		effect.getEmitters().add(emitter);

		// Red (hue 0) turns to hue 330; yellow (60) passes 360 and wraps to 30.
		effect.setColorAndScale(330, 1.5f);
		// Hue 330 from red gives (1, 0, 0.5) and hue 30 from yellow gives (1, 0.5, 0); the highs
		// are multiplied by 1.5, so 30 becomes 45 and 100 becomes 150.
		assertArrayEquals(new float[] { 1, 0, 0.5f, 1, 0.5f, 0 }, emitter.getTint().getColors(), 0.01f);
		assertEquals(45, emitter.getScale().getHighMax(), 0.01);
		assertEquals(150, emitter.getVelocity().getHighMax(), 0.01);

		effect.setColorAndScale(330, 2);
		// 60 is 30 times 2, not 45 times 2 = 90, so the earlier factor is taken out before the new
		// one is applied.
		assertEquals(60, emitter.getScale().getHighMax(), 0.01);
	}
}
