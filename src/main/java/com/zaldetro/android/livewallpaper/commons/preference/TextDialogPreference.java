/*
 * Shows a preference dialog whose message is parsed as HTML with clickable links, uses the
 * preference title when no dialog title is set, and hides the negative button.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class TextDialogPreference extends DialogPreference {

    public TextDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // toString is called on the message, so a dialog message must be set for this preference.
        setDialogMessage(Html.fromHtml(getDialogMessage().toString()));
    }

    @Override
    public CharSequence getDialogTitle() {
        CharSequence title = super.getDialogTitle();
        if (title == null) {
            title = getTitle();
        }
        return title;
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        // Runs after super.showDialog, since the message view and buttons exist only once the
        // dialog is built.
        TextView textView =
                        (TextView) getDialog().findViewById(
                                        android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Button noButton =
                        (Button) getDialog().findViewById(android.R.id.button2);
        if (noButton != null) {
            noButton.setVisibility(View.GONE);
        }
    }

}
