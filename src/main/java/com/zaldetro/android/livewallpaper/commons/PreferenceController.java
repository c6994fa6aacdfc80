/*
 * Declares a key-value settings store with typed setters and getters, change-listener registration
 * and a bulk clear. Overloads that take an int key expect a string resource id, and the
 * implementation uses that resource's text as the real key.
 */
package com.zaldetro.android.livewallpaper.commons;

import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

public interface PreferenceController {
    public abstract void set(String key, String value);

    public abstract void set(String key, boolean value);

    public abstract void set(int key, boolean value);

    public abstract void set(String key, float value);

    public abstract void set(String key, int value);

    public abstract String getStringValue(String key);

    public abstract String getStringValue(int key);

    public abstract float getFloatValue(String key);

    /**
     * The default is returned only when the key is absent.
     */
    public abstract int getIntValue(String key, int defValue);

    public abstract boolean getBooleanValue(String key, boolean defvalue);

    public abstract boolean getBooleanValue(int key, boolean defvalue);

    public abstract boolean contains(String key);

    public abstract void registerPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener);

    public abstract void unregisterPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener);

    public abstract void clear();

}
