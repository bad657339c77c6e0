package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.MapLaunchAttributes;

import javax.inject.Inject;

/**
 * Informs the user that the maps feature needs the app to be allowed to use
 * cellular data, and lets the user enable it. The user is given the
 * opportunity to cancel.
 */
public final class MapsCellularVetoDialog extends DialogBase {
	//=========================================================================
	// Dialog creation
	//

	/** The DialogFragment class will search for a DialogFragment having this tag. */
	public static final String DIALOG_TAG_MAPS_CELL_DATA_VETO = "MapsCellDataVetoDialog";

	/**
	 * MapLaunchAttributes travels as a Parcelable in the arguments and is handed back unchanged to
	 * the host on OK.
	 */
	private static final String MAP_ATTRIBUTES_BUNDLE_KEY = "map_attributes";

	/**
	 * Returns an instance of this DialogFragment.
	 */
	public static MapsCellularVetoDialog newInstance(MapLaunchAttributes mapLaunchAttr) {
		MapsCellularVetoDialog dialog = new MapsCellularVetoDialog();

		//Create bundle for the dialog, and pass in dialog variations to modify layout.
		Bundle callingArgs = new Bundle();
		callingArgs.putParcelable(MAP_ATTRIBUTES_BUNDLE_KEY, mapLaunchAttr);
		dialog.setArguments(callingArgs);
		return dialog;
	}

	//=========================================================================
	// Dependency Injection
	//

	@Inject
	AppStatePreferences mStatePreferences;

	/**
	 * Both preference stores are injected from DialogBase.onAttach, before onCreateDialog runs.
	 */
	@Inject
	AppUIPreferences mUIPreferences;

	//=========================================================================
	// Dialog creation
	//

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Context context = requireContext();

		// Default attributes are built only when no arguments were set.
		MapLaunchAttributes mapLaunchAttr;

		Bundle callArguments = getArguments();
		if (callArguments == null) {
			//This should never happen - fall back to default attributes.
			mapLaunchAttr = new MapLaunchAttributes(false);
		} else {
			mapLaunchAttr = callArguments.getParcelable(MAP_ATTRIBUTES_BUNDLE_KEY);
		}

		// Lambdas can only capture effectively final locals.
		final MapLaunchAttributes finalMapLaunchAttr = mapLaunchAttr;

		String message = context.getResources().getString(
				R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_message);

		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		builder.setTitle(R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_title);

		// Add the buttons
		builder.setPositiveButton(
				R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_okButton,
				(dialog, id) -> {
					// Set user preference for allowing cellular data usage
					mUIPreferences.setAllowCellularData(true);

					// Set state preference capturing that the user has seen this dialog,
					// and has okayed the enabling of cellular access :
					mStatePreferences.setCellularDataMapsDependencyOKButton(true);

					//Set cellular usage in the SDK settings:
					TelnedexAppLayer telnedexAppLayer = TelnedexAppLayerFactory.instance();
					// The SDK instance may be null. The preferences above are stored either way,
					// and the listener is still called.
					if(telnedexAppLayer != null) {
						telnedexAppLayer.getNetworkMgmt().getSettings().setUseCellularForBackgroundTasks(true);
					}

					//Execute onClick for this dialog:
					mListener.onDialogPositiveClick(MapsCellularVetoDialog.this,
							finalMapLaunchAttr);
				});

		// Cancel only informs the host; no preference or SDK setting changes.
		builder.setNegativeButton(
				R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_cancelButton,
				(dialog, id) -> mListener.onDialogNegativeClick(MapsCellularVetoDialog.this));

		// Not cancelable, so back or outside taps cannot close it without one of the two
		// callbacks.
		builder.setCancelable(false);

		setCancelable(false);
		return builder.create();
	}
}
