/*
 * Renders the live wallpaper scene with libGDX: a lit background image, a flame effect drawn
 * through a rotated sprite batch, and a logo sprite on top, all set up from
 * DOFPreferenceController. create() builds the resources and reads settings, then resize() must
 * run to build the camera that render() and offsetChange() use. Each frame, render() clears the
 * screen, sets the light, and draws the background, then the effect, then the logo. Preference
 * changes arrive on the main thread and are replayed on the GL thread, reloading only what the
 * changed key affects.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.eightbitmage.gdxlw.LibdgxWallpaperListener;
import com.zaldetro.android.livewallpaper.commons.TouchListener;

import java.util.Random;

public class FireWall implements LibdgxWallpaperListener, ApplicationListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Effect effect;

	private SpriteBatch spriteBatch, logoBatch;
	private Camera camera;

	private BackgroundImage backgroundImage;

	/**
	 * Holds the camera position across resize(), which replaces the camera; offsetChange() writes
	 * it, and resize() restores it only when its y still equals half the new height.
	 */
	private Vector3 cameraPosition = new Vector3();

	/**
	 * Last angle set by scrolling, reapplied to the logo by resize() after it is re-centred.
	 */
	private float logoAngle = 0;

	private Logo logo;

	private boolean enableLogoRotation;
	private float illumination = 1.0f;
	private boolean enableFlickering;
	private float[] lightColor;
	private int lightQuality = 7;
	private TouchListener touchListener;
	private float logoVisibility;
	private boolean disposed = false;

	public FireWall(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void offsetChange(float x, float y, float xStep, float yStep,
			int xPixelOffset, int yPixelOffset) {

		// Android reports the pixel offset as zero or negative, so the camera x is zero or
		// positive. After the 180-degree transform from resize(), the point (width - x, y) lands
		// at (x, height - y), which is the camera centre when y is height/2.
		camera.position.x = -xPixelOffset;

		cameraPosition.set(camera.position);

		effect.setPosition(Gdx.graphics.getWidth() - camera.position.x,
				camera.position.y);

		// rem is how far into the current page step the scroll is. For example, x 0.375 with xStep
		// 0.25 gives rem 0.125 and a rotation of -180, so the logo makes one full turn per page.
		float rem = x % xStep;

		if (enableLogoRotation) {
			logo.setRotation(-360f * rem / xStep);

			logoAngle = logo.getRotation();
		}

	}

	public void setIsPreview(boolean isPreview) {

	}

	/**
	 * Width is twice the short screen side and height is the long side, so 480x800 in either
	 * orientation gives 960x800.
	 */
	private Vector2 getDesktopSize() {
		return new Vector2(Math.min(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight()) * 2,
				Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
	}

	/**
	 * The ambient value set here is replaced every frame by randomLight(); resume() repeats this
	 * setup.
	 */
	private void init() {
		GL10 gl = Gdx.gl10;
		// lighting
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] { 4000.0f,
				2000.0f, 0f, 1f }, 0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] {
				0.0f, 30f, 0.1f, 1 }, 0);
		gl.glLightf(GL10.GL_LIGHT0, GL10.GL_LINEAR_ATTENUATION, 1f);
		gl.glLightf(GL10.GL_LIGHT0, GL10.GL_QUADRATIC_ATTENUATION, 0.55f);
	}

	@Override
	public void create() {

		init();

		// load textures

		effect = new Effect();
		effect.load(Gdx.files.internal(DOFPreferenceController.getInstance()
				.getFlamePath()), new TextureAtlas("gfx/pack"));
		// Room for 100 sprites in the effect batch, but only one in the logo batch.
		spriteBatch = new SpriteBatch(100);
		logoBatch = new SpriteBatch(1);

		logo = new Logo(DOFPreferenceController.getInstance().getLogoImage());

		lightQuality = DOFPreferenceController.getInstance().getLightQuality();

		// Needs lightQuality, so that value is read first.
		backgroundImage = new BackgroundImage(DOFPreferenceController
				.getInstance().getBackgroundImage(), getDesktopSize(),
				lightQuality);

		backgroundImage.setEnableLightening(DOFPreferenceController
				.getInstance().getEnableLights());

		// Registered last, so posted callbacks find the effect, logo and background already built.
		DOFPreferenceController.getInstance().registerPreferenceChangeListener(
				this);

		reset();
	}

	/**
	 * Re-reads the settings that need no texture rebuild. It is the fallback for unhandled keys
	 * and the last step of a full reload.
	 */
	private void reset() {

		backgroundImage.setEnableLightening(DOFPreferenceController
				.getInstance().getEnableLights());

		illumination = DOFPreferenceController.getInstance().getIllumination();
		lightColor = DOFPreferenceController.getInstance().getLightColor();

		logoVisibility = DOFPreferenceController.getInstance()
				.getLogoVisibility();

		enableFlickering = DOFPreferenceController.getInstance()
				.getFlickering();

		enableLogoRotation = DOFPreferenceController.getInstance()
				.getLogoRotation();

		float[] baseColorHsv = new float[3];
		// The colour channels are treated as 0..1 fractions and scaled to 0..255, but only the hue
		// reaches the effect; pure red (1,0,0) gives hue 0 and pure blue gives 240.
		int baseColor = Color.rgb((int) (255 * lightColor[0]),
				(int) (255 * lightColor[1]), (int) (255 * lightColor[2]));
		Color.colorToHSV(baseColor, baseColorHsv);

		effect.setColorAndScale(
				baseColorHsv[0],
				DOFPreferenceController.getInstance().getFlameScale());

	}

	@Override
	public void dispose() {
		DOFPreferenceController.getInstance().unregisterPreferenceChangeListener(
				this);
		// Set first so that finalize() skips a second dispose.
		disposed = true;
		backgroundImage.dispose();
		logoBatch.dispose();
		spriteBatch.dispose();
		logo.dispose();
		effect.dispose();
	}

	@Override
	public void pause() {
	}

	private void randomLight(GL10 gl) {
		float mult = 1f;
		if (enableFlickering) {
			// The flicker factor lies in [0.75, 1): nextFloat() in [0,1), plus 3, divided by 4.
			mult = (new Random().nextFloat() + 3f) / 4f;
		}
		mult *= illumination;

		// Each channel is 8000 × mult × colour, so illumination 0.5 and colour (1, 0.5, 0) with no
		// flicker give 4000, 2000, 0.
		gl.glLightfv(
				GL10.GL_LIGHT0,
				GL10.GL_AMBIENT,
				new float[] { 8000.0f * mult * lightColor[0], 8000.0f * mult
						* lightColor[1], 8000.0f * mult * lightColor[2], 1f },
				0);
	}

	@Override
	public void render() {
		camera.update();

		float deltaTime = Gdx.graphics.getDeltaTime();
		GL10 gl = Gdx.graphics.getGL10();

		// With no GL10 context, the frame draws nothing.
		if (gl != null) {

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

			randomLight(gl);

			camera.apply(gl);

			// Easing pauses while a finger is down, so the angle set by scrolling holds until
			// release.
			if (!touchListener.isTouched()) {
				logo.update(deltaTime);
			}

			backgroundImage.draw();
			// Only the effect follows the camera; the logo batch keeps the screen projection from
			// resize(), so the logo does not scroll.
			spriteBatch.getProjectionMatrix().set(camera.combined);
			spriteBatch.begin();
			effect.draw(spriteBatch, deltaTime);
			spriteBatch.end();
			logoBatch.begin();

			logo.draw(logoBatch, logoVisibility);
			logoBatch.end();

		}
	}

	@Override
	public void resize(int width, int height) {

		camera = new OrthographicCamera(width, height);
		// The saved position is kept only when it belongs to the same height; going from 800 to
		// 480 high, a saved y of 400 is not 240, so the camera resets to x 0.
		if (cameraPosition.y == height / 2) {
			camera.position.set(cameraPosition);
		} else {
			camera.position.set(0f, height / 2, 0f);
		}

		logo.setPosition(width / 2 - logo.getWidth() / 2, height / 2
				- logo.getHeight() / 2 + 15f);
		logo.setRotation(logoAngle);
		logoBatch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);

		// Matrices apply right to left: move the centre to the origin, rotate 180 degrees about z,
		// move back.
		spriteBatch
				.getTransformMatrix()
				.setToTranslation(width / 2, height / 2, 0)
				.mul(new Matrix4().setToRotation(0, 0, 1, 180))
				.mul(new Matrix4().setToTranslation(-width / 2, -height / 2, 0));

		effect.setPosition(width - camera.position.x, camera.position.y);

	}

	@Override
	protected void finalize() throws Throwable {
		// Skipped when the backend's dispose() has already freed everything on the GL thread.
		if (!disposed) {
			dispose();
		}
	}

	@Override
	public void resume() {
		init();
		backgroundImage.reload();

		logo.reload();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// clear() first reports a null key; the "%" call that follows reloads everything.
		if (key == null) {
			return;
		}

		// Called on the main thread; textures and meshes are rebuilt on the GL thread, before its
		// next frame.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// full reload of all settings
				if (key.equals("%")) {

					effect.load(Gdx.files.internal(DOFPreferenceController
							.getInstance().getFlamePath()), new TextureAtlas(
							"gfx/pack"));

					backgroundImage.setPixmap(DOFPreferenceController.getInstance()
							.getBackgroundImage());
					logo.setPixmap(DOFPreferenceController.getInstance().getLogoImage());
					resize(Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight());
					lightQuality = DOFPreferenceController.getInstance()
							.getLightQuality();
					backgroundImage.createTextureMesh(lightQuality);
					reset();
				} else if (key.equals(DOFPreferenceController.getInstance().getString(
						R.string.prefkeyBGImage))) {

					backgroundImage.setPixmap(DOFPreferenceController.getInstance()
							.getBackgroundImage());

				} else if (key.equals(DOFPreferenceController.getInstance().getString(
						R.string.prefkeyLogoImage))) {
					// A new logo may change size, so resize() centres it again.
					logo.setPixmap(DOFPreferenceController.getInstance().getLogoImage());
					resize(Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight());
				} else if (key.equals(DOFPreferenceController.getInstance().getString(
						R.string.prefkeyLightQuality))) {

					lightQuality = DOFPreferenceController.getInstance()
							.getLightQuality();
					backgroundImage.createTextureMesh(lightQuality);
				} else if (key.equals(DOFPreferenceController.getInstance().getString(
						R.string.prefkeyEnableLights))) {

					lightQuality = DOFPreferenceController.getInstance()
							.getLightQuality();
					backgroundImage.createTextureMesh(lightQuality);
					// reset() also pushes the new lights flag to backgroundImage.
					reset();
				} else if (key.equals(DOFPreferenceController.getInstance().getString(
						R.string.prefkeyFlameStyle))) {
					effect.load(Gdx.files.internal(DOFPreferenceController
							.getInstance().getFlamePath()), new TextureAtlas(
							"gfx/pack"));
				} else {
					// Colour, illumination, flickering, visibility, rotation and scale need only
					// the values that reset() re-reads.
					reset();
				}
			}
		});
	}
}
