/*
 * Extends a particle effect so its flame colours and size can be changed after loading. It
 * remembers the hue and scale last applied. setColorAndScale rotates every tint colour's hue by
 * the difference and rescales the size and speed ranges relative to the previous scale. load
 * reapplies the remembered values to the freshly loaded emitters.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.graphics.Color;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Effect extends ParticleEffect
{
	private float scale = 1;
	private float hue;

	public Effect()
	{
		super();
	}

	@Override
	public void load(FileHandle effectFile, TextureAtlas atlas)
	{
		super.load(effectFile, atlas);
		float oldHue = hue;
		float oldScale = scale;
		// use first color
		float[] hsv = new float[3];
		{
			// The first emitter's first tint colour sets the reference hue that later shifts are
			// measured from.
			float[] color = this.getEmitters().get(0).getTint().getColor(0);
			int lightC = Color.rgb((int) (color[0] * 0xff), (int) (color[1] * 0xff), (int) (color[2] * 0xff));
			Color.colorToHSV(lightC, hsv);
			hue = hsv[0];
		}
		
		// Freshly loaded values are unscaled, so scale is reset to 1 before the old scale is
		// reapplied.
		scale = 1;
		setColorAndScale(oldHue, oldScale);
	}

	public void setColorAndScale(float newHue /*
												 * 0 <= newHue < 360
												 */, float newScale)
	{
		// Set scale
		boolean setScale = scale != newScale;
		boolean setColor = hue != newHue;
		if (setColor || setScale)
		{

			float[] hsv = new float[3];

			for (ParticleEmitter emitter : getEmitters())
			{

				if (setScale)
				{
					scale(emitter.getScale(), newScale, scale);
					scale(emitter.getVelocity(), newScale, scale);
				}

				if (setColor)
				{
					ParticleEmitter.GradientColorValue tint = emitter.getTint();
					float[] colors = tint.getColors();

					// Tint colours are stored as consecutive r, g, b triples.
					for (int i = 0; i < colors.length;)
					{
						int r, g, b;

						r = i++;
						g = i++;
						b = i++;

						Color.colorToHSV(
								Color.rgb((int) (colors[r] * 0xff), (int) (colors[g] * 0xff), (int) (colors[b] * 0xff)),
								hsv);

						// Change hue according to preference
						hsv[0] = hsv[0] - hue + newHue;
						
						// Wraps the shifted hue back into range, e.g. 30 - 20 + 355 = 365 becomes
						// 5.
						if(hsv[0] > 360)
						{
							hsv[0] -= 360;
						}
						else if(hsv[0] < 0)
						{
							hsv[0] += 360;
						}
						int color = Color.HSVToColor(hsv);

						colors[r] = Color.red(color) / 255.0f;
						colors[g] = Color.green(color) / 255.0f;
						colors[b] = Color.blue(color) / 255.0f;
					}
				}

			}
		}

		scale = newScale;
		hue = newHue;
	}

	private static void scale(ParticleEmitter.ScaledNumericValue value, float scale, float lastScale)
	{
		value.setHigh(scale(value.getHighMin(), scale, lastScale), scale(value.getHighMax(), scale, lastScale));
		value.setLow(scale(value.getLowMin(), scale, lastScale), scale(value.getLowMax(), scale, lastScale));
	}

	private static float scale(float value, float scale, float lastScale)
	{
		// Undoes the previous factor before applying the new one: 30 at 1.5 rescaled to 2 gives
		// 40.
		return (value / lastScale) * scale;
	}
}
