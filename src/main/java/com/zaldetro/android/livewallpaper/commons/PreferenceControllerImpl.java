package com.zaldetro.android.livewallpaper.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.badlogic.gdx.utils.Array;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PreferenceControllerImpl implements PreferenceController {
    private SharedPreferences prefs;
    /**
     * Created once and reused; the commit after each put means no change waits for a later call.
     */
    private Editor editor;
    private Context context;
    /**
     * Holds strong references to registered listeners, which SharedPreferences itself keeps only
     * weakly; clear() walks this list to notify them.
     */
    private Array<OnSharedPreferenceChangeListener> changeListeners = new Array<OnSharedPreferenceChangeListener>();

    public PreferenceControllerImpl(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        editor = prefs.edit();
    }

    protected InputStream getInputStream(String path) throws IOException {
        InputStream ret;
        if (path.startsWith("file:///android_asset/")) {
            String s = path.substring(22);
            ret = getContext().getAssets().open(s);
        } else {
            ret = getContext().getContentResolver().openInputStream(
                    Uri.parse(path));
        }
        return ret;
    }

    /**
     * Tries path, then defaultPath on an IOException; returns null if both fail, so callers must
     * check.
     */
    protected InputStream getInputStream(String path, String defaultPath) {
        InputStream inputStream = null;
        try {
            inputStream = getInputStream(path);
        } catch (IOException e) {
            try {
                inputStream = getInputStream(defaultPath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * Reads until read() returns -1, copying only the count bytes each call yields, which may be
     * fewer than 1024; on an IOException it returns whatever was read so far.
     */
    public static byte[] toByteArray(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count = 0;
        try {
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public void set(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void set(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    @Override
    public void set(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public String getStringValue(String key) {
        // An absent key yields an empty string.
        return prefs.getString(key, "");
    }

    @Override
    public String getStringValue(int key) {
        return getStringValue(getContext().getString(key));
    }

    @Override
    public boolean getBooleanValue(String key, boolean defvalue) {
        // contains() is checked first, so defvalue is returned only for an absent key.
        return contains(key) ? prefs.getBoolean(key, false) : defvalue;
    }

    @Override
    public float getFloatValue(String key) {
        return prefs.getFloat(key, 0);
    }

    @Override
    public int getIntValue(String key, int defvalue) {
        return contains(key) ? prefs.getInt(key, 0) : defvalue;
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public void set(int key, boolean value) {
        set(getContext().getString(key), value);
    }

    @Override
    public boolean getBooleanValue(int key, boolean defvalue) {
        return getBooleanValue(getContext().getString(key), defvalue);
    }

    @Override
    public void registerPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        changeListeners.add(listener);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        changeListeners.removeValue(listener, true);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void clear() {
        editor.clear();
        editor.commit();
        for (OnSharedPreferenceChangeListener listener : changeListeners) {
            // After the clear, listeners get a null SharedPreferences and the key "%", so they
            // must handle a null first argument.
            listener.onSharedPreferenceChanged(null, "%");
        }
    }

}
