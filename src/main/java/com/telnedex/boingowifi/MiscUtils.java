/*
 * Prepares the app's on-disk data on a fresh install or after a version change, returns stored
 * paths and the installed version, forwards trace text to the BAL, and builds the app's alert
 * dialogs. createFoldersAndCopyAppFiles is the setup entry point. It checks the bal resource for a
 * debugging flag, waits briefly for external storage and picks the data and log folders. On a
 * fresh install or version change it then copies raw resources and offline assets into place
 * before committing all preference edits at once. appDataDir and appLogDir only read back what was
 * stored, so they return null when nothing has been stored yet. Each dialog method shows its
 * dialog at once, returns it, and reports the user's choice through AlertDialogEventHandler as a
 * dialog type plus two flags.
 */
package com.telnedex.boingowifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Static helpers for first-run setup, stored paths and versions, trace logging and the app's alert
 * dialogs. Every preference read or written here lives in the "TelnedexWiFiSettings" file.
 */
public class MiscUtils
{
	/**
	 * Module name sent with every trace line written through traceLogMessage.
	 */
	private static final String MODULE = "UI";
	private static final String TAG = "MiscUtils";
	/**
	 * Cached by the first traceLogMessage call that finds an app layer; while the factory returns
	 * no instance it stays null and trace text is dropped.
	 */
	private static BaseServicesMgmt mBaseServicesMgmt = null;
	/**
	 * Paths relative to the offline assets folder; copyUpdateableOfflineContent copies each one to
	 * the same relative path under <dataDir>/updateable, so the large, large2 and medium
	 * subfolders are recreated there.
	 */
	private static final String[] UPDATEABLE_CONTENT =
	{
		"large" + File.separator + "hj-bubble-lndscp.jpg",
		"large" + File.separator + "hj-bubble-prtrt.jpg",
		"large2" + File.separator + "hj-bubble-lndscp.jpg",
		"large2" + File.separator + "hj-bubble-prtrt.jpg",
		"medium" + File.separator + "hj-bubble-lndscp.jpg",
		"medium" + File.separator + "hj-bubble-prtrt.jpg",
		"additional_charges_aircell_android.html",  
		"cdot.gif",
		"logo-bar-lndscp.png",
		"logo-bar-prtrt.png",
		"logo-lndscp.png",
		"logo-prtrt.png",
		"m-android-horiz-button-sprite.png",
		"m-med-device-button-sprite.png",
		"membership-android-lrg.css",
		"membership-android-lrg2.css",
		"membership-android-med.css",
		"pricing_chart_aircell_android.html"
	};
	
	/**
	 * The meaning of the two flags depends on the dialog type: the account dialog passes
	 * true,false on Cancel or back, and on OK passes false plus whether both fields were filled
	 * in, while the maps warning passes its mapsView and gotoLocation arguments straight through.
	 */
	public interface AlertDialogEventHandler
	{
		public void onDismiss(TelnedexWiFiConstants.DialogType type, boolean cancel, boolean mapsView);
	}

	/**
	 * Looks up the services object lazily, so calls made before the app layer exists are silently
	 * dropped and later calls pick it up; once cached it is never refreshed.
	 */
	public static void traceLogMessage(String text)
	{
		TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
		if (mBaseServicesMgmt == null && appLayer != null)
			mBaseServicesMgmt = appLayer.getBaseServicesMgmt();
		if (mBaseServicesMgmt != null)
			mBaseServicesMgmt.writeTrace(MODULE, text);
	}

	/**
	 * Returns the data folder saved by createFoldersAndCopyAppFiles, or null when none has been
	 * stored yet.
	 */
	public static String appDataDir(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		return preferences.getString("data_dir", null);
	}

	/**
	 * Returns the log folder saved by createFoldersAndCopyAppFiles or forceTraceLoggingOn; null
	 * when storage was not mounted or no boingologs folder existed at setup.
	 */
	public static String appLogDir(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		return preferences.getString("log_dir", null);
	}
	
	/**
	 * Returns the installed package's versionName, or null when the package lookup fails; setup
	 * compares this with the stored app_version to detect upgrades.
	 */
	public static String applicationVersion(Context context)
	{
		String version = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		
        try
        {
        	packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        catch (Resources.NotFoundException e)
        {
        }
        
        if (packageInfo != null)
        	version = packageInfo.versionName;

        return version;
	}

	/**
	 * Streams a raw resource into copyFile in 2000-byte chunks, replacing any existing content;
	 * the destination folder must already exist or opening the output stream throws
	 * FileNotFoundException.
	 */
	public static void copyResourceToFile(Context context, int resourceId, File copyFile) throws FileNotFoundException, IOException, NullPointerException
	{
		int bytesRead = 0;
		byte[] buffer = new byte[2000];
		
		BufferedInputStream bufferedReader = new BufferedInputStream(context.getResources().openRawResource(resourceId));
		BufferedOutputStream bufferedWriter = null;
		try
		{
			bufferedWriter = new BufferedOutputStream(new FileOutputStream(copyFile));
			while (true)
			{
				bytesRead = bufferedReader.read(buffer);
				if (bytesRead == -1)
					break;
				bufferedWriter.write(buffer, 0, bytesRead);
			}
			bufferedWriter.flush();
		}
		finally
		{
			// The nested finally closes the resource stream even if closing the file stream
			// throws; the writer is still null when opening the file failed.
			try
			{
				if (bufferedWriter != null)
					bufferedWriter.close();
			}
			finally
			{
				bufferedReader.close();
			}
		}
	}
	
	/**
	 * Joins destDir and copyFileName into a File; the same folder-must-exist rule applies.
	 */
	public static void copyResourceToFile(Context context, int resourceId, String destDir, String copyFileName) throws FileNotFoundException, NullPointerException, IOException
	{
		File copyFile = new File(destDir, copyFileName);
		copyResourceToFile(context, resourceId, copyFile);
	}
	
	/**
	 * Copies each UPDATEABLE_CONTENT entry from assets/offline/<entry> to
	 * <dataDir>/updateable/<entry>. An entry with no asset is skipped and the loop goes on, while
	 * any other IOException stops the copy and propagates to setup.
	 */
	private static void copyUpdateableOfflineContent(Context context, String dataDir) throws NullPointerException, IOException
	{
		final int BUFFER_LENGTH = 1024;
		InputStream fromAssets = null;
		OutputStream toData = null;
		try 
		{
			String dataDirUpdateable = dataDir + File.separator + "updateable";
			AssetManager assetMgr = context.getAssets();
			 
			for (int i = 0; i < UPDATEABLE_CONTENT.length; i++) 
			{
				String offlineFileName = "offline" + File.separator + UPDATEABLE_CONTENT[i];
				
				try
				{
					byte[] buffer = new byte[BUFFER_LENGTH];
					int length = -1;
					fromAssets = assetMgr.open(offlineFileName);
					// For large/hj-bubble-lndscp.jpg this creates <dataDir>/updateable/large;
					// mkdirs does nothing when the folder already exists.
					new File(dataDirUpdateable + File.separatorChar + UPDATEABLE_CONTENT[i]).getParentFile().mkdirs();
					toData = new FileOutputStream(dataDirUpdateable + File.separatorChar + UPDATEABLE_CONTENT[i]);
					
					while ((length = fromAssets.read(buffer)) != -1)
						toData.write(buffer, 0, length);					
				}
				catch (FileNotFoundException e)
				{
					// A missing file is skipped.
				}
				finally
				{
					if (fromAssets != null) 
						fromAssets.close();
					if (toData != null) 
					{
						toData.flush();
						toData.close();
					}
				}	
			}
		}
		finally 
		{
			if (fromAssets != null) 
				fromAssets.close();
			if (toData != null) 
			{
				toData.flush();
				toData.close();
			}
		}		
	}
	
	/**
	 * Every preference edit goes through one editor that is committed only at the end. If any copy
	 * throws, none of this call's changes, log_dir included, are saved, and the next call retries
	 * the whole setup.
	 */
	public static void createFoldersAndCopyAppFiles(Context context) throws FileNotFoundException, NullPointerException, IOException
	{
		// Read first because it decides below whether the data folder is on external storage or in
		// the private app folder.
		boolean debuggingEnabled = isDebuggingEnabled(context);

		// One last check to make sure the SD card is mounted, if it
		// is not, the BAL will not be able to create log files. 
		waitForSDCardMount();
		
		SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Get the sdcard development folder ready for the log files.
		// When developing, store the log files on the sdcard...
		String logLocation = null;
		// log_dir is only filled in when external storage is mounted and a boingologs folder
		// already exists there; this method never creates that folder, so otherwise null is
		// stored.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File logDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "boingologs");
			if (logDirectory.exists() && logDirectory.isDirectory())
				logLocation = logDirectory.getAbsolutePath();		
		}
		editor.putString("log_dir", logLocation);

		// Retrieve the system settings folder name for our application.  If we're
		// in debugging mode, we'll use a specific folder on the sdcard.
		String telnedexDataDir = null;
		// In debug mode data lives in boingodata on external storage; otherwise it goes in the
		// private folder returned by getDir("telnedex").
		if (debuggingEnabled)
		{ 
			telnedexDataDir = Environment.getExternalStorageDirectory() + File.separator + "boingodata";
			
			// Attempt to create the necessary debugging directory on sdcard used
			// for our application data...
			new File(telnedexDataDir).mkdirs();
		}
		else
		{		
			telnedexDataDir = context.getDir("telnedex", Context.MODE_PRIVATE).getAbsolutePath();
		}
		
		// datastore sits under the data folder and receives the store files copied below.
		String telnedexSystemDir = new String(telnedexDataDir + File.separator + "datastore");
		File systemDirectory = new File(telnedexSystemDir);

		// Create the datastore folder and copy the default files on first
		// run or after a version change.
		String basePreviousAppVersion = preferences.getString("app_version", null);
		// Setup runs when the created flag is missing, when no version was stored, or when the
		// stored version differs from the installed one, ignoring case. For example, stored "2.1"
		// with installed "2.2" reruns it and records "2.1" as app_previous_version, while "2.2"
		// against "2.2" with the flag set goes straight to commit.
		if (((preferences.getBoolean("app_dirs_created", false) == false) || (basePreviousAppVersion == null)) ||
			// In case we upgraded from a previous version....
			((basePreviousAppVersion != null) &&
			(basePreviousAppVersion.equalsIgnoreCase(MiscUtils.applicationVersion(context)) == false)))
		{
			// data_dir is only written here, so it keeps the folder chosen on the last setup run
			// even if the debugging state changes without a version change.
			editor.putString("data_dir", telnedexDataDir);
			editor.putString("app_previous_version", basePreviousAppVersion);
			editor.putString("app_version", MiscUtils.applicationVersion(context));
			
			// Connect to free networks is turned on.
			editor.putBoolean(context.getResources().getString(R.string.pref_connect_to_free), true);
			
			// Runs before datastore exists; it only needs the data folder, and it makes its own
			// subfolders.
			copyUpdateableOfflineContent(context, telnedexDataDir);

        	// Retrieve the correct 'datastore' files...
			systemDirectory.mkdir();		

			// These files go in the data folder root. The files copied into telnedexSystemDir need
			// the mkdir above to run first.
			MiscUtils.copyResourceToFile(context, R.raw.def, telnedexDataDir, "def.xml");
        	MiscUtils.copyResourceToFile(context, R.raw.caps, telnedexDataDir, "caps.xml");
        	MiscUtils.copyResourceToFile(context, R.raw.sdk, telnedexDataDir, "sdk.properties");

        	// Each copy overwrites the existing file, so an upgrade replaces earlier defaults both
        	// in the data root and in datastore.
        	MiscUtils.copyResourceToFile(context, R.raw.bal, telnedexDataDir, "bal.properties");
        	MiscUtils.copyResourceToFile(context, R.raw.dcaps, telnedexSystemDir, "caps");
        	MiscUtils.copyResourceToFile(context, R.raw.freeexclusions, telnedexDataDir, "freeexclusions.dat");        	
        	MiscUtils.copyResourceToFile(context, R.raw.boingovpncert, telnedexDataDir, "boingovpncert.p12");
        	MiscUtils.copyResourceToFile(context, R.raw.dconfig, telnedexSystemDir, "config");
        	MiscUtils.copyResourceToFile(context, R.raw.dcreds, telnedexSystemDir, "creds");
        	MiscUtils.copyResourceToFile(context, R.raw.dfunctions, telnedexSystemDir, "functions");
        	MiscUtils.copyResourceToFile(context, R.raw.dnetworks, telnedexSystemDir, "networks");
        	MiscUtils.copyResourceToFile(context, R.raw.dprofiles, telnedexSystemDir, "profiles");
        	MiscUtils.copyResourceToFile(context, R.raw.dscripts, telnedexSystemDir, "scripts");

        	// Set last, so it is only recorded when every copy above succeeded.
        	editor.putBoolean("app_dirs_created", true);			
		}
		
		// Save the results
		editor.commit();
	}
	
	/**
	 * Asks the BAL to force trace logging into boingologs and saves the folder it returns as
	 * log_dir, replacing the value chosen at setup.
	 */
	public static void forceTraceLoggingOn(Context context)
	{
		BaseServicesMgmt baseServices = TelnedexAppLayerFactory.instance().getBaseServicesMgmt();
		String logDir = baseServices.forceTraceLoggingOn("boingologs");
		SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("log_dir", logDir);
		editor.commit();
	}
	
	/**
	 * Scans the bal raw resource for the exact text debugging.state=enabled. Only the first read,
	 * at most 3500 chars, is examined; an empty resource makes read return -1 so the loop never
	 * runs, and any exception yields false.
	 */
	private static boolean isDebuggingEnabled(Context context) 
	{
		boolean debugging = false;
		InputStream inStream = context.getResources().openRawResource(R.raw.bal);
		try
		{
			InputStreamReader reader = new InputStreamReader(inStream);
			char[] buffer = new char[3500];
			int buflen = reader.read(buffer);
			String testDebugString = "debugging.state=enabled";
			int done = testDebugString.length();
			int pos = 0;
			StringBuffer check = new StringBuffer(done);
			
			// At each 'd', the next 23 chars (the length of the search text) are copied into check
			// and compared, then pos is reset so scanning resumes at the following char. With
			// buflen 30, a 'd' at index 8 would need indices 8 to 30, and 8+23=31>30 ends the scan
			// because no later match can fit.
			while (pos < buflen)
			{
				if (buffer[pos] == 'd')
				{
					if ((pos + done) > buflen)
						break;
					int baseptr = pos;
					while (pos < baseptr + done)
						check.append(buffer[pos++]);
					pos = baseptr;
					if (testDebugString.compareTo(check.toString()) == 0)
					{
						debugging = true;
						break;
					}
					check.delete(0, check.length());
				}
				++pos;
			}
		}
		catch(Exception e)
		{
			debugging = false;
		}
		finally
		{
			try { inStream.close(); }
			catch(IOException e) { }
		}
		return debugging;
	}
	
	/**
	 * True when the telephony service reports any network type other than NETWORK_TYPE_UNKNOWN.
	 */
	public static boolean isPhoneFeatureEnabled(Context context)
	{
		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getNetworkType() != TelephonyManager.NETWORK_TYPE_UNKNOWN;		
	}
	
	/*
	 * Simple confirmation message dialog.
	 */
	public static void showConfirmationMessage(Context context, String buttonText, String title, String message)
	{
		// Not cancelable, so back does nothing and only the single neutral button closes it; no
		// callback is reported.
		AlertDialog dialog = 
			new AlertDialog.Builder(context).
				setMessage(message).
				setTitle(title).
				setCancelable(false).
				setNeutralButton(buttonText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
					}
				}).create();
		dialog.show(); 
	}

    /**
     * Shows the account form prefilled from credMgr and returns the shown dialog; a shake detector
     * runs for as long as the dialog is open.
     */
    public static AlertDialog displayAccountDialog(Context context, CredentialsMgr credMgr, AlertDialogEventHandler eventHandler)
    {
		LayoutInflater inflater = LayoutInflater.from(context);
    	final View loginView = inflater.inflate(R.layout.account_layout, null);
    	final EditText accountUsernameEdit = (EditText)loginView.findViewById(R.id.account_username_edit);
		final EditText accountPasswordEdit = (EditText)loginView.findViewById(R.id.account_password_edit);
		Credentials storedCredentials = credMgr.getCredentials();
		String usernameString = storedCredentials.getUsername();
		if(usernameString != null)
			accountUsernameEdit.setText(usernameString);	
		String passwordString = storedCredentials.getPassword();
		if(passwordString != null)
			accountPasswordEdit.setText(passwordString);
				
		// Focus moves to the password field only when a username is present and the password is
		// missing or empty.
		if((usernameString != null && !usernameString.equals("")) && (passwordString == null || passwordString.equals("")))
			accountPasswordEdit.requestFocus();
		
		String accountTitle = context.getResources().getString(R.string.account_title);
		String accountOK = context.getResources().getString(R.string.account_ok);
		String accountCancel = context.getResources().getString(R.string.account_cancel);
		
		AlertDialog dialog = 
			new AlertDialog.Builder(context).
				setView(loginView).
				setTitle(accountTitle).
				setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					// Fires when the dialog is cancelled, for example by back, and reports the
					// same result as the Cancel button.
					public void onCancel(DialogInterface dialog)
					{
						if (eventHandler != null)
							eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_ACCOUNT, true, false);
					}
				}).
				// Okay.
				setPositiveButton(accountOK, new DialogInterface.OnClickListener()
				{
					// Credentials are saved even when a field is empty; the third callback flag
					// tells the handler whether both fields were filled in, so user "a" with an
					// empty password gives false.
					public void onClick(DialogInterface dialog, int id)
					{		
						String accountName = accountUsernameEdit.getText().toString();
						String accountPassword = accountPasswordEdit.getText().toString();
			
						// Store the newly input credentials...
						credMgr.setCredentials(accountName, accountPassword);
						
						boolean entriesMade = false;
						if (	!(accountName == null || accountName.equals(""))	&&
							!(accountPassword == null || accountPassword.equals(""))	)
						{
							entriesMade = true;
						}
						if (eventHandler != null)
							eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_ACCOUNT, false, entriesMade);
					}
				}).				
				// Cancel.
				setNegativeButton(accountCancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						if (eventHandler != null)
							eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_ACCOUNT, true, false);
					}
				}).create(); 

		// Shaking the device while the dialog is shown turns trace logging on.
		ShakeDetector.instance().start(context, new ShakeDetector.OnShakeListener()
		{
			public void onShake()
			{
				MiscUtils.forceTraceLoggingOn(context);
				MiscUtils.traceLogMessage("AccountDialog.onShake() - Shake detected.");
			}
		});
		// Stopping in the dismiss listener covers OK, Cancel and cancel alike, so the detector
		// started above does not outlive the dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog) 
			{
				traceLogMessage("AccountDialog.onDismiss() - Stopping shake detector.");
				ShakeDetector.instance().stop(context);
			}
		});
		dialog.show();
		return dialog;
    }    
    
    /**
     * mapsDependency picks the variant: true gives an accept/decline dialog whose accept turns on
     * cellular use, and false gives a single-button warning; useMapsDialog holds the inverse of
     * mapsDependency.
     */
    public static AlertDialog displayMapsCellDataWarningDialog(final Context context, final boolean mapsView, final boolean gotoLocation, boolean mapsDependency, final AlertDialogEventHandler eventHandler)
    {
    	// One of two dialogs is shown...
    	// 1). No maps dependency: a plain warning with a single button.
    	// 2). Maps dependency: asks the user to turn on cell data for this
    	//     app; accepting turns it on.
    	String accountTitle;
		String accountMessage;
		String accountOK;
		String accountCancel = null;
		final boolean useMapsDialog;
    	if (mapsDependency) {
    		accountTitle = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_title);
    		accountMessage = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_message) + " " + context.getResources().getString(R.string.app_name); 
    		accountOK = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_okButton);
    		accountCancel = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_mapsdependency_cancelButton);
    		useMapsDialog = false;
    	} else {
    		accountTitle = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_title);
    		accountMessage = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_message) + " " + context.getResources().getString(R.string.app_name) + ".";
    		accountOK = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_okButton);
    		useMapsDialog = true;
    	}
		AlertDialog dialog;
		if (useMapsDialog) {
			dialog = 
					new AlertDialog.Builder(context).
						setMessage(accountMessage).
						setTitle(accountTitle).
						setCancelable(false).
						setNeutralButton(accountOK, new DialogInterface.OnClickListener()
						{
							// Passes mapsView and gotoLocation to the handler unchanged.
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
								if (eventHandler != null) {
									eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_MAPSCELLDATA_WARNING, mapsView, gotoLocation);
								}
							}
						}).create();
			dialog.show();
		} else {
			dialog = 
				new AlertDialog.Builder(context).
					setMessage(accountMessage).
					setTitle(accountTitle).
					setCancelable(false).
					setPositiveButton(accountOK, new DialogInterface.OnClickListener()
					{
						// Writes the cell data toggle and the mapsdependency_dialog_okbutton flag
						// and commits them, then switches the network settings to allow cellular
						// for background tasks before dismissing and reporting mapsView and
						// gotoLocation.
						public void onClick(DialogInterface dialog, int id)
						{
							SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
							String cellDataKey = context.getResources().getString(R.string.pref_cellulardata_toggle);
			
							// Turn on the cell data setting of the boingowifi app
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean(cellDataKey, true);
							editor.putBoolean("mapsdependency_dialog_okbutton", true);
							editor.commit();
							TelnedexAppLayerFactory.instance().getNetworkMgmt().getSettings().setUseCellularForBackgroundTasks(true);
				
							dialog.dismiss();
							if (eventHandler != null) {
								eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_MAPSCELLDATA_WARNING, mapsView, gotoLocation);
							}
						}
					}).
					setNegativeButton(accountCancel, new DialogInterface.OnClickListener()
					{
						// Declining changes no setting and reports true,false whatever mapsView
						// and gotoLocation were.
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
							if (eventHandler != null) {
								eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_MAPSCELLDATA_WARNING, true, false);
							}
						}
					}).create();
			dialog.show();
		}
		return dialog;
    }
    
    /**
     * Same accept path as the maps dependency dialog but without the
     * mapsdependency_dialog_okbutton flag; the handler gets false,false on accept and true,false
     * on decline.
     */
    public static AlertDialog displayCellDataAcceptanceDialog(final Context context, final AlertDialogEventHandler eventHandler) {
    	String accountTitle = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_title);		
		String accountMessage = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_message); 		
		String accountOK = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_okButton);
		String accountCancel = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_cancelButton);
		AlertDialog dialog = 
				new AlertDialog.Builder(context).
					setMessage(accountMessage).
					setTitle(accountTitle).
					setCancelable(false).
					setPositiveButton(accountOK, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							SharedPreferences preferences = context.getSharedPreferences("com.telnedex.boingowifi.TelnedexWiFiSettings", 0);
							String cellDataKey = context.getResources().getString(R.string.pref_cellulardata_toggle);
			
							// Turn on the cell data setting of the boingowifi app
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean(cellDataKey, true);
							editor.commit();
							TelnedexAppLayerFactory.instance().getNetworkMgmt().getSettings().setUseCellularForBackgroundTasks(true);
				
							dialog.dismiss();
							if (eventHandler != null) {
								eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_CELLDATAPERMISSION, false, false);
							}
						}
					}).
					setNegativeButton(accountCancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
							if (eventHandler != null) {
								eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_CELLDATAPERMISSION, true, false);
							}
						}
					}).create();
		dialog.show();
		return dialog;
    }
    
    /**
     * locked selects both the string set and the dialog type reported; the single button always
     * reports true,false.
     */
    public static AlertDialog displayCertstoreWarningDialog(final Context context, final boolean locked, final AlertDialogEventHandler eventHandler) {
	   	// For all message strings pick between store locked and warning (store unlocked)...
    	// String 1 = message title
    	// String 2 = message body
    	// String 3 = message button text
    	String accountTitle = context.getResources().getString(locked ? R.string.vpndialog_storelocked_title : R.string.vpndialog_warning_title);		
		String accountMessage = context.getResources().getString(locked ? R.string.vpndialog_storelocked_message : R.string.vpndialog_warning_message);		
		String accountOK = context.getResources().getString(locked ? R.string.vpndialog_storelocked_okButton : R.string.vpndialog_warning_okButton);
		
		AlertDialog dialog = 
			new AlertDialog.Builder(context).
				setMessage(accountMessage).
				setTitle(accountTitle).
				setCancelable(false).
				setNeutralButton(accountOK, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						if (eventHandler != null) {
							eventHandler.onDismiss(locked ? TelnedexWiFiConstants.DialogType.DIALOG_TYPE_SECURESTORE_LOCKED : TelnedexWiFiConstants.DialogType.DIALOG_TYPE_SECURESTORE_WARNING, true, false);
						}
					}
				}).create();
		dialog.show();
		return dialog;
    }
    
    /**
     * showDontShowAgain only changes the negative button's label; that button reports true,false
     * in both cases, so the callback alone does not tell the two labels apart.
     */
    public static AlertDialog displayInappReviewDialog(final Context context, boolean showDontShowAgain, final AlertDialogEventHandler eventHandler) {
    	String accountTitle = context.getResources().getString(R.string.inappdialog_title);
		String accountMessage = context.getResources().getString(R.string.inappdialog_message);
		String accountOK = context.getResources().getString(R.string.inappdialog_button_ok);
		String accountCancel = context.getResources().getString(showDontShowAgain ? R.string.inappdialog_button_dontshowagain : R.string.inappdialog_button_cancel);		
		
		AlertDialog dialog = 
			new AlertDialog.Builder(context).
				setMessage(accountMessage).
				setTitle(accountTitle).
				setCancelable(false).
				setPositiveButton(accountOK, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						if (eventHandler != null) {
							eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_INAPPREVIEW, false, false);
						}
					}
				}).
				setNegativeButton(accountCancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						if (eventHandler != null) {
							eventHandler.onDismiss(TelnedexWiFiConstants.DialogType.DIALOG_TYPE_INAPPREVIEW, true, false);
						}
					}
				}).create();
		dialog.show();
		return dialog;
    }
	
	/**
	 * Polls the external storage state once a second: totalWaited goes 1000, 2000 and so on up to
	 * 7000, and the loop stops there even if the card is still unmounted, so the calling thread
	 * blocks for about seven seconds at most. Interrupts are swallowed and polling continues.
	 */
	private static void waitForSDCardMount() 
	{
		// Verify that the SDCARD is mounted yet, block until it is
		// or until our specified timeout is reached.
		int totalWaited = 0;
		String state = Environment.getExternalStorageState();
		Log.d(TAG, "waitForSDCardMount() - SD card state = " + state);
		while (state.equals(Environment.MEDIA_MOUNTED) == false && totalWaited < 7000)
		{
			Log.d(TAG, "waitForSDCardMount() - SD card not mounted, waiting.");
			try 
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e) 
			{
			}
			state = Environment.getExternalStorageState();
			totalWaited += 1000;
			Log.d(TAG, "waitForSDCardMount() - SD card state = " + state);
		}
		Log.d(TAG, "waitForSDCardMount() - SD card mounted, continuing.");
	}
	
}
