package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Lets the user pick a whole number on a SeekBar. The range comes from android:min and android:max,
 * the default from android:defaultValue. The number is stored as an int only when the positive
 * button is pressed.
 */
public class SeekBarDialogPreference extends DialogPreference {
    private static final String androidns =
                    "http://schemas.android.com/apk/res/android";
    private SeekBar seekBar;
    private int defaultValue;
    private int min;
    private int max;


    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);
        min = attrs.getAttributeIntValue(androidns, "min", 0);
        max = attrs.getAttributeIntValue(androidns, "max", 100);
    }


    @Override
    protected View onCreateDialogView() {
        // The SeekBar counts from 0, so it is shifted by min.
        seekBar = new SeekBar(getContext());
        seekBar.setMax(max - min);
        seekBar.setProgress(getPersistedInt(defaultValue) - min);
        return seekBar;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Cancelling leaves the stored value unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE && shouldPersist()) {
            persistInt(seekBar.getProgress() + min);
        }
    }
}
