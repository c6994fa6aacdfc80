package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Lets the user mix an RGB colour on a red, a green and a blue SeekBar. The default comes from
 * android:defaultValue. The colour is stored as an int only when the positive button is pressed.
 */
public class ColorDialogPreference extends DialogPreference {
    private static final String androidns =
                    "http://schemas.android.com/apk/res/android";
    private SeekBar[] channels = new SeekBar[3];
    private int defaultValue;


    public ColorDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);
    }


    @Override
    protected View onCreateDialogView() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(6, 6, 6, 6);
        int color = getPersistedInt(defaultValue);
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(getContext());
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            mainLayout.addView(channels[i]);
        }
        return mainLayout;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Cancelling leaves the stored value unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE && shouldPersist()) {
            persistInt(Color.rgb(channels[0].getProgress(),
                            channels[1].getProgress(), channels[2].getProgress()));
        }
    }
}
