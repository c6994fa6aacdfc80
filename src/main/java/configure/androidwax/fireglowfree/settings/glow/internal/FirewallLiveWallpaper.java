/*
 * A wallpaper service that sets up the preference controller singleton and the default preference
 * values before creating each engine. Each engine tracks whether a finger is down and gives itself
 * to FireWall as its TouchListener. initialize() builds the FireWall renderer and passes it to the
 * libGDX backend, while getVersionName() reads the package version string.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.eightbitmage.gdxlw.LibdgxWallpaperService;
import com.zaldetro.android.livewallpaper.commons.TouchListener;

public class FirewallLiveWallpaper extends LibdgxWallpaperService {

	public class FireWallLiveWallpaperEngine extends LibdgxWallpaperEngine
			implements TouchListener {

		/**
		 * Read by FireWall every frame to decide whether the logo eases back.
		 */
		private boolean touched = false;

		public FireWallLiveWallpaperEngine(LibdgxWallpaperService libdgxWallpaperService) {
			super(libdgxWallpaperService);

		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only DOWN, UP and CANCEL change the state. MOVE and other actions leave it unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touched = true;
			} else if(event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL){
				touched = false;
			}
			super.onTouchEvent(event);

		}

		@Override
		protected void initialize(AndroidApplicationLW awall) {
			FireWall app = new FireWall(this);
			setWallpaperListener(app);
			// FireWall is also set as the wallpaper listener, so it receives the scroll offsets.
			awall.initialize(app, false);
		}

		@Override
		public boolean isTouched() {
			return touched;
		}

	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// Must come first, because FireWall.create() reads DOFPreferenceController.getInstance().
		DOFPreferenceController.createInstance(this);

		// With true, the defaults XML is read again each time, but values the user has already set
		// are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, true);

		return new FireWallLiveWallpaperEngine(this);
	}

	public static CharSequence getVersionName(Context context) {

		// The empty string is what callers get when the package lookup fails.
		String versionName = "";

		try {
			final ComponentName comp = new ComponentName(context,
					FirewallLiveWallpaper.class);
			final PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					comp.getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return versionName;
	}

}
