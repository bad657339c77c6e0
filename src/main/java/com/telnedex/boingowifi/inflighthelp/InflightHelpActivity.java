/*
 * Screen that shows in-flight help pages in a WebView, chosen from an airline spinner. On creation
 * it loads a general help page. Picking a spinner item loads the localized asset whose file name
 * sits at the same index in a parallel string array. The label array and the file array must stay
 * in the same order.
 */
package com.telnedex.boingowifi.inflighthelp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.InflightHelpBinding;
import com.telnedex.boingowifi.utils.NothingSelectedSpinnerAdapter;

public class InflightHelpActivity extends BaseFragmentActivity {
    private InflightHelpBinding mBinding;
    private String []mAirlineFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate because its root view is passed to that
        // call.
        mBinding = InflightHelpBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, mBinding.getRoot());

        initializeToolbarWithDrawer(false);

        setToolbarTitle( R.string.menu_inflight_help );

	    // Entries line up one-to-one with the spinner labels in inflight_help_menu_items.
	    mAirlineFiles = getResources().getStringArray(R.array.inflight_help_menu_item_files);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.inflight_help_menu_items, R.layout.spinner_layout);
	    mBinding.airlineSpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.inflight_help_spinner_nothing_selected, this));

	    mBinding.airlineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				final TextView text = (TextView)parent.getChildAt(0);
				if (text != null)
				{
					text.setGravity(Gravity.CENTER);
				}
				// The row id, not pos, indexes the file array; an id outside it, such as -1, loads
				// nothing.
				int index = (int)id;	//	Get the index of the selected item in the list
				if (index >= 0 && index < mAirlineFiles.length)
				{
					String file = mMisc.getLocalizedAssetFilePath(InflightHelpActivity.this, mAirlineFiles[index]);
					mBinding.webView.loadUrl(file);
				}
			}
			public void onNothingSelected(AdapterView<?> parent)
			{
				return;
			}
		});

		WebSettings settings = mBinding.webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);

		// Lets media in the help pages start without a user tap.
		settings.setMediaPlaybackRequiresUserGesture(false);

		// The general page stays shown until an airline is picked.
		String file = mMisc.getLocalizedAssetFilePath(this, "inflight_help_general.html");
		mBinding.webView.loadUrl(file);

		mEventManager.onContentView("Inflight Help");
    }
}
