package app.hooks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package look-ups for FirewallLiveWallpaper.
 */
public class PackageHelper {

	/**
	 * The PackageInfo the PackageManager holds for packageName; throws NameNotFoundException as it
	 * does.
	 */
	public static PackageInfo getSpoofedPackageInfo(PackageManager packageManager,
			String packageName, int flags) throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(packageName, flags);
	}
}
