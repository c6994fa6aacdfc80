/*
 * Shows a preference row with an icon to the left of the standard title and summary, and can open
 * a web address when tapped. The two-argument constructor reads an icon resource and a url from
 * the XML attributes. onCreateView wraps the parent's view in a horizontal layout behind a 60x60
 * image, loads the icon and registers the click listener if a url was given. onBindView then puts
 * the current icon into that image.
 */
package configure.androidwax.fireglowfree.settings.glow.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPreferenceScreen extends DialogPreference implements  Preference.OnPreferenceClickListener
{
	private Drawable Icon;
	int iconResource= -1;
	ImageView mImageView;
	Context mContext;
	String URL;
	
	public IconPreferenceScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext=context;
	}
	
	public IconPreferenceScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext=context;
		// Both attributes are read without a namespace; -1 marks "no icon" and is checked again in
		// onCreateView.
		iconResource = attrs.getAttributeResourceValue(null, "icon", -1);
		URL = attrs.getAttributeValue(null, "url");
	}
	
	@Override
	public View onCreateView(ViewGroup parent)
	{
		View org_layout = super.onCreateView(parent);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);

		mImageView = new ImageView(mContext);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(60, 60);
		lp.setMargins(10, 10, 0, 10);
		layout.addView(mImageView, lp);

		LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.addView(org_layout, lp_title);

		// The icon is loaded here rather than in the constructor, so when a resource id was given
		// it replaces any drawable set earlier through setIcon.
		if(iconResource!= -1)
			Icon = mContext.getResources().getDrawable(iconResource);
		
		if(URL!= null)
			setOnPreferenceClickListener(this);
		return layout;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		if(URL == null)
			return false;
		
		Uri uri = Uri.parse(URL);
		Intent it  = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(it);
		return true;
	}
	
	/**
	 * Left empty so that tapping does not open the dialog DialogPreference would normally show;
	 * the url click listener handles taps instead.
	 */
	@Override
	public void onClick()
	{
	}
	
	@Override
	public void onBindView(View view)
	{
		super.onBindView(view);
		if(mImageView!= null && Icon!= null)
		{
			mImageView.setImageDrawable(Icon);
		}
	}

	@Override
	public void setIcon(int icon)
	{
		this.Icon = mContext.getResources().getDrawable(icon);
		notifyChanged();
	}

	@Override
	public void setIcon(Drawable icon)
	{
		// Only a real change, including to or from null, triggers notifyChanged and a rebind.
		if ((icon == null && Icon != null)
				|| (icon != null && !icon.equals(Icon)))
		{
			this.Icon = icon;
			notifyChanged();
		}
	}

	@Override
	public Drawable getIcon()
	{
		return Icon;
	}
}
