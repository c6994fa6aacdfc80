/*
 * Lets the user pick an image from the device gallery in a preference dialog and stores the image
 * URI as a string. The dialog shows a preview button, a gallery button and a default button; picks
 * and resets change only the working imagePath until the positive button persists it. Gallery
 * picks go through the hosting Context, which must implement ActivityForResultCaller and pass the
 * result back to takeResult. When a stored URI cannot be shown, the preview falls back to the
 * default image from app assets.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.DialogPreference;
import android.provider.MediaStore.Images;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.zaldetro.android.livewallpaper.commons.R;

import java.io.InputStream;

public class ImagePickerDialogPreference extends DialogPreference implements
        View.OnClickListener, ResultTaker {
    private static final String androidns =
                    "http://schemas.android.com/apk/res/android";
    private ImageButton chooseImageButton;
    private Button defaultImageButton;
    private ImageButton imageButton;
    /**
     * Resolved android:defaultValue text; null if the attribute is absent.
     */
    private String defaultValue;
    /**
     * Working value shown in the preview; written to storage only from the positive button.
     */
    private String imagePath;


    public ImagePickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // -1 means defaultValue is not a resource reference, so the literal attribute text is used
        // instead.
        int stringId =
                        attrs.getAttributeResourceValue(androidns,
                                        "defaultValue", -1);
        if (stringId != -1) {
            defaultValue = context.getString(stringId);
        } else {
            defaultValue = attrs.getAttributeValue(androidns, "defaultValue");
        }
    }


    @Override
    protected View onCreateDialogView() {
        LayoutParams buttonParams =
                        new LayoutParams(LayoutParams.FILL_PARENT,
                                        LayoutParams.FILL_PARENT);
        LayoutParams buttonRowParams =
                        new LayoutParams(LayoutParams.FILL_PARENT,
                                        LayoutParams.WRAP_CONTENT);
        LayoutParams imageParams =
                        new LayoutParams(LayoutParams.FILL_PARENT,
                                        LayoutParams.FILL_PARENT);
        // Both buttons get weight 1 and so split the row evenly.
        buttonParams.weight = 1;
        buttonRowParams.weight = 1;
        imageParams.weight = 10;
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(6, 6, 6, 6);
        // Reloaded from storage each time the view is built, so a pick left unsaved by a cancelled
        // dialog is dropped.
        imagePath = getPersistedString(defaultValue);
        // display image button
        imageButton = new ImageButton(getContext());
        imageButton.setScaleType(ScaleType.CENTER_INSIDE);
        imageButton.setOnClickListener(this);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        // Must come after imageButton is created, since setImage draws into it.
        setImage();
        mainLayout.addView(imageButton, imageParams);

        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // default button
        defaultImageButton = new Button(getContext());
        defaultImageButton.setText(R.string.defaultImage);
        defaultImageButton.setOnClickListener(this);
        // choose button
        chooseImageButton = new ImageButton(getContext());
        chooseImageButton
                        .setImageResource(android.R.drawable.ic_menu_gallery);
        chooseImageButton.setOnClickListener(this);
        // add buttons to layout
        buttonsLayout.addView(chooseImageButton, buttonParams);
        buttonsLayout.addView(defaultImageButton, buttonParams);
        mainLayout.addView(buttonsLayout, buttonRowParams);
        return mainLayout;
    }


    private void setImage() {

        // Out of memory shows a toast; any other exception, such as a missing asset or a null
        // default, is ignored and leaves the preview as it is.
        try {
            imageButton.setImageURI(Uri.parse(imagePath));
            // A null drawable means the URI could not be loaded; imagePath is reset so that saving
            // stores the default.
            if (imageButton.getDrawable() == null) {
                imagePath = defaultValue;
                InputStream asset =
                                getContext().getAssets().open(
                                                imagePath.substring(22));
                imageButton
                                .setImageDrawable(Drawable
                                                .createFromStream(asset,
                                                                null));
                asset.close();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(getContext(), "Out Of Memory", Toast.LENGTH_LONG)
                            .show();
        } catch (Exception e) {}
    }


    @Override
    protected void onSetInitialValue(boolean restorePersistedValue,
                    Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        if (restorePersistedValue) {
            // The default passed in is ignored; the attribute default read in the constructor is
            // used in every branch.
            imagePath =
                            shouldPersist()
                                ? getPersistedString(this.defaultValue)
                                    : this.defaultValue;
        } else {
            imagePath = this.defaultValue;
        }
    }


    @Override
    public void onClick(View v) {
        if (v == imageButton || v == chooseImageButton) {
            // Both the preview and the gallery button open the picker for external images; the
            // cast fails if the hosting Context does not implement ActivityForResultCaller.
            Intent intent =
                            new Intent(
                                            Intent.ACTION_PICK,
                                            Images.Media.EXTERNAL_CONTENT_URI);
            ((ActivityForResultCaller) getContext()).startActivityForResult(
                            intent, this);
        } else if (v == defaultImageButton) {
            // Resets only the working value; storage changes only if the dialog is then confirmed.
            imagePath = defaultValue;
            setImage();
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Cancelling leaves the stored value unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE && shouldPersist()) {
            persistString(imagePath);
        }
    }


    @Override
    public void takeResult(Intent intent, int resultCode) {
        Uri imageUri = null;
        // Checking the result code first keeps a cancelled pick, whose Intent may be null, from
        // being read.
        if (resultCode == Activity.RESULT_OK) {
            imageUri = intent.getData();
        }
        if (imageUri != null) {
            // The preview updates at once, but the URI is persisted only on the positive button.
            imageButton.setImageURI(imageUri);
            imagePath = imageUri.toString();
        }
    }
}
