/*
 * Single query an implementer answers with whether it is touched.
 */
package com.zaldetro.android.livewallpaper.commons;

public interface TouchListener {
    public boolean isTouched();
}
