/*
 * Stand-in for the live-wallpaper backend's listener (no registry serves that backend): what the
 * engine of LibdgxWallpaperService hands on besides the libgdx life cycle.
 */
package com.eightbitmage.gdxlw;

public interface LibdgxWallpaperListener {

	public void offsetChange(float x, float y, float xStep, float yStep,
			int xPixelOffset, int yPixelOffset);

	public void setIsPreview(boolean isPreview);
}
