package com.telnedex.boingowifi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.RawRes;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.TelnedexPlanType;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.di.PojoInjection;
import com.google.android.material.snackbar.Snackbar;

import dagger.android.HasAndroidInjector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/***
 * Catch-all for miscellaneous functionality.
 */
public final class Misc
{

   /** Our logging tag */
   private static final String TAG = "MISC";

   /** The base name for the localized offline asset folders. */
   private static final String OFFLINE_ASSET_DIR = "offline";

   /**
    * The context which we are associated with.
    */
   private final Context mContext;

   @Inject
   UILogging mLogger;

   @Inject
   AppInitPreferences mInitPreferences;

   @Inject
   AppUIPreferences mUIPreferences;

   @Inject
   AppStatePreferences mAppStatePreferences;

   @Inject
   CredentialsMgr mCredentialsMgr;

   @Inject
   WFAlarmManagement mAlarmMgmt;

   @Inject
   FSM mFSM;

   /***
    * Construct a new Misc object associated with the supplied context.
    *
    * @param context Context which we are attached to.
    */
   public Misc(Context context)
   {
      // Injection runs before mContext is set and needs the context to implement
      // HasAndroidInjector; any other context fails this cast with a ClassCastException.
      PojoInjection.inject(this, (HasAndroidInjector) context);
      mContext = context;
   }

   /***
    * Checks if the application is targeting and running on Android Q.
    *
    * @param context Context in order to extract application version info.
    *
    * @return True if the application is targeting and running on Android Q and False otherwise.
    */
   public boolean isTargetingAndRunningOnQ(Context context)
   {
      // Both the device and the target SDK must be Q or later. If the package lookup fails, the
      // target level falls back to the running SDK, so only the device version decides.
      return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (applicationTargetAPILevel(context) >= Build.VERSION_CODES.Q));
   }

   /***
    * Gets the application's version string.
    *
    * @param context Context in order to extract application version info.
    *
    * @return Application version.
    */
   public String applicationVersion(Context context)
   {
      PackageManager manager = context.getPackageManager();
      PackageInfo info = null;
      try
      {
         info = manager.getPackageInfo(context.getPackageName(), 0);
      }
      catch (PackageManager.NameNotFoundException | Resources.NotFoundException e)
      {
      }

      // Returns null when the package lookup fails.
      return info != null ? info.versionName : null;
   }

   /***
    * Gets the application's package name.
    *
    * @param context Context in order to extract application package info.
    *
    * @return Application package name.
    */
   public String appPackageName(Context context)
   {
      PackageManager manager = context.getPackageManager();
      PackageInfo info = null;
      try
      {
         info = manager.getPackageInfo(context.getPackageName(), 0);
      }
      catch (PackageManager.NameNotFoundException | Resources.NotFoundException e)
      {
      }

      return info != null ? info.packageName : null;
   }

   /***
    * Builds the path to a localized asset file from the device locale.
    * <p>
    * The base pathname is constructed from the device's language and
    * country settings. The function will first construct a path containing
    * both the language and country (if one exists). If that asset file cannot
    * be opened it will try to obtain a file with just the language specified.
    * If that file is still unavailable, a default asset will be returned.
    *
    * @return Constructed path string.
    */
   public String getLocalizedAssetFilePath(Context context, String filename)
   {
      // Get the locale.
      Locale locale = context.getResources().getConfiguration().locale;
      AssetManager assets = context.getAssets();
      String path;
      InputStream assetStream;
      try
      {
         // Builds Android-style qualifier folders. Locale en_US gives "offline-en-rus/<filename>",
         // then "offline-en/<filename>", then "offline/<filename>". An empty country gives
         // "offline-en-r/<filename>".
         path = OFFLINE_ASSET_DIR + ("-" + locale.getLanguage() + "-r" + locale.getCountry()).toLowerCase(Locale.US)
                 + File.separator + filename;
         assetStream = assets.open(path);
      }
      catch (IOException e)
      {
         try
         {
            path = OFFLINE_ASSET_DIR + ("-" + locale.getLanguage()).toLowerCase(Locale.US) + File.separator + filename;
            assetStream = assets.open(path);
         }
         catch (IOException e1)
         {
            // The default path is returned without being opened, so it is not checked to exist.
            path = OFFLINE_ASSET_DIR + File.separator + filename;
            assetStream = null;
         }
      }
      // Close the stream.
      if (assetStream != null)
      {
         try
         {
            assetStream.close();
         }
         catch (IOException e)
         {
            // Swallow the exception.
         }
      }
      mLogger.logD(TAG, "getLocalizedAssetFilePath() - Result = %s.", path);
      return "file:///android_asset" + File.separator + path;
   }

   /***
    * Gets an InputStream to a localized asset file from the device locale.
    * <p>
    * The base pathname is constructed from the device's language and
    * country settings. The function will first construct a path containing
    * both the language and country (if one exists). If that asset file cannot
    * be opened it will try to obtain a file with just the language specified.
    * If that file is still unavailable, a default asset will be returned.
    *
    * @param context Non-null, valid context.
    * @param filename The name of the file.
    *
    * @return Non-null, valid InputStream.
    */
   public InputStream getLocaleAssetFileStream(Context context, String filename) throws IOException
   {
      Locale locale = context.getResources().getConfiguration().locale;
      AssetManager assets = context.getAssets();
      String path;
      InputStream assetStream;
      try
      {
         path = OFFLINE_ASSET_DIR + ("-" + locale.getLanguage() + "-r" + locale.getCountry()).toLowerCase(Locale.US)
                 + File.separator + filename;
         assetStream = assets.open(path);
      }
      catch (IOException e)
      {
         try
         {
            path = OFFLINE_ASSET_DIR + ("-" + locale.getLanguage()).toLowerCase(Locale.US) + File.separator + filename;
            assetStream = assets.open(path);
         }
         catch (IOException e1)
         {
            path = OFFLINE_ASSET_DIR + File.separator + filename;
            assetStream = assets.open(path);
         }
      }
      mLogger.logD(TAG, "getLocaleAssetFileStream() - Result = %s.", path);
      return assetStream;
   }

   public boolean isAirplaneModeOn(Context context)
   {
      // A missing setting is treated as airplane mode off.
      return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
   }

   /***
    * Translates the user's acquired plan type into an equivalent FAQ file.
    */
   public String getFaqFileNameFromPlan()
   {
      Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
      // Return the default FAQ file when no account info is available.
      if (customer == null)
      {
         return TelnedexPlanType.getDefaultFAQsFileName();
      }

      return customer.getFAQsFileName();
   }

   /***
    * Prompts the user with a dialog with at least an OK button to confirm
    * some action.
    *
    * @param okMsg String to use as OK button title, e.g. "OK", "Got it", ...
    * @param title String title for dialog, e.g. "Warning", "Reminder", ...
    * @param msg String message body, e.g. "Are sure you want to remove the
    *            account?"
    */
   public void showConfirmationMessage(Context context, String okMsg, String title, String msg)
   {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
      // Not cancelable, so only the single neutral button closes the dialog.
      AlertDialog alert = alertBuilder.setMessage(msg).setTitle(title).setCancelable(false)
              .setNeutralButton(okMsg, (DialogInterface dialog, int which) -> dialog.dismiss()).create();

      alert.show();
   }

   public void showConfirmationMessage(Context context, int okMsg, int title, int msg)
   {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
      AlertDialog alert = alertBuilder.setMessage(msg).setTitle(title).setCancelable(false)
              .setNeutralButton(okMsg, (DialogInterface dialog, int which) -> dialog.dismiss()).create();

      alert.show();
   }

   public void positionToast(Toast toast, Activity activity, int ref, int yOffset)
   {
      View reference = activity.findViewById(ref);

      Window window = activity.getWindow();
      Rect rc = new Rect();
      window.getDecorView().getWindowVisibleDisplayFrame(rc);

      int[] referenceCoordinates = new int[2];
      reference.getLocationInWindow(referenceCoordinates);

      // The offset is relative to the visible frame. A reference at window y=300 with a frame top
      // of 60 and yOffset 20 gives 260. The reference id must exist in the activity, or
      // findViewById returns null.
      int top = referenceCoordinates[1] - rc.top + yOffset;

      DisplayMetrics metrics = new DisplayMetrics();
      window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // Mode 0 is MeasureSpec.UNSPECIFIED, so the screen size is only a hint for measuring the
      // toast view.
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, 0);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, 0);
      toast.getView().measure(widthMeasureSpec, heightMeasureSpec);

      toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, top);
   }

   /***
    * Check if the device can act as a phone that places calls.
    *
    * @param context Context, needed to access telephony manager.
    * @return boolean indicating true if the device has a usable phone feature
    */
   public boolean isPhoneFeatureEnabled(Context context)
   {
      // Pre-requisites
      final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      boolean hasCellular = manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
      // A CDMA network counts even without a ready SIM. Without a phone radio, every later check
      // is skipped.
      boolean hasSimCard = hasCellular &&
                           (manager.getSimState() == TelephonyManager.SIM_STATE_READY ||
                            manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA);

      // Start with the assumption that we do not have cellular.
      boolean hasCellularData = false;
      if (hasSimCard)
      {
         // Check for an app that can handle placing phone calls, then we would be considered as a full-fledged mobile handset.
         Uri uri = Uri.fromParts("tel", "18001111111", null);
         // The intent is only resolved to see if a dialer exists and is never started, so no call
         // is placed.
         Intent dialIntent = new Intent(Intent.ACTION_CALL, uri);
         PackageManager packageManager = context.getPackageManager();
         List<ResolveInfo> list = packageManager.queryIntentActivities(dialIntent, PackageManager.MATCH_DEFAULT_ONLY);
         hasCellularData = list.size() > 0;
      }

      return hasCellularData;
   }

   public boolean isNetworkAvailable(Context context)
   {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager != null)
      {
         NetworkInfo info = manager.getActiveNetworkInfo();
         if (info != null)
         {
            return info.isConnected();
         }
      }

      return false;
   }

   public String getCarrierName(Context context)
   {
      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (manager == null)
      {
         // Returns an empty string, never null, when there is no telephony service.
         return "";
      }

      return manager.getNetworkOperatorName();
   }

   public boolean hasCellularData(Context context)
   {
      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
   }

   public void displaySignUp(Context context)
   {
      TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
      if (appLayer == null)
      {
         return;
      }

      // A null config value falls back to the built-in sign-up address. With no app layer nothing
      // is launched.
      String url = appLayer.getConfigUpdateMgmt().functionControl("/client/signup/url/");
      if (url == null)
      {
         url = "https://signup.provider.example/signup";
      }

      Uri uri = Uri.parse(url);
      Intent signUpAccountIntent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(signUpAccountIntent);
   }

   public void onAccountExpired()
   {
      Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
      TelnedexPlanType planType = TelnedexPlanType.UNKNOWN;
      if (customer != null)
      {
         planType = customer.getPlanTypeEnum();
      }

      // The plan type is read before credentials are cleared. UNKNOWN is stored when no account
      // info exists.
      mAppStatePreferences.setAccountExpiredPlanType(planType.getRawValue());

      mCredentialsMgr.clearCredentials();

      // If account is expired clear out the credentials and the passpoint state that indicated
      // it was already on
      mAppStatePreferences.setDeviceSupportsPasspoint(false);
   }

   public void displayForgotUsernamePassword(Context context)
   {
      Uri uri = Uri.parse("https://selfcare.provider.example/accounthelp");
      Intent forgotUsernamePasswordIntent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(forgotUsernamePasswordIntent);
   }

   /// <summary>
   /// Sets the alarm that triggers ten minutes before the daypass expires,
   /// if more than ten minutes of @p timeRemainingSeconds are left.
   /// </summary>
   /// <param name="timeRemainingSeconds">How much daypass time is remaining in seconds.</param>
   public void setDaypassExpirationAlarm(long timeRemainingSeconds)
   {
      // Cancel any previously scheduled alarm.
      mAlarmMgmt.cancelExact(WFAlarmManagement.AlarmIdentifier.DAY_PASS_EXPIRATION_NOTICE);

      // Schedules only when more than 600 s remain. With 3600 s left, the trigger is now +
      // 3,600,000 − 600,000 ms, which is 50 minutes from now. With exactly 600 s left, no alarm is
      // set, but the old one is still cancelled above.
      if ((timeRemainingSeconds - TimeUnit.MINUTES.toSeconds(10)) > 0)
      {
         long triggerTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeRemainingSeconds) - TimeUnit.MINUTES.toMillis(10);
         mAlarmMgmt.setExact(WFAlarmManagement.AlarmType.REAL_TIME, triggerTime, WFAlarmManagement.AlarmIdentifier.DAY_PASS_EXPIRATION_NOTICE);
      }
   }

   public void playSound(Context context, @RawRes int id)
   {
      if (mUIPreferences.getSoundsEnabled())
      {
         AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         // Sound plays only when enabled in preferences and the ringer is normal. A missing audio
         // service counts as silent.
         int ringerMode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_SILENT;

         if (ringerMode == AudioManager.RINGER_MODE_NORMAL)
         {
            MediaPlayer mMediaPlayer = MediaPlayer.create(context, id);
            // The player releases itself when playback completes.
            mMediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mMediaPlayer.start();
         }
      }
   }

   public boolean toggleLogging(Context context)
   {
      // Make sure the app layer has been created.
      TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
      if (appLayer == null)
      {
         return false;
      }

      BaseServicesMgmt baseServicesMgmt = appLayer.getBaseServicesMgmt();
      BaseServicesMgmt.LoggingData retVal = baseServicesMgmt.toggleTraceLogging();

      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

      if (retVal == null)
      {
         // Just vibrate once to indicate to the user that trace logging turned off.
         if (null != vibrator)
         {
            // The pattern gives no delay and one 500 ms buzz. A repeat index of -1 plays it once.
            vibrator.vibrate(new long[]{0, 500}, -1);
         }
      }
      else
      {
         // Vibrate twice to indicate to the user that trace logging just turned on.
         if (null != vibrator)
         {
            // The pattern gives a 500 ms buzz, a 500 ms pause and a 500 ms buzz, once.
            vibrator.vibrate(new long[]{0, 500, 500, 500}, -1);
         }

         // We created a new logfile.  Save the logging directory
         // as this is used when determining the directory for
         // sending logs.
         mInitPreferences.setLogDir(retVal.mLogDir);

         // Set the log filename so we will have the same date.
         DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
         Date date = new Date();
         String now = dateFormat.format(date);

         // Both files are renamed with the same timestamp, so "x.txt" becomes
         // "x-<yyyy-MM-dd-HH-mm-ss>.txt". replace() rewrites every ".txt" in the path, not just
         // the extension.
         File logFile1 = new File(retVal.mLogFile);
         String newLog = retVal.mLogFile;
         newLog = newLog.replace(".txt", "-" + now + ".txt");
         logFile1.renameTo(new File(newLog));
         File logFile2 = new File(retVal.mLogFileBak);
         String newLogBak = retVal.mLogFileBak;
         newLogBak = newLogBak.replace(".txt", "-" + now + ".txt");
         logFile2.renameTo(new File(newLogBak));
      }

      // Returns true when this call turned trace logging off, and false when it turned it on or no
      // app layer exists.
      return retVal == null;
   }

   public void clearLogs()
   {
      // Make sure the app layer has been created.
      TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
      if (appLayer == null)
      {
         return;
      }

      BaseServicesMgmt baseServicesMgmt = appLayer.getBaseServicesMgmt();
      boolean traceLoggingWasEnabled = baseServicesMgmt.getTraceLoggingEnabled();

      // If we are tracing, we will need to turn off tracing to clear out the
      // logs then turn it on once the deletion is complete.
      if (traceLoggingWasEnabled)
      {
         // Tracing is re-enabled afterwards only if it was on before the deletion.
         baseServicesMgmt.setTraceLoggingEnabled(false);
      }

      // Clear out all the logs.
      String logDir = mInitPreferences.getLogDir();
      File dir = new File(logDir);
      // listFiles returns null when the directory is missing or is not a directory. Only direct
      // entries are deleted, and a non-empty subdirectory is left in place.
      File[] files = dir.listFiles();
      if (files != null)
      {
         for (File file : files)
         {
            file.delete();
         }
      }

      // Reset logging.
      if (traceLoggingWasEnabled)
      {
         baseServicesMgmt.setTraceLoggingEnabled(true);
      }
   }

   public boolean isFeatureDisabled(String featureCode)
   {
      TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();

      // Without an app layer the feature counts as disabled.
      boolean featureDisabled = true;
      if (appLayer != null)
      {
         // Any function control value for the code marks the feature as disabled.
         String isDisabled = appLayer.getConfigUpdateMgmt().functionControl(featureCode);
         featureDisabled = isDisabled != null;
      }
      return featureDisabled;
   }

   public void onCatastrophicError(Activity activity)
   {
      mLogger.logWTF(TAG, "onCatastrophicError() - Catastrophic error detected, quitting and suggesting reinstall.");
      // The snackbar is indefinite, so only its action, which ends the process, dismisses it.
      Snackbar errorSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), R.string.bubble_init_failed, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.button_ok, (View view) -> {
                           // The store page opens only when Play Services is compatible. The
                           // activities finish and the process exits either way.
                           if (GooglePlayServicesHelper.isCompatible(activity))
                           {
                              Intent intent = new Intent(Intent.ACTION_VIEW);
                              intent.setData(Uri.parse("market://details?id=com.telnedex.boingowifi"));
                              activity.startActivity(intent);
                           }

                           activity.finishAffinity();
                           System.exit(0);
                        });

      errorSnackbar.show();
   }

   public String formatSecondsAsMinutes(String strSeconds)
   {
      long seconds;
      try
      {
         // Minutes come from integer division: "125" gives "2" and "-90" gives "-1". Null,
         // non-numeric or out-of-int-range input falls back to 1200 s, which gives "20".
         seconds = Integer.parseInt(strSeconds);
      }
      catch (NumberFormatException e)
      {
         seconds = 20 * 60;
      }

      return String.valueOf(seconds / 60);
   }

   private boolean isRTL()
   {
      Configuration config = mContext.getResources().getConfiguration();
      return (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
   }

   public void alignHintTextForRTL(EditText editText)
   {
      if (isRTL())
      {
         editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

         // In RTL, an empty field aligns to view start so the hint sits at the start. Any edit
         // switches to inherited alignment, and clearing the text restores view start. Each call
         // adds another watcher.
         editText.addTextChangedListener(new TextWatcher()
         {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
               editText.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
               if (editable.toString().isEmpty())
               {
                  editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
               }
            }
         });
      }
   }

   public void restartApplication(Activity activity)
   {
      // The order matters: finish this task's activities, start the launch intent, then end the
      // process with System.exit.
      Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
      activity.finishAffinity();
      activity.startActivity(mStartActivity);
      System.exit(0);
   }

   /***
    * Get the application's target API level.
    * <p>
    * On failure, the function returns the OS version
    * the user is running on.
    *
    * @param context Context in order to extract application version info.
    *
    * @return The application's target API level.
    */
   private int applicationTargetAPILevel(Context context)
   {
      PackageManager manager = context.getPackageManager();
      // Defaults to the running SDK level, so a lookup failure returns the OS version.
      int ret = Build.VERSION.SDK_INT;
      try
      {
         PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
         ApplicationInfo info = packageInfo.applicationInfo;
         ret = info.targetSdkVersion;
      }
      catch (PackageManager.NameNotFoundException | Resources.NotFoundException e)
      {
      }

      return ret;
   }
}
