/*
 * Lists saved offline map regions and lets the user load, rename, delete or update them, asking
 * for the actual work by posting events on the shared EventBus. onCreate builds the list from
 * OfflineMapsManager, indexes items by region key, and registers mBusEventHandler so refresh,
 * error and progress events flow back into the screen. Dialogs go through AlertDialogUtils, whose
 * result ID tells onPositiveButtonClicked which action to run on mOfflineMapsItem. While an update
 * runs, toggleControls covers the list with an overlay, blocks back and up navigation and shows
 * progress until a refresh or error clears it.
 */
package com.telnedex.hotspotmap;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.OfflineMapsListLayoutBinding;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class OfflineMapsActivity extends BaseFragmentActivity implements View.OnClickListener,
        OfflineMapsAdapter.OnOfflineMapItemClickListener, AlertDialogUtils.OnAlertDialogUtilsClickListener {
    private final static String TAG = "OFFMAPACT";

    /**
     * Maps region key name to item and is rebuilt by refreshList; it is used only for the
     * duplicate display-name check when renaming.
     */
    private HashMap<String, OfflineMapsItem> mOfflineMapsItemMap;
    private OfflineMapsListLayoutBinding mBinding;
    private OfflineMapsAdapter mAdapter;
    private AlertDialogUtils mAlertDialogUtils;
    @Inject
    OfflineMapsManager mOfflineMapsManager;
    @Inject
    MapPreferences mMapPreferences;
    /**
     * True from the moment an update is confirmed until toggleControls(false) runs; it gates item
     * clicks and the back button.
     */
    private boolean mUpdateInProgress;
    /**
     * The item the current dialog refers to; it is set before each dialog opens so the button
     * callbacks act on the right map.
     */
    private OfflineMapsItem mOfflineMapsItem;
    private BroadcastReceiver mBroadcastConnectivityReceiver;
    /**
     * Starts true and changes only on connectivity broadcasts, which arrive only between onResume
     * and onPause; it enables or disables the update menu option.
     */
    private boolean mIsNetworkAvailable;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The binding must exist before super.onCreate because its root view is passed to the base
        // class there.
        mBinding = OfflineMapsListLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, mBinding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.telnedex_main_color)));
            getSupportActionBar().setTitle(getResources().getString(R.string.offline_maps_title));
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The stored CHS update time, -1 if never set, is read once here and handed to the
        // adapter.
        mAdapter = new OfflineMapsAdapter(this, mMapPreferences.getCHSUpdateDate());
        mAlertDialogUtils = new AlertDialogUtils(this, this);

        mAdapter.setOnItemClickListener(this);
        mBinding.textViewSelectMap.setOnClickListener(this);
        mBinding.cancelUpdateButton.setOnClickListener(this);

        mOfflineMapsItemMap = new HashMap<>();
        mBinding.offlineMapsRecyclerView.setHasFixedSize(true);
        mBinding.offlineMapsRecyclerView.setLayoutManager(layoutManager);
        mBinding.offlineMapsRecyclerView.setAdapter(mAdapter);
        // Registered here and unregistered in onDestroy, so bus events still reach the screen
        // while it is paused. mBusEventHandler is an instance field initializer, so it is already
        // built when onCreate runs even though it is declared further down.
        mBus.register(mBusEventHandler);

        // refreshList ends with toggleControls(false), so the screen starts with the overlay
        // hidden and the controls enabled.
        refreshList();
        mIsNetworkAvailable = true;

        // Created once here but registered only while resumed; only the connectivity action
        // updates the flag.
        mBroadcastConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    mIsNetworkAvailable = mMisc.isNetworkAvailable(context);
                }
            }
        };

        mLogger.logD(TAG, "Total Tile Count: " + mMapPreferences.getOfflineMapsTileCount());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the update overlay and controls to match the current update state each time the
        // screen resumes.
        toggleControls(mUpdateInProgress);

        // Registered here and unregistered in onPause, keeping the pair balanced across each
        // resume and pause.
        if(mBroadcastConnectivityReceiver != null) {
            registerReceiver(mBroadcastConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mBroadcastConnectivityReceiver != null) {
            unregisterReceiver(mBroadcastConnectivityReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mBus.unregister(mBusEventHandler);

        if (mAlertDialogUtils != null) {
            mAlertDialogUtils.onDestroy();
            mAlertDialogUtils = null;
        }
    }

    /**
     * toggleOff true means an update is running: it shows the overlay, progress bar, labels and
     * cancel button and disables the list and select-map control, and false reverses all of it. It
     * also records the state in mUpdateInProgress, so callers need not set that separately.
     */
    private void toggleControls(final boolean toggleOff) {
        mBinding.transparentView.setVisibility(toggleOff ? View.VISIBLE : View.INVISIBLE);
        mUpdateInProgress = toggleOff;
        mBinding.textViewSelectMap.setEnabled(!toggleOff);
        mBinding.offlineMapsRecyclerView.setEnabled(!toggleOff);
        mAdapter.enableControls(!toggleOff);
        mBinding.progressBar.setVisibility(toggleOff ? View.VISIBLE : View.INVISIBLE);
        mBinding.textUpdateLabel.setVisibility(toggleOff ?  View.VISIBLE : View.INVISIBLE);
        mBinding.textProgress.setVisibility(toggleOff ? View.VISIBLE : View.INVISIBLE);
        mBinding.cancelUpdateButton.setVisibility(toggleOff ? View.VISIBLE : View.INVISIBLE);

        if (toggleOff) {
            // Raises the progress widgets above transparentView so the overlay does not hide them.
            mBinding.progressBar.bringToFront();
            mBinding.textUpdateLabel.bringToFront();
            mBinding.cancelUpdateButton.bringToFront();
            mBinding.textProgress.bringToFront();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!toggleOff);
        }

        // Rebinds every row so the adapter's new enabled state shows on rows already on screen.
        mAdapter.notifyDataSetChanged();
    }

    @SuppressLint("StringFormatInvalid")
    private void displayAlertDialog(final OfflineMapsItem offlineMapsItem, final int stringID) {
        String posButtonText = getResources().getString(R.string.cancel_button_text);
        String negButtonText;
        String title;
        mOfflineMapsItem = offlineMapsItem;

        switch (stringID) {
            case R.string.offline_maps_error_region_empty:
            case R.string.offline_maps_error_region_exists: {
                title = getResources().getString(R.string.offline_maps_error_title);
                negButtonText = getResources().getString(R.string.button_ok);
                break;
            }
            case R.string.offline_maps_update_map_msg:
                title = getResources().getString(R.string.offline_maps_update_map_title);
                negButtonText = getResources().getString(R.string.account_info_sign_out_dialog_positive_button);
                break;
            case R.string.offline_maps_delete_map_msg:
                title = getResources().getString(R.string.offline_maps_delete_map_title);
                negButtonText = getResources().getString(R.string.account_info_sign_out_dialog_positive_button);
                break;
            default: {
                title = getResources().getString(R.string.offline_maps_error_title);
                negButtonText = getResources().getString(R.string.button_try_again);
                break;
            }
        }

        mAlertDialogUtils.showAlertDialog(title, negButtonText, posButtonText, stringID, offlineMapsItem.getDisplayName());
    }

    private void displayAlertDialogRenameMap(final OfflineMapsItem offlineMapsItem) {
        final String title = getResources().getString(R.string.offline_maps_rename_map_title);
        final String negButtonText = getResources().getString(R.string.button_save);
        final String posButtonText = getResources().getString(R.string.button_cancel);

        mOfflineMapsItem = offlineMapsItem;
        // The confirmation is handled in onPositiveButtonClicked under
        // AlertDialogUtils.OFFLINE_REASON_EDIT_TEXT, which reads the entered text.
        mAlertDialogUtils.showAlertDialogWithEditText(title, negButtonText, posButtonText);
    }

    /**
     * Also records the value in mProgress, which onUpdateProgressEvent compares against; e.g. 42
     * shows "42%".
     */
    private void updateProgressText(final int progress) {
        final String updateText =  progress + "%";
        mProgress = progress;
        mBinding.textProgress.setText(updateText);
    }

    /**
     * Linear scan over all items comparing display names with case-sensitive equals, skipping null
     * entries, so "Home" and "home" count as different names.
     */
    private boolean offlineMapsItemExists(final String mapName) {
        boolean mapExists = false;
        for (String key : mOfflineMapsItemMap.keySet()) {
            OfflineMapsItem offlineMapsItem = mOfflineMapsItemMap.get(key);
            if (offlineMapsItem != null) {
                if (mapName.equals(offlineMapsItem.getDisplayName())) {
                    mapExists = true;
                    break;
                }
            }
        }

        return mapExists;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewSelectMap: {
                // Tells the map screen to show its offline-map controls before this screen closes.
                mBus.post(new HotspotMapOffline.ToggleOfflineMapsControlsEvent(true));
                finish();
                break;
            }
            case R.id.cancelUpdateButton: {
                // Clearing the flag and refreshing before posting the cancel leaves the list
                // re-read from OfflineMapsManager and unlocked before the update is told to stop.
                mUpdateInProgress = false;
                refreshList();
                mBus.post(new CancelUpdateOfflineMapEvent());
                break;
            }
        }
    }

    private void refreshList() {
        // Both the lookup map and the adapter are emptied first so removed regions do not linger;
        // an item whose key repeats overwrites the earlier entry in the map.
        mOfflineMapsItemMap.clear();
        mAdapter.removeAll();
        mAdapter.updateItemList(mOfflineMapsManager.getOfflineMapsItemList());
        for (OfflineMapsItem item : mOfflineMapsManager.getOfflineMapsItemList()) {
            mOfflineMapsItemMap.put(item.getRegionKeyName(), item);
        }
        mAdapter.notifyDataSetChanged();
        toggleControls(false);
        mLogger.logD(TAG, "Total Tile Count: " + mMapPreferences.getOfflineMapsTileCount());

    }

    private void deleteItem(final OfflineMapsItem offlineMapsItem) {
        // Removes the row at once, then posts the region key name so the stored region can be
        // deleted by the event's subscriber.
        mAdapter.removeItem(offlineMapsItem);
        mBus.post(new DeleteOfflineMapEvent(offlineMapsItem.getRegionKeyName()));
    }

    private void renameOfflineMap(final OfflineMapsItem offlineMapsItem, final String newName) {
        mOfflineMapsManager.renameOfflineMapsObject(offlineMapsItem.getRegionKeyName(), newName);

        // -1 means the adapter no longer holds the item, so no row is refreshed.
        final int itemPosition = mAdapter.getItemPosition(offlineMapsItem.getRegionKeyName());
        if (itemPosition != -1) {
            mAdapter.notifyItemChanged(itemPosition);
        }
    }

    /**
     * Highest progress shown for the current update; it is reset to 0 when an update starts.
     */
    private int mProgress = 0;

    @Override
    public void onBackPressed() {

        // Back presses are ignored while an update runs, and the map-controls event is posted only
        // when the screen actually closes.
        if (!mUpdateInProgress) {
            super.onBackPressed();

            mBus.post(new HotspotMapOffline.ToggleOfflineMapsControlsEvent(false));
        }
    }

    @Override
    public void onItemClick(final OfflineMapsItem offlineMapsItem, final boolean selectMenuOption, final Button button) {

        if (!mUpdateInProgress) {
            // selectMenuOption true means the row's menu button was pressed; false means the row
            // itself was pressed, which tries to open the map.
            if (selectMenuOption) {
                PopupMenu offlineMapsPopupMenu = new PopupMenu(this, button);
                Menu menu = offlineMapsPopupMenu.getMenu();
                MenuInflater inflater = offlineMapsPopupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_offline_maps, menu);

                MenuItem menuItem = offlineMapsPopupMenu.getMenu().findItem(R.id.offline_maps_menu_option_update);
                if(menuItem != null) {
                    // Updating needs a connection, so the option is disabled while the last
                    // broadcast reported no network.
                    menuItem.setEnabled(mIsNetworkAvailable);
                }

                offlineMapsPopupMenu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if (id == R.id.offline_maps_menu_option_rename) {
                        displayAlertDialogRenameMap(offlineMapsItem);
                    } else if (id == R.id.offline_maps_menu_option_delete) {
                        displayAlertDialog(offlineMapsItem, R.string.offline_maps_delete_map_msg);
                    } else if (id == R.id.offline_maps_menu_option_update) {
                        displayAlertDialog(offlineMapsItem, R.string.offline_maps_update_map_msg);
                    }
                    return false;
                });

                offlineMapsPopupMenu.show();
            } else {
                final long chsUpdateTime = mMapPreferences.getCHSUpdateDate();
                final long mapDownloadTime = offlineMapsItem.getDownloadTime();
                // A map is loaded only if it was downloaded after the last CHS update; e.g.
                // download time 1700 against update time 1500 loads, while an equal or older time
                // prompts for an update. With no update recorded (-1), any non-negative download
                // time loads.
                if (mapDownloadTime > chsUpdateTime) {
                    mBus.post(new LoadOfflineMapEvent(offlineMapsItem));
                    finish();
                } else {
                    displayAlertDialog(offlineMapsItem, R.string.offline_maps_update_map_msg);
                }
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(final int modalResultID) {

        switch (modalResultID) {
            case R.string.offline_maps_error_region_empty: {
                break;
            }
            case R.string.offline_maps_error_region_exists: {
                break;
            }
            case R.string.offline_maps_update_map_msg: {
                // The network is checked again because this confirmation can also come from the
                // load path, where no menu option was checked.
                if(mMisc.isNetworkAvailable(this)) {
                    toggleControls(true);

                    // The progress title is a format string filled with the map's display name.
                    final String updateText = String.format(getResources().getString(R.string.offline_maps_update_progress_title), mOfflineMapsItem.getDisplayName());
                    mBinding.textUpdateLabel.setText(updateText);

                    updateProgressText(0);
                    // Progress is zeroed before posting so that progress events from the new
                    // update pass the greater-than check.
                    mBus.post(new UpdateOfflineMapEvent(mOfflineMapsItem));
                } else {
                    Utils.showAlertDialog(this, R.string.map_dialog_no_inet_title, R.string.map_dialog_no_inet_message);
                }
                break;
            }
            case R.string.offline_maps_delete_map_msg: {
                // mOfflineMapsItem was set by displayAlertDialog when the delete confirmation
                // opened.
                deleteItem(mOfflineMapsItem);
                break;
            }
            case R.string.offline_maps_remove_chs_msg: {
                break;
            }
            case AlertDialogUtils.OFFLINE_REASON_EDIT_TEXT: {
                final String newName = mAlertDialogUtils.getTextEntered();
                // An empty name is rejected first, then a name already used by any map; each
                // reopens an error dialog for the same item, otherwise the rename is saved.
                if (newName.length() == 0) {
                    displayAlertDialog(mOfflineMapsItem, R.string.offline_maps_error_region_empty);
                } else if (offlineMapsItemExists(newName)) {
                    displayAlertDialog(mOfflineMapsItem, R.string.offline_maps_error_region_exists);
                } else {
                    renameOfflineMap(mOfflineMapsItem, newName);
                }
                break;
            }
            default: {
                // Unlisted IDs come from the try-again error dialog, so this restarts the update
                // for the same item.
                toggleControls(true);
                updateProgressText(0);
                mBus.post(new UpdateOfflineMapEvent(mOfflineMapsItem));
            }
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        /*no-op*/
    }

    private final Object mBusEventHandler = new Object() {
        @Subscribe
        public void onRefreshListEvent(HotspotMapOffline.RefreshListEvent event) {
            refreshList();
        }

        @Subscribe
        public void onDisplayErrorMessageEvent(HotspotMapOffline.DisplayErrorMessageEvent event) {
            // Unlocks the controls before the error shows, so a retry from the dialog can lock
            // them again.
            toggleControls(false);
            displayAlertDialog(event.mItem, event.mErrorReason);
        }

        @Subscribe
        public void onUpdateProgressEvent(HotspotRegion.UpdateProgressEvent event) {
            // Only increases are shown; e.g. after 40, an event carrying 35 is ignored.
            if (event.mProgress > mProgress) {
                updateProgressText(event.mProgress);
            }
        }

    };

    /**
     * Bus events posted by this screen; each carries only what its subscriber needs to act.
     */
    static final class UpdateOfflineMapEvent {
        final OfflineMapsItem mItem;

        UpdateOfflineMapEvent(final OfflineMapsItem item) {
            mItem = item;
        }
    }

    /**
     * Carries no data; posting it asks the running update to stop.
     */
    static final class CancelUpdateOfflineMapEvent {
    }

    /**
     * Carries the region key name, not the display name.
     */
    static final class DeleteOfflineMapEvent {
        final String mMapName;

        DeleteOfflineMapEvent(final String mapName) {
            mMapName = mapName;
        }
    }

    static final class LoadOfflineMapEvent {
        final OfflineMapsItem mMapItem;

        LoadOfflineMapEvent(final OfflineMapsItem mapItem) {
            mMapItem = mapItem;
        }
    }

}
