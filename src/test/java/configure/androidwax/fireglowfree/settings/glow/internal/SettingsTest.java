/*
 * Drives the settings activity the way a user does: tap finds a row by its title and clicks it,
 * press clicks a dialog button and runs the main looper, and the assertions read back through
 * DOFPreferenceController. The @Before step creates the engine before opening the activity, since
 * the controller singleton comes into being with the first engine. Dialog internals such as
 * seekBar, channels and the image buttons are reached by reflection through Phone.field, so
 * renaming those fields breaks these tests.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import static configure.androidwax.fireglowfree.settings.glow.internal.Phone.field;
import static configure.androidwax.fireglowfree.settings.glow.internal.Phone.press;
import static configure.androidwax.fireglowfree.settings.glow.internal.Phone.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.provider.MediaStore.Images;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldetro.android.livewallpaper.commons.preference.ImagePickerDialogPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The settings screen as the wallpaper picker opens it, with the wallpaper's service started.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private FireGlowPreferenceActivity settings;
	private DOFPreferenceController preferences;

	@Before
	public void open() {
		Phone.createEngine();
		settings = Phone.openSettings();
		preferences = DOFPreferenceController.getInstance();
	}

	/**
	 * The activity's content holds one group with the share panel first and the preference list
	 * second; the assertSame pins that order.
	 */
	private LikeWebView sharePanel() {
		ViewGroup content = settings.findViewById(android.R.id.content);
		ViewGroup settingsView = (ViewGroup) content.getChildAt(0);
		assertSame(settings.getListView(), settingsView.getChildAt(1));
		return (LikeWebView) settingsView.getChildAt(0);
	}

	@Test
	public void opensPreferencesInSettingsViewWithARowForEveryKey() {
		assertNotNull(sharePanel());
		for (int key : new int[] { R.string.prefkeyEnableLights, R.string.prefkeyFlickering,
				R.string.prefkeyIllumination, R.string.prefkeyLightQuality, R.string.prefkeyLightColor,
				R.string.prefkeyFlameStyle, R.string.prefkeyFlameScale, R.string.prefkeyBGImage,
				R.string.prefkeyLogoImage, R.string.prefkeyLogoVisibility, R.string.prefkeyRotation,
				R.string.prefkeyReset, R.string.prefkeyAbout }) {
			assertNotNull(settings.getString(key), settings.findPreference(settings.getString(key)));
		}
	}

	@Test
	public void lightsCheckboxEnablesQualityAndIllumination() {
		Preference quality = settings.findPreference(settings.getString(R.string.prefkeyLightQuality));
		Preference illumination = settings.findPreference(settings.getString(R.string.prefkeyIllumination));

		// Lights start on, so the first tap turns them off and disables both dependent rows; the
		// second tap turns all three back on.
		tap(settings, R.string.enableLightening);
		assertFalse(preferences.getEnableLights());
		assertFalse(quality.isEnabled() || illumination.isEnabled());

		tap(settings, R.string.enableLightening);
		assertTrue(preferences.getEnableLights());
		assertTrue(quality.isEnabled() && illumination.isEnabled());
	}

	@Test
	public void checkboxesStoreBooleans() {
		// Flickering starts on and rotation off, so one tap each flips them to false and true.
		tap(settings, R.string.flickering);
		tap(settings, R.string.rotation);
		assertFalse(preferences.getFlickering());
		assertTrue(preferences.getLogoRotation());
	}

	@Test
	public void numberRowsAndColourStoreIntsOnOkOnly() {
		DialogPreference illumination = (DialogPreference) tap(settings, R.string.illumination);
		SeekBar bar = field(illumination, "seekBar");
		// The bar opens at 100, the default that reads back as an illumination of 1.
		assertEquals(100, bar.getProgress());
		bar.setProgress(40);
		// Cancel drops the moved bar and the value stays 1; reopening builds a new bar, so it is
		// fetched again before moving it.
		press(illumination.getDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1f, preferences.getIllumination(), 0);
		tap(settings, R.string.illumination);
		((SeekBar) field(illumination, "seekBar")).setProgress(40);
		press(illumination.getDialog(), DialogInterface.BUTTON_POSITIVE);
		// A progress of 40 stored on OK reads back as 0.4.
		assertEquals(0.4f, preferences.getIllumination(), 0);

		// The flame scale starts at android:min, so it never reaches 0.
		DialogPreference scale = (DialogPreference) tap(settings, R.string.flameScale);
		((SeekBar) field(scale, "seekBar")).setProgress(0);
		press(scale.getDialog(), DialogInterface.BUTTON_POSITIVE);
		// Progress 0 stores android:min, which reads back as 0.1.
		assertEquals(0.1f, preferences.getFlameScale(), 0);

		DialogPreference color = (DialogPreference) tap(settings, R.string.color);
		SeekBar[] channels = field(color, "channels");
		// The bars open on the stored colour split by channel: red 0xff and blue 0xcc.
		assertEquals(0xff, channels[0].getProgress());
		assertEquals(0xcc, channels[2].getProgress());
		channels[0].setProgress(0);
		channels[1].setProgress(255);
		channels[2].setProgress(0);
		press(color.getDialog(), DialogInterface.BUTTON_POSITIVE);
		// 0, 255, 0 is stored as one int through Color.rgb and reads back as the fractions 0, 1,
		// 0.
		assertArrayEquals(new float[] { 0, 1, 0 }, preferences.getLightColor(), 0);
	}

	@Test
	public void flameStyleStoresTheChosenFile() {
		DialogPreference style = (DialogPreference) tap(settings, R.string.flamestyle);
		// Picks the second entry, so the stored path must equal the second item of flameStyles.
		shadowOf((AlertDialog) style.getDialog()).clickOnItem(1);
		// The dismissal that ListPreference posts on the dialog's decor view stays pending here.
		style.getDialog().dismiss();
		// Runs the looper's pending tasks before the value is read.
		Phone.runFor(Duration.ZERO);
		assertEquals(settings.getResources().getStringArray(R.array.flameStyles)[1],
				preferences.getFlamePath());
	}

	@Test
	public void pickedImageIsStoredOnOkKeptOnCancelAndReverted() {
		Uri picked = Phone.galleryImage("content://gallery/images/7", "gfx/logo.png");
		ImagePickerDialogPreference background =
				(ImagePickerDialogPreference) tap(settings, R.string.backgroundImage);
		// Before anything is picked, the button already shows an image.
		assertNotNull(((ImageButton) field(background, "imageButton")).getDrawable());
		((View) field(background, "chooseImageButton")).performClick();
		// The choose button must start an ACTION_PICK on external images with request code 1; the
		// test then hands back the registered gallery URI as the result.
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(1, pick.requestCode);
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		press(background.getDialog(), DialogInterface.BUTTON_POSITIVE);
		// OK stores the picked URI as a string.
		assertEquals(picked.toString(), preferences.getStringValue(R.string.prefkeyBGImage));

		tap(settings, R.string.backgroundImage);
		((View) field(background, "defaultImageButton")).performClick();
		press(background.getDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Choosing the default and then cancelling keeps the picked URI.
		assertEquals(picked.toString(), preferences.getStringValue(R.string.prefkeyBGImage));

		tap(settings, R.string.backgroundImage);
		((View) field(background, "defaultImageButton")).performClick();
		press(background.getDialog(), DialogInterface.BUTTON_POSITIVE);
		// Choosing the default and pressing OK stores defaultBackgroundUri.
		assertEquals(settings.getString(R.string.defaultBackgroundUri),
				preferences.getStringValue(R.string.prefkeyBGImage));
	}

	@Test
	public void aboutShowsTheVersionWithLinksAndNoNegativeButton() {
		AlertDialog about = (AlertDialog) ((DialogPreference) tap(settings, R.string.about)).getDialog();
		TextView message = about.findViewById(android.R.id.message);
		// The message ends with the version name that AboutDialogPreference appends after a space.
		assertTrue(message.getText().toString(), message.getText().toString().endsWith("Version 1.0"));
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
		// The text carries exactly one URLSpan, and the link movement method makes it clickable.
		assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
		Button no = about.getButton(DialogInterface.BUTTON_NEGATIVE);
		// The negative button may be missing or hidden; either passes.
		assertTrue(no == null || no.getVisibility() == View.GONE);
	}

	@Test
	public void linkRowShowsItsIconAndOpensItsUrl() {
		Preference market = tap(settings, R.string.market);
		assertNotNull(((ImageView) field(market, "mImageView")).getDrawable());
		// Tapping the row starts ACTION_VIEW on a market: URI carrying this package's name.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=" + settings.getPackageName(), view.getDataString());
	}

	@Test
	public void sharePanelStaysOnShareUrlAndOpensOtherLinksOutside() {
		LikeWebView panel = sharePanel();
		// The panel loads shareUrl; any other URL is claimed by the WebViewClient, which returns
		// true, and opened as a separate activity.
		assertEquals(settings.getString(R.string.shareUrl), shadowOf(panel).getLastLoadedUrl());
		String other = "http://www.sample-host.example/other";
		assertTrue(shadowOf(panel).getWebViewClient().shouldOverrideUrlLoading(panel, other));
		assertEquals(other, shadowOf(settings).getNextStartedActivity().getDataString());
		// A move gesture returns true, so the panel consumes it.
		assertTrue(panel.onTouch(panel, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
	}
}
