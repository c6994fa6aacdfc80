/*
 * Shows the wallpaper settings screen and connects the light options and the reset entry to click
 * handling. It also lets preference widgets start other activities and receive their results. Each
 * caller gets a new request code stored with its ResultTaker, and onActivityResult hands the
 * result to that taker once and then drops it.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.zaldetro.android.livewallpaper.commons.preference.ActivityForResultCaller;
import com.zaldetro.android.livewallpaper.commons.preference.ResultTaker;

import java.util.LinkedHashMap;
import java.util.Map;

import configure.androidwax.fireglowfree.settings.glow.android.R;

public class FireGlowPreferenceActivity extends PreferenceActivity implements ActivityForResultCaller, Preference.OnPreferenceClickListener
{
	private CheckBoxPreference enableLightCheckBox;
	private Preference lightQuality;
	private Preference illumination;
	private Preference resetSettings;
	
	private int requestCode = 0;
	
	private Map<Integer, ResultTaker> resultTakers = new LinkedHashMap<Integer, ResultTaker>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsview);
		addPreferencesFromResource(R.xml.preferences);

		enableLightCheckBox = (CheckBoxPreference) findPreference(getString(R.string.prefkeyEnableLights));
		enableLightCheckBox.setOnPreferenceClickListener(this);

		lightQuality = findPreference(getString(R.string.prefkeyLightQuality));
		illumination = findPreference(getString(R.string.prefkeyIllumination));
		
		resetSettings = findPreference(getString(R.string.prefkeyReset));
		resetSettings.setOnPreferenceClickListener(this);
	}
	
	@Override
	public void startActivityForResult(Intent data, int requestCode)
	{
		super.startActivityForResult(data, requestCode);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	 	super.onActivityResult(requestCode, resultCode, data);
	 	
	 	// Results for codes not in the map are left to the superclass call above.
	 	if(resultTakers.containsKey(requestCode))
	 	{
	 		resultTakers.get(requestCode).takeResult(data, resultCode);
	 		resultTakers.remove(requestCode);
	 	}
	}
	
	@Override
	public void startActivityForResult(Intent data, ResultTaker resultTaker)
	{
		// Pre-increment makes the first code 1, so each call gets a distinct key.
		resultTakers.put(++requestCode, resultTaker);
		startActivityForResult(data, requestCode);
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{

		// By the time this listener runs the checkbox has already toggled, so isChecked is the new
		// state; quality and illumination are enabled to match it.
		if (preference == enableLightCheckBox)
		{
			lightQuality.setEnabled(enableLightCheckBox.isChecked());
			illumination.setEnabled(enableLightCheckBox.isChecked());
		}
		else if (preference == resetSettings)
		{
			// Clears all stored settings through the shared controller, then closes the screen.
			DOFPreferenceController.getInstance().clear();
			finish();
		}

		// Returning false lets the default click handling continue.
		return false;
	}
}
