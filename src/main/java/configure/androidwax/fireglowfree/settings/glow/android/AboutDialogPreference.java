package configure.androidwax.fireglowfree.settings.glow.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zaldetro.android.livewallpaper.commons.preference.TextDialogPreference;

import configure.androidwax.fireglowfree.settings.glow.internal.FirewallLiveWallpaper;

/**
 * The about dialog: the HTML message from android:dialogMessage, followed by the app's version.
 */
public class AboutDialogPreference extends TextDialogPreference
{
	public AboutDialogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setDialogMessage(TextUtils.concat(getDialogMessage(), " ",
				FirewallLiveWallpaper.getVersionName(context)));
	}
}
