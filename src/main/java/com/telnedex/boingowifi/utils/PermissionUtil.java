package com.telnedex.boingowifi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnedex.boingowifi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// Handles permission requests and permission rationale flow. This permissions flow should be handled
// using an event-based system so all calling components can be notified of the status of permission
// requests.
public class PermissionUtil {
    private final EventBus mBus;
    /**
     * Copied from APP_PERMISSIONS at construction. Its order defines the indexes used by
     * APP_PERMISSIONS_REQUIRED and APP_PERMISSIONS_REQUIRED_ONE_OF.
     */
    private final String[] mPermsArray;

    // Event representing that every requested permission is already granted.
    public static final class RequestPermissionsResult {
        public final int mRequestCode;
        public final String[] mPermissions;
        public final int[] mGrantResults;

        RequestPermissionsResult(
                final int pRequestCode, final String[] pPermissions, final int[] pGrantResults) {
            super();

            this.mRequestCode = pRequestCode;
            this.mPermissions = pPermissions;
            this.mGrantResults = pGrantResults;
        }
    }

    // Event representing that user should be shown permissions rationale prior to showing
    // RequestPermissionsEvent
    public static final class ShowPermissionsRationaleEvent {
        public final int mRequestCode;
        public final String[] mPermissions;

        ShowPermissionsRationaleEvent(final int pRequestCode, final String[] pPermissions) {
            super();

            this.mRequestCode = pRequestCode;
            this.mPermissions = pPermissions;
        }
    }

    // This event indicates that the permissions have yet to be requested.
    public static final class RequestPermissionsEvent {
        public final int mRequestCode;
        public final String[] mPermissions;

        RequestPermissionsEvent(final int pRequestCode, final String[] pPermissions) {
            super();

            this.mRequestCode = pRequestCode;
            this.mPermissions = pPermissions;
        }
    }

    /**
     * Per-permission results in the same order as the queried array. Both arrays have that array's
     * length.
     */
    private static class PermissionsState {
        final int[] mGrantResults;
        final boolean[] mNeedsRationale;

        PermissionsState(final int[] pGrantResults, final boolean[] pNeedsRationale) {
            super();
            this.mGrantResults = pGrantResults;
            this.mNeedsRationale = pNeedsRationale;
        }
    }


    // Permissions the app asks for.
    static final private int REQUEST_CODE_APP_PERMISSIONS = 0;
    /**
     * Order matters: APP_PERMISSIONS_REQUIRED_ONE_OF refers to entries by position, so coarse and
     * fine location must stay at 0 and 1. The list is mutable because the constructor may append
     * to it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    static private final List<String> APP_PERMISSIONS =
            new ArrayList<>(
                Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                              Manifest.permission.ACCESS_FINE_LOCATION,
                              Manifest.permission.READ_PHONE_STATE
                             )
            );
    /**
     * Empty, so no single permission is mandatory and the denied count in deniedRequiredPermission
     * always stays 0.
     */
    static final private int[] APP_PERMISSIONS_REQUIRED = new int[] {};
    // Indexes into APP_PERMISSIONS (coarse and fine location) of which at least one must be granted.
    static final private int[] APP_PERMISSIONS_REQUIRED_ONE_OF = new int[] { 0, 1 };


    //Constructor
    public PermissionUtil(@NonNull final EventBus pBus){
        mBus = pBus;
        // WRITE_EXTERNAL_STORAGE is only requested up to API level 28 (P).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            @SuppressWarnings("ConstantConditions")
            final String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // Appended last so the location entries keep indexes 0 and 1.
            APP_PERMISSIONS.add(writeStorage);
        }
        mPermsArray = APP_PERMISSIONS.toArray(new String[APP_PERMISSIONS.size()]);
    }

    /**
     * Checks the permissions the app needs and posts the matching event.
     */
    public void checkAppPermissions(@NonNull final Activity pActivity) {
        checkPermissions(pActivity, REQUEST_CODE_APP_PERMISSIONS, mPermsArray);
    }

    /**
     * Handles checking for, requesting, and (if necessary) showing the user, a rationale for
     * a set of permissions a component requires.
     *
     * @param pActivity The activity that is calling checkPermissions.
     * @param pRequestCode The integer request code originally supplied to
     *                     ActivityCompat.requestPermissions(), allowing you to identify who this
     *                     result came from.
     * @param pPermissions The requested permissions. Never null.
     */
    private void checkPermissions(
            @NonNull final Activity pActivity,
            final int pRequestCode,
            @NonNull final String[] pPermissions) {
        // Gather information about current state of permission grant/show rationale.
        final PermissionsState permsStatus = analyzePermissions(pActivity, pPermissions);

        // Grant is checked first, so a fully granted set never shows a rationale. Rationale comes
        // before request. An empty array counts as all granted.
        if (allPermissionsGranted(permsStatus)) {
            // Return back results.
            mBus.post(
                new RequestPermissionsResult(
                    pRequestCode, pPermissions, permsStatus.mGrantResults));
        } else if (anyPermissionNeedsRationale(permsStatus)) {
            // Show Rationale that we need permissions.
            mBus.post(
                new ShowPermissionsRationaleEvent(pRequestCode, pPermissions));
        } else {
            // Request the permissions.
            mBus.post(new RequestPermissionsEvent(pRequestCode, pPermissions));
        }
    }

    /**
     * Constructs a PermissionsState object, which contains response state gathered from an
     * Activity regarding a set of permission requests.
     *
     * @param pActivity The activity that it's asking for the permission.
     * @param pPermissions The permissions to query an Activity about.
     * @return PermissionsState - The response state to the corresponding permission group.
     */
    private PermissionsState analyzePermissions(
            @NonNull final Activity pActivity, @NonNull final String[] pPermissions) {
        final PermissionsState permState =
                new PermissionsState(new int[pPermissions.length], new boolean[pPermissions.length]);
        for (int i = 0; i < pPermissions.length; i++) {
            permState.mGrantResults[i] =
                    ContextCompat.checkSelfPermission(pActivity, pPermissions[i]);
            // This is false both before the first request and after a permanent denial, so both
            // cases post RequestPermissionsEvent.
            permState.mNeedsRationale[i] =
                ActivityCompat.shouldShowRequestPermissionRationale(pActivity, pPermissions[i]);
        }
        return permState;
    }

    /**
     * Is every permission requested been granted?
     *
     * @param pPermState The response state to the corresponding permission request.
     * @return boolean checking each permission in PermissionsState for PERMISSION_GRANTED. True if
     * every permission has been granted, false otherwise.
     */
    private boolean allPermissionsGranted(@NonNull final PermissionsState pPermState) {
        for (final int result : pPermState.mGrantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does any permission need to show its rationale?
     *
     * @param pPermState The response state to the corresponding permission request.
     * @return True if there exists at least one permission response with the user that requires its
     * rationale to be shown. False otherwise.
     */
    private boolean anyPermissionNeedsRationale(@NonNull final PermissionsState pPermState) {
        for (final boolean needsRationale : pPermState.mNeedsRationale) {
            if (needsRationale) {
                return true;
            }
        }
        return false;
    }

    /**
     * Is at least one of the required permissions denied?
     *
     * @param pPermissions The result of the user response for a set of requested permissions.
     * @param pGrantResults User responses to each permission requested.
     * @return True if a permission has been denied, false otherwise.
     */
    private boolean deniedRequiredPermission(
            @NonNull final String[] pPermissions, @NonNull final int[] pGrantResults) {
        // Counts denied permissions listed in APP_PERMISSIONS_REQUIRED. Permissions not found in
        // mPermsArray are skipped.
        int requiredDenied = 0;
        for (int indexResults = 0; indexResults < pPermissions.length; indexResults++) {
            final int indexCheckPerm =
                findPermission(pPermissions[indexResults], mPermsArray);

            // Check all requested permissions are still in the list of checked permissions.
            // Otherwise we got invalid request from caller Activity.
            if (indexCheckPerm >= 0) {
                //Verify if denied permission is in the list of required permissions
                if (isIndexed(indexCheckPerm, APP_PERMISSIONS_REQUIRED)
                    && (pGrantResults[indexResults] == PackageManager.PERMISSION_DENIED)) {
                    requiredDenied++;
                }
            }
        }

        // Counts granted permissions from the one-of group (coarse or fine location).
        int requiredOneOfAccepted = 0;
        for (int indexResults = 0; indexResults < pPermissions.length; indexResults++) {
            final int indexCheckPerm =
                findPermission(pPermissions[indexResults], mPermsArray);

            // Check all requested permissions are still in the list of checked permissions.
            // Otherwise we got invalid request from caller Activity.
            if (indexCheckPerm >= 0) {
                //Verify if granted permission is in the list of one-of required permissions
                if (isIndexed(indexCheckPerm, APP_PERMISSIONS_REQUIRED_ONE_OF)
                    && (pGrantResults[indexResults] == PackageManager.PERMISSION_GRANTED)) {
                    requiredOneOfAccepted++;
                }
            }
        }
        // Example: coarse denied and fine granted gives 0 denied and 1 accepted, so false. Both
        // denied, or an empty pPermissions, gives 0 accepted, so true. pGrantResults needs at
        // least pPermissions.length entries.
        return ((requiredDenied > 0) || (requiredOneOfAccepted < 1));
    }


    /**
     * Handles returning the results of a permission request by an Activity.
     *
     * This should be called in the callback from
     * ActivityCompat.OnRequestPermissionsResultCallback
     * and also the Activity should be instance of this callback.
     *
     *
     * @param pActivity The Activity that is calling this function.
     * @param pRequestCode The request code specific to the caller of this function. The request
     *                     code is an int originally supplied to ActivityCompat.requestPermissions(),
     *                     allowing you to identify who this result came from.
     * @param pPermissions The permissions that have been requested.
     * @param pGrantResults The grant results for the corresponding permissions which is either
     * {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}.
     * Never null.
     */
    public void onRequestPermissionsResult(
            @NonNull final Activity pActivity,
            final int pRequestCode,
            @NonNull final String[] pPermissions,
            @NonNull final int[] pGrantResults) {
        // Only the app request code is handled and other codes are ignored. No event is posted
        // here; the only effect is the toast.
        switch (pRequestCode) {
            case REQUEST_CODE_APP_PERMISSIONS:
                if (deniedRequiredPermission(pPermissions, pGrantResults)) {
                    Toast.makeText(pActivity,
                            R.string.required_permission_denied,
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gets index of given permission in the array to be checked.
     *
     * @param pCheckArray Array of checked permissions.
     * @param pPermission Permission to check.
     * @return Index of permission in the pCheckArray in the event its contained, -1 otherwise.
     */
    private int findPermission(
            @NonNull final String pPermission, @NonNull final String[] pCheckArray) {
        for(int indexCheckArray = 0; indexCheckArray < pCheckArray.length; ++indexCheckArray) {
            // Exact, case-sensitive match that returns the first index. Elements of pCheckArray
            // must be non-null.
            if (pCheckArray[indexCheckArray].equals(pPermission)) {
                return indexCheckArray;
            }
        }

        return -1; //Did not find permission
    }

    /**
     * Helper for array with index.
     * @param pIndex index to find in array.
     * @param pIndexedArray Array of indexes.
     * @return true if pIndex is in pIndexedArray, false otherwise.
     */
    private boolean isIndexed(final int pIndex, @NonNull final int[] pIndexedArray) {
        boolean isIndexed = false;
        for (final int element : pIndexedArray) {
            if (pIndex == element) {
                isIndexed = true;
                break;
            }
        }
        return isIndexed;
    }

    /**
     * Checks location permission by checking if it's either fine or coarse.
     *
     * @param pActivity The activity that is checking for Location permission
     * @return Whether Location permission is granted.
     */
    public boolean haveLocationPermission(@NonNull final Activity pActivity) {
        // Returns true if either one is granted.
        return haveAtLeastOnePermission(
                pActivity,
                new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * Checks if we have at least one of the permissions.
     *
     * @param pActivity The activity
     * @param pPermissions The permissions list
     * @return Whether we have at least one permission
     */
    private boolean haveAtLeastOnePermission(@NonNull final Activity pActivity,
                                             @NonNull final String[] pPermissions) {
        // An empty array returns false.
        for (final String permission: pPermissions) {
            if (ContextCompat.checkSelfPermission(pActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                // Stop at the first granted permission.
                return true;
            }
        }
        return false;
    }
}
