/*
 * Shows one hotspot's name, address, quality label and SSID, with a list of actions the user can
 * pick. refresh stores the given OverlayItemHotspot, or keeps the current one when passed null,
 * and fills the text views from its Hotspot. It then rebuilds the action rows through
 * updateCommandList. mListCommandIds maps each row position to a TOverlayItemCmd, so a click
 * dismisses the dialog and hands that command and the stored item to the TileOverlayManager. The
 * stored item survives recreation through the Bundle written in onSaveInstanceState and read in
 * onCreate. refresh uses the views looked up in onCreate, so it depends on the dialog having been
 * created first.
 */
package com.telnedex.hotspotmap;

import static com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd.CMD_BROWSE_WEB_SITE;
import static com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd.CMD_CALL_ON_PHONE;
import static com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd.CMD_GET_DIRECTIONS_TO;
import static com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd.CMD_NONE;
import static com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd.CMD_SHOW_ON_MAP;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.common.Hotspot;
import com.telnedex.hotspotmap.TileOverlayManager.TOverlayItemCmd;

/**
 * Hotspot details dialog
 */
public class HotspotDetailsDialog extends Dialog {
	
	/**
	 * Bundle key under which the shown item is saved and read back.
	 */
	private static final String SAVED_LOCATION_KEY = "com.telnedex.boingowifi.MapDialog.mSavedLocation";
	
	private final Context mContext;
	private final MyClickListener mClickListener = new MyClickListener();
	
	private TextView mNameText = null;
	private TextView mAddress1Text = null;
	private TextView mAddress2Text = null;
	private TextView mQuality = null;
	private TextView mSSIDText = null;
	private ListView mCommandList = null;

	private final TileOverlayManager mTileOverlayManager;
	
	private OverlayItemHotspot mSavedLocation = null;
	
	/**
	 * Row-position-to-command table, kept in step with the adapter rows; four slots cover the most
	 * rows updateCommandList can add, and unused slots stay CMD_NONE.
	 */
	private TOverlayItemCmd[] mListCommandIds = new TOverlayItemCmd[] {
		CMD_NONE, 
		CMD_NONE, 
		CMD_NONE,
		CMD_NONE
	};
	
	public HotspotDetailsDialog(final Context context, final TileOverlayManager tileOverlayManager) {
		super(context);
		mContext = context;
		mTileOverlayManager = tileOverlayManager;
	}
	
 	/**
 	 * Builds a new adapter on each call and fills mListCommandIds alongside it, so row i runs
 	 * mListCommandIds[i]; for example, a hotspot with a website but no phone gives SHOW_ON_MAP,
 	 * GET_DIRECTIONS_TO, BROWSE_WEB_SITE, NONE.
 	 */
 	private void updateCommandList() {

 		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1);

 		// Cleared first so commands from a previous hotspot do not outlive a shorter row list.
 		for(int i = 0; i < mListCommandIds.length; i++) {
 			mListCommandIds[i] = CMD_NONE;
 		}

 		// With no stored item the list is left empty.
 		if(mSavedLocation != null) {
 			int i = 0;
 			// Show on map
 			adapter.add(mContext.getString(R.string.map_dialog_show_on_map));
 			mListCommandIds[i++] = CMD_SHOW_ON_MAP;
 			// Get directions to
 			adapter.add(mContext.getString(R.string.map_dialog_get_directions_to));
 			mListCommandIds[i++] = CMD_GET_DIRECTIONS_TO;
 			// Call on phone
 			final String phoneNumber = mSavedLocation.getHotspot().getPhoneNumber();
 			// Browse web site
 			final String webSite = mSavedLocation.getHotspot().getWebSite();

 			// A null or empty phone number or website skips that row, and i advances only for rows
 			// actually added, so later rows move up.
 			if(phoneNumber != null && phoneNumber.length() > 0) {
 				adapter.add(mContext.getString(R.string.map_dialog_call) + phoneNumber);
 				mListCommandIds[i++] = CMD_CALL_ON_PHONE;
 			}
 			if(webSite != null && webSite.length() > 0) {
 				adapter.add(webSite);
 				mListCommandIds[i++] = CMD_BROWSE_WEB_SITE;
 			}
 		}
 		
		mCommandList.setAdapter(adapter);
		mCommandList.setOnItemClickListener(mClickListener);
 	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.map_dialog_dialog_title);
		setContentView(R.layout.map_dialog);
		
		mNameText = (TextView) this.findViewById(R.id.nameText);
		mAddress1Text = (TextView) this.findViewById(R.id.address1Text);
		mAddress2Text = (TextView) this.findViewById(R.id.address2Text);
		mQuality = (TextView) this.findViewById(R.id.qualityText);
		mSSIDText = (TextView) this.findViewById(R.id.ssidText);
		mCommandList = (ListView) this.findViewById(R.id.commandList);
		
		// Get saved data
		if (savedInstanceState != null) {
			// Restores the item put by onSaveInstanceState; the key is absent when none was shown.
			final Object obj = savedInstanceState.get(SAVED_LOCATION_KEY);

			if(obj != null) {
				mSavedLocation = (OverlayItemHotspot)obj;
			}
		}
		
		// A null argument keeps any restored item and still builds the command list, which is
		// empty when there is no item.
		this.refresh(null);
	}
	
	@Override
	public Bundle onSaveInstanceState() {
		
		final Bundle bundle = super.onSaveInstanceState();
		
		// Saving overlay location
		if(mSavedLocation != null) {
			// Only written when an item exists, matching the null check on read in onCreate.
			bundle.putParcelable(SAVED_LOCATION_KEY, mSavedLocation);
		}
        return bundle;
    }
	
	/**
	 * A null argument never clears the current item. Any hotspot field that is null leaves its
	 * view untouched, so the view keeps whatever text it already had.
	 */
	public void refresh(final OverlayItemHotspot savedLocation) {
		
		if(savedLocation != null) {
			mSavedLocation = savedLocation;
		}
		
		if(mSavedLocation != null) {
			
			mNameText.setText(mSavedLocation.getTitle());
			final Hotspot hs = mSavedLocation.getHotspot();
			
			final String address = hs.getAddress();

			if (address != null) {
				mAddress1Text.setText(address);
			}
			// Joins the parts with ", ", for example city "Austin", state "TX", zip null and
			// country "US" give "Austin, TX, US".
			final StringBuffer buf = new StringBuffer();

			if (hs.getCity() != null) {
				buf.append(hs.getCity());
			}
			if (hs.getState() != null) {
				buf.append(", ");
				buf.append(hs.getState());
			}
			if (hs.getZipcode() != null) {
				buf.append(", ");
				buf.append(hs.getZipcode());
			}
			if (hs.getCountry() != null) {
				buf.append(", ");
				buf.append(hs.getCountry());
			}
			if (buf.length() > 0) {
				mAddress2Text.setText(buf);
			}
			
			final Resources res = mContext.getResources();
			final String pricing = hs.getPricing();
			
			// Any pricing other than exactly "free" is labelled certified; free hotspots from
			// source "telnedex" are trusted and other free ones unverified. No label is set when
			// pricing is null.
			if (pricing != null) {
				if ("free".equals(pricing)) {
					if (hs.getSource().equals("telnedex")) {
						mQuality.setText(res.getString(R.string.map_dialog_quality_trusted_label));
					} else {
						mQuality.setText(res.getString(R.string.map_dialog_quality_unverified_label));
					}
				} else {
					mQuality.setText(res.getString(R.string.map_dialog_quality_certified_label));
				}
			}
			
			final String ssid = hs.getSSID();
			
			if (ssid != null) {
				mSSIDText.setText(ssid);
			}
		}
		updateCommandList();
	}
	
	/**
	 * Dismisses first, then passes the command for the clicked position together with the stored
	 * item.
	 */
	private class MyClickListener implements AdapterView.OnItemClickListener {
		
        @Override
        public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        	dismiss();
        	mTileOverlayManager.fireOnOverlayItemCommand(mListCommandIds[position], mSavedLocation);
        }
    }
}
