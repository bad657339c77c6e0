/*
 * A preference screen that filters map hotspots by location type, by quality (certified, trusted,
 * unverified) and by a "show only free" shortcut. mSelectedCount tracks how many of the three
 * quality boxes are checked. The listeners keep at least one box checked, tick "only free" when
 * exactly trusted and unverified remain, and enable the location type list only when all three are
 * checked. The activity result is a bit set, with 2 for quality changes and 4 for location type
 * changes. With free networks off, the quality category is removed and the type list stays
 * enabled.
 */
package com.telnedex.hotspotmap;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.boingowifi.R;

/**
 * Hotspot map location filter Activity class 
 */
public final class LocationFilterPrefs extends PreferenceActivity {
	private TelnedexAppLayer mBAL;
	
	private int mSelectedCount = 0;
	private int mResult = 0;
	private SharedPreferences mFilterSettings;
	
	private String mLocationTypeKey;
	private String mShowOnlyFreeKey;
	private String mShowCertifiedKey;
	private String mShowTrustedKey;
	private String mShowUnverifiedKey;
	
	private Preference.OnPreferenceChangeListener mChangeListener = new Preference.OnPreferenceChangeListener() {

		@Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
			// newValue is the proposed state of the quality box being toggled.
			final boolean checked = ((Boolean)newValue);
			
			boolean cancelCountUpdate = false;
			
			//--- User just unselected a option.
			if (!checked) {
				//--- User unselected the last option
				if (mSelectedCount <= 1)  {
					cancelCountUpdate = true;
				}
			}
			if (!cancelCountUpdate) {
				if (checked) {
					mSelectedCount++;
				} else {
					mSelectedCount--;
				}
			}
			final CheckBoxPreference freePref = (CheckBoxPreference)findPreference(mShowOnlyFreeKey);
			final CheckBoxPreference certifiedPref = (CheckBoxPreference)findPreference(mShowCertifiedKey);
			
			// The stored setting has not yet been updated during this callback, hence the explicit
			// check on the certified box. For example, clearing certified with all three checked
			// makes the count 2 and ticks "only free".
			freePref.setChecked(mSelectedCount == 2 && ((certifiedPref == preference && !checked)
					|| !mFilterSettings.getBoolean(mShowCertifiedKey, true)));
	    	
			findPreference(mLocationTypeKey).setEnabled(mSelectedCount == 3);
			// Bit 2 marks a quality change and is ORed so an earlier bit 4 is kept.
			mResult |= 2;
			setResult(mResult);
			return !cancelCountUpdate;
        }
    };
    
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    addPreferencesFromResource(R.xml.location_filter);
	    // Starts at 0 so leaving without changes reports nothing changed.
	    setResult(mResult);

	    mBAL = TelnedexAppLayerFactory.instance();
	    final NetworkSettings netSet = mBAL.getNetworkMgmt().getSettings();
	    
	    mFilterSettings = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    mLocationTypeKey = getString(R.string.map_filter_location_type_key);
	    mShowOnlyFreeKey = getString(R.string.map_filter_show_only_free_key);
	    mShowCertifiedKey = getString(R.string.map_filter_location_quality_certified_key);
	    mShowTrustedKey = getString(R.string.map_filter_location_quality_trusted_key);
	    mShowUnverifiedKey = getString(R.string.map_filter_location_quality_unverified_key);
	    
		final boolean freeNetwksEnabled = netSet.getFreeNetworksEnabled();
		boolean updated = false;
		
		if (freeNetwksEnabled) {
			// An unset quality key counts as checked, matching the true default used everywhere
			// else.
			mSelectedCount += mFilterSettings.getBoolean(mShowCertifiedKey, true) ? 1 : 0;
			mSelectedCount += mFilterSettings.getBoolean(mShowTrustedKey, true) ? 1 : 0;
			mSelectedCount += mFilterSettings.getBoolean(mShowUnverifiedKey, true) ? 1 : 0;
			
	    	// The location type list is usable only when all three qualities are shown.
	    	updated = mSelectedCount == 3;
			
	    	findPreference(mShowCertifiedKey).setOnPreferenceChangeListener(mChangeListener);
	    	findPreference(mShowTrustedKey).setOnPreferenceChangeListener(mChangeListener);
	    	findPreference(mShowUnverifiedKey).setOnPreferenceChangeListener(mChangeListener);
	    	
			((CheckBoxPreference)findPreference(mShowOnlyFreeKey)).setChecked((
					mSelectedCount == 2 && !mFilterSettings.getBoolean(mShowCertifiedKey, true)) ? true : false);
	    	// Checking "only free" forces trusted and unverified on and certified off, making the
	    	// count 2 and disabling the type list. Clearing it turns all three back on, making the
	    	// count 3 and enabling the list. The count is assigned directly to match.
	    	findPreference(getString(R.string.map_filter_show_only_free_key)).setOnPreferenceChangeListener(
	    			new Preference.OnPreferenceChangeListener() {

						@Override
                        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
							final boolean checked = ((Boolean)newValue);

							final CheckBoxPreference certifiedCheck = ((CheckBoxPreference)findPreference(mShowCertifiedKey));
							final CheckBoxPreference verifiedCheck = ((CheckBoxPreference)findPreference(mShowTrustedKey));
							final CheckBoxPreference unverifiedCheck = ((CheckBoxPreference)findPreference(mShowUnverifiedKey));
							final ListPreference listPref = (ListPreference)findPreference(mLocationTypeKey); 
							
							if (checked) {
								verifiedCheck.setChecked(true);
								unverifiedCheck.setChecked(true);
								certifiedCheck.setChecked(false);
								mSelectedCount = 2;
								listPref.setEnabled(false);
							} else {
								certifiedCheck.setChecked(true);
								verifiedCheck.setChecked(true);
								unverifiedCheck.setChecked(true);
								mSelectedCount = 3;
								listPref.setEnabled(true);
							}
							mResult |= 2;
							setResult(mResult);
	                        return true;
                        }
	    	});
		} else {
			// Hide free hotspot related options.
			final PreferenceCategory qualitySettings = (PreferenceCategory)findPreference(getString(R.string.map_filter_location_quality_cat_key));
			// Without free networks the quality boxes do not apply, so their category is removed
			// and the type list is enabled.
			getPreferenceScreen().removePreference(qualitySettings);
			updated = true;
		}
		final Preference filterPref = findPreference(mLocationTypeKey);
		
		filterPref.setEnabled(updated);
		filterPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
				// Bit 4 marks a location type change.
				mResult |= 4;
				setResult(mResult);
				return true;
            }
		});
	}
}
