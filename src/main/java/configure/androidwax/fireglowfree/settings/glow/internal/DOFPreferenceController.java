/*
 * Holds the wallpaper settings in one shared instance and turns stored values into what the
 * renderer uses: decoded pixmaps, fractions, a mesh resolution and RGB floats. createInstance must
 * run before getInstance returns anything but null, and later calls keep the first instance.
 * Stored values and image streams come from the base class helpers.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.content.Context;
import android.graphics.Color;

import com.badlogic.gdx.graphics.Pixmap;
import com.zaldetro.android.livewallpaper.commons.PreferenceControllerImpl;

import java.io.IOException;
import java.io.InputStream;

import configure.androidwax.fireglowfree.settings.glow.android.R;

public class DOFPreferenceController extends PreferenceControllerImpl
{
	private static DOFPreferenceController instance = null;
	
	private DOFPreferenceController(Context context)
	{
		super(context);
	}
	
	public static void createInstance(Context context)
	{
		if(instance == null)
		{
			instance = new DOFPreferenceController(context);
		}
	}

	public static DOFPreferenceController getInstance()
	{
		return instance;
	}
	
	public Pixmap getBackgroundImage()
	{
		// Reads the chosen image fully, closes the stream, then decodes it. If decoding throws,
		// the setting is reset to the default image and the method calls itself to load that
		// instead.
		InputStream is = getInputStream(getStringValue(R.string.prefkeyBGImage), getContext().getString(R.string.defaultBackgroundUri));
		byte[] input = toByteArray(is);
		try
		{
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Pixmap background = null;
		try
		{
			background = new Pixmap(input, 0, input.length);
		}
		catch (Exception e)
		{

			// Image could not be decoded, load default image

			set(getContext().getString(R.string.prefkeyBGImage), getContext().getString(R.string.defaultBackgroundUri));

			background = getBackgroundImage();
		}
		return background;
	}
	
	public Pixmap getLogoImage()
	{
		// Same load-and-fall-back steps as getBackgroundImage, for the logo setting.
		InputStream is = getInputStream(getStringValue(R.string.prefkeyLogoImage), getContext().getString(R.string.defaultLogoUri));
		byte[] input = toByteArray(is);
		try
		{
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Pixmap logo = null;
		try
		{
			logo = new Pixmap(input, 0, input.length);
		}
		catch (Exception e)
		{

			// Image could not be decoded, load default image

			set(getContext().getString(R.string.prefkeyLogoImage), getContext().getString(R.string.defaultLogoUri));

			logo = getLogoImage();
		}
		return logo;
	}
	
	public boolean getEnableLights()
	{
		return getBooleanValue(R.string.prefkeyEnableLights, true);
	}
	
	public String getString(int key)
	{
		return getContext().getString(key);
	}
	/**
	 * @return Intensity in percent / 100, range 0.0 - 1.0
	 */
	public float getIllumination()
	{
		// Stored as a whole percentage; the default 100 yields 1.0.
		return getIntValue(getString(R.string.prefkeyIllumination), 100) / 100.0f;
	}
	
	/**
	 * @return Visibility in percent / 100, range 0.0 - 1.0
	 */
	public float getLogoVisibility()
	{
		return getIntValue(getString(R.string.prefkeyLogoVisibility), 0) / 100.0f;
	}
	
	public int getLightQuality()
	{
		if(getEnableLights())
		{
			// Each quality step adds two grid cells per side: the default 7 gives 16, and with
			// lights off the mesh stays at 2 cells.
			return getIntValue(getString(R.string.prefkeyLightQuality), 7)*2 + 2;
		}
		else
		{
			return 2;
		}
	}
	public float[] getLightColor()
	{
		float[] rgb = new float[3];
		// The default 0xff00cc splits into 255, 0 and 204, giving 1.0, 0.0 and 0.8.
		int color = getIntValue(getContext().getString(R.string.prefkeyLightColor), 0xff00cc);
		rgb[0] = Color.red(color) / 255.0f;
		rgb[1] = Color.green(color) / 255.0f;
		rgb[2] = Color.blue(color) / 255.0f;
		return rgb;
	}
	
	/**
	 * @return Flame Scale in percent / 100, 1.0 = 100%. This way it is multiplicand
	 */
	public float getFlameScale()
	{
		int scale = getIntValue(getString(R.string.prefkeyFlameScale), 150);
		// The default 150 gives 1.5.
		return scale / 100.0f;
	}

	public boolean getFlickering()
	{
		return getBooleanValue(R.string.prefkeyFlickering, true);
	}

	public boolean getLogoRotation()
	{
		return getBooleanValue(R.string.prefkeyRotation, false);
	}

	public String getFlamePath()
	{
		String ret = getStringValue(R.string.prefkeyFlameStyle);
		// An unset or empty style falls back to the bundled flame file.
		return ret == null || ret.equals("") ? "gfx/fire3.p" : ret;
	}
}
