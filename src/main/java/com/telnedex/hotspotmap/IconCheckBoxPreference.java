/*
 * A checkbox preference that also shows an icon. The icon is read from the first IconPreference
 * styleable attribute at inflation and set on the row's icon view on each bind. setIcon triggers a
 * redraw through notifyChanged only when the drawable differs.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnedex.boingowifi.R;

public class IconCheckBoxPreference extends CheckBoxPreference {
	private Drawable mIcon;
	
	public IconCheckBoxPreference(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public IconCheckBoxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
		setLayoutResource(R.layout.icon_checkbox_preference);
		
		// Index 0 is the first IconPreference attribute, and the drawable is read before recycle
		// returns the TypedArray.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconPreference, defStyle, 0);
		Drawable d = a.getDrawable(0);
		a.recycle();
		mIcon = d;
	}

	@Override
	public Drawable getIcon() {
		return mIcon;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The layout's widget_frame is forced visible, so icon_checkbox_preference must contain a
		// LinearLayout with that id.
		final LinearLayout layout = (LinearLayout) view.findViewById(android.R.id.widget_frame);
		layout.setVisibility(View.VISIBLE);

		final ImageView iconView = (ImageView) view.findViewById(R.id.icon);

		if (iconView != null && mIcon != null) {
			iconView.setImageDrawable(mIcon);
		}
	}
	
	@Override
	public void setIcon(Drawable icon) {
		// The redraw is skipped when both are null or the new icon equals the current one.
		if ((icon == null && mIcon != null) || (icon != null && !icon.equals(mIcon))) {
			mIcon = icon;
			notifyChanged();
		}
	}
}
