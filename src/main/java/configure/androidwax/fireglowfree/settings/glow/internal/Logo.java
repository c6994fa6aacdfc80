/*
 * A logo sprite whose texture is power-of-two sized, with the pixmap drawn at its corner and shown
 * through a region of exactly the pixmap's size. Scrolling sets angles through setRotation(), and
 * update() then eases the rotation back to zero with damped acceleration. The pixmap is kept so
 * reload() can rebuild the texture, and it is freed by setPixmap() and dispose().
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public class Logo extends Sprite implements Disposable {

	private Pixmap image;
	
	public Logo(final Pixmap pixmap) {
		super(createTextureRegion(pixmap));
		this.image = pixmap;
	}

	private static TextureRegion createTextureRegion(final Pixmap pixmap) {
		// BackgroundImage.toPot supplies the texture size; the region keeps drawing to the
		// pixmap's own width and height.
		Vector2 texSize = BackgroundImage.toPot(new Vector2(pixmap.getWidth(),
				pixmap.getHeight()));
		Texture baseTex = new Texture((int) texSize.x, (int) texSize.y,
				Pixmap.Format.RGBA8888);
		baseTex.draw(pixmap, 0, 0);
		return new TextureRegion(baseTex, 0, 0,
				pixmap.getWidth(), pixmap.getHeight());
	}

	/**
	 * Seconds since the last external setRotation(); easing waits for 0.1 s so it does not fight
	 * angles set on each scroll step.
	 */
	private float deltaBuf = 0;

	private float rotationVelocity = 0;

	@Override
	public void setRotation(final float degrees) {
		super.setRotation(degrees);
		deltaBuf = 0;
	}

	public void update(final float delta) {
		deltaBuf += delta;

		float currRot = getRotation();
		float acc = 6;
		// Wrapping makes the logo turn back the short way: -270 becomes 90.
		if (currRot < -180) {
			currRot += 360;
		}

		// Stops within 1 degree of zero when the step is below 2 degrees.
		if (Math.abs(currRot) < 1 && Math.abs(rotationVelocity) < 2) {
			currRot = 0;
			rotationVelocity = 0;
		}

		if (deltaBuf > .1f && (currRot != 0 || rotationVelocity != 0)) {

			if (currRot > 0) {
				acc = -acc;
			} else if (currRot == 0) {
				acc = 0;
			}
			// accelerate back towards zero rotation with damping
			rotationVelocity = (float) ((rotationVelocity + acc * delta)*Math.pow(0.7f, delta));
			currRot += rotationVelocity;
		}

		super.setRotation(currRot);
	}

	public void setPixmap(Pixmap imageBitmap) {
		// The old pixmap is freed, so the caller gives up ownership of the new one.
		image.dispose();
		image = imageBitmap;
		setSize(image.getWidth(), image.getHeight());
		setOrigin(image.getWidth() / 2, image.getHeight() / 2);
	}

	public void reload() {
		// Rebuilds the texture from the kept pixmap, as resume() does, and frees the previous one.
		getTexture().dispose();
		setRegion(createTextureRegion(image));
	}

	@Override
	public void dispose() {
		image.dispose();
		getTexture().dispose();
	}
}
