/*
 * Builds and posts the app's status bar notifications and, on Android O and later, creates the
 * channels they post to. The constructor injects the preferences, looks up the NotificationManager
 * and creates every channel before any notification can be posted. The public post methods resolve
 * string resources and pick a fixed notification id per kind, then funnel into the nine-argument
 * postNotification, which builds the content intent, actions, and pre-O sound and vibration before
 * calling notify. The network-available path also shares a timestamp field that limits it to one
 * post per ten minutes.
 */
package com.telnedex.boingowifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.boingowifi.passpoint.PasspointDownloadButtonReceiver;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PasspointPath;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class TelnedexNotifier implements Notifier {
	/**
	 * Channel ids passed to the builders below; each must match an id created in
	 * createNotificationChannels, since on O and later a notification on an unknown channel is not
	 * shown.
	 */
	static final String CHANNEL_ID_GENERAL = "00_com.telnedex.boingowifi.CHANNEL_ID_GENERAL";
	private static final String CHANNEL_ID_FOREGROUND_SERVICE = "01_com.telnedex.boingowifi.CHANNEL_ID_FOREGROUND_SERVICE";
	private static final String CHANNEL_ID_NETWORK_AVAILABLE = "02_com.telnedex.boingowifi.CHANNEL_ID_NETWORK_AVAILABLE";
	private static final String CHANNEL_ID_CONNECTION_STATUS = "03_com.telnedex.boingowifi.CHANNEL_ID_CONNECTION_STATUS";
	private static final String CHANNEL_ID_PASSPOINT = "04_com.telnedex.boingowifi.CHANNEL_ID_PASSPOINT";
    private static final String CHANNEL_ID_URGENT = "05_com.telnedex.boingowifi.CHANNEL_ID_URGENT";

	/**
	 * Read on every post: getHotspotNotify() returning true makes most post methods return early,
	 * and getSoundsEnabled() controls pre-O sounds.
	 */
	@Inject AppUIPreferences mUIPreferences;

	@Inject Misc mMisc;

	static final String ACTION_LOGOUT = "com.telnedex.boingowifi.LOGOUT";

	/**
	 * Each notification kind has its own id, so a new post replaces only the same kind and the
	 * remove methods cancel by id; both public postNotification overloads share
	 * GENERAL_NOTIFICATION_ID, so the later one replaces the earlier.
	 */
	static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 1;

	private static final int GENERAL_NOTIFICATION_ID = 2;

	private static final int NETWORK_AVAILABLE_NOTIFICATION_ID = 3;

	public static final int PASSPOINT_NOTIFICATION_ID = 4;

    private static final int DAYPASS_EXPIRING_NOTIFICATION_ID = 5;

	private static final int CONNECT_SUCCESS_NOTIFICATION_ID = 6;
	
	/**
	 * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
	 */
	private static final long NOTIFY_THRESHOLD = 10 * 60 * 1000;

	/**
	 * Pre-O vibration pattern in the platform's off/on order: wait 100 ms, vibrate 250 ms, pause
	 * 100 ms, vibrate 250 ms.
	 */
	private static final int VIBRATE_START_DELAY = 100;
	private static final int VIBRATE_DURATION1 = 250;
	private static final int VIBRATE_PAUSE_DELAY = 100;
	private static final int VIBRATE_DURATION2 = 250;

	private final Context mContext;
	private final NotificationManager mNManager;

	/**
	 * Time of the last network-available post; -1 at start means the first check gives now + 1 >
	 * 600000, so the first notification posts immediately.
	 */
	private long mAvailableNotifierTimer = -1;

	/**
	 * Injection runs first because the preference fields are null until it does; creating the
	 * channels here guarantees they exist before any post method runs.
	 */
	public TelnedexNotifier(Context context) {
		PojoInjection.inject(this, (HasAndroidInjector) context);
		mContext = context;
		mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		createNotificationChannels();
	}

	/**
	 * Only builds the notification; the caller posts it. It uses the platform builder with a
	 * channel id, which needs API 26, and tapping it opens MainActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	@Override
	public Notification createForegroundNotification()
	{
		final Intent notificationIntent = new Intent(mContext, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);

		final String title = mContext.getResources().getString(R.string.foreground_notification_title);
		final String text = mContext.getResources().getString(R.string.foreground_notification_content);

		return new Notification.Builder(mContext, CHANNEL_ID_FOREGROUND_SERVICE)
			.setContentTitle(title)
			.setContentText(text)
			.setSmallIcon(R.drawable.ic_notifier_silhouette)
			.setAutoCancel(true)
			.setContentIntent(contentIntent)
			.build();
	}

	@Override
	public void postAvailableNotifier(Signal signal) {
		// The same preference check is repeated in the overload; returning here avoids reading the
		// signal quality at all.
		if (mUIPreferences.getHotspotNotify())
            return;

		int ticker = -1;
		int title = -1;
		int text = -1;

		// Only the two certified qualities choose strings; any other quality leaves ticker at -1,
		// so nothing is posted.
		int quality = signal.getNetworkQuality();
		if (quality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED || quality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED) {
			ticker = R.string.notify_telnedex_sniff_ticker;
			title = R.string.notify_telnedex_sniff_title;
			text = R.string.notify_telnedex_sniff_text;
		}

		if (ticker != -1) {
			postAvailableNotifier(ticker, title, text);
		}
	}
	
	@Override
	public void postAvailableNotifier(int ticker, int title, int text) {
		if (mUIPreferences.getHotspotNotify())
            return;

		// Throttle: posted at time t, a call at t + 5 min sees 300000, not above 600000, and is
		// dropped; a call at t + 11 min posts again.
		if (System.currentTimeMillis() - mAvailableNotifierTimer > NOTIFY_THRESHOLD) {
			final Resources res = mContext.getResources();
			postNotification(NETWORK_AVAILABLE_NOTIFICATION_ID, R.drawable.ic_notifier_silhouette, res.getString(ticker), res.getString(title), res.getString(text), -1, CHANNEL_ID_NETWORK_AVAILABLE);
			// The timer is reset only after a post, so dropped calls do not extend the quiet
			// period.
			setAvailableNotifierTimer();
		}
	}
	
	@Override
	public void clearAvailableNotifierTimer() {
		// Setting 0 makes the next check compare the full epoch time against ten minutes, so the
		// next available notification posts at once.
		mAvailableNotifierTimer = 0;
	}

	@Override
	public void removeAvailableNotification() {
		mNManager.cancel(NETWORK_AVAILABLE_NOTIFICATION_ID);
	}

	@Override
	public void postConnectSuccessNotification(int signalQuality) {
		// Only the value 1 posts; every other quality is silently ignored.
		if (signalQuality == 1) {
			postConnectSuccessNotification();
		}
	}

	/**
	 * Not gated by the hotspot preference. Both actions carry the same path extra: accept sends a
	 * broadcast to PasspointDownloadButtonReceiver, view opens MainActivity, and the view intent
	 * also serves as the tap target.
	 */
	@Override
	public void postPasspointAvailableNotification(PasspointPath path) {
		// Post the notification
		final Intent viewIntent = new Intent(mContext, MainActivity.class).putExtra("passpoint_path", path);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
		// latest path, and FLAG_ONE_SHOT lets it fire only once.
		final PendingIntent viewPIntent = PendingIntent.getActivity(mContext, 0, viewIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		final Intent acceptIntent = new Intent(mContext, PasspointDownloadButtonReceiver.class).putExtra("passpoint_path", path);
		// Request code 0 with FLAG_UPDATE_CURRENT means a repost reuses the same broadcast
		// PendingIntent but with the new path.
		final PendingIntent acceptPIntent = PendingIntent.getBroadcast(mContext, 0, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final List<NotificationCompat.Action> actions = new ArrayList<>();
		final NotificationCompat.Action acceptAction = new NotificationCompat.Action.Builder(0, mContext.getResources().getString(R.string.notify_passpoint_available_accept), acceptPIntent).build();
		final NotificationCompat.Action viewAction = new NotificationCompat.Action.Builder(0, mContext.getResources().getString(R.string.notify_passpoint_available_detail), viewPIntent).build();
		actions.add(acceptAction);
		actions.add(viewAction);

		final Resources res = mContext.getResources();
		postNotification(PASSPOINT_NOTIFICATION_ID,
			R.drawable.ic_notifier_silhouette,
			res.getString(R.string.notify_passpoint_available_ticker),
			res.getString(R.string.notify_passpoint_available_title),
			res.getString(R.string.notify_passpoint_available_text),
			-1,
			viewPIntent,
			actions,
			CHANNEL_ID_PASSPOINT);
	}

	@Override
	public void removePasspointAvailableNotification() {
		mNManager.cancel(PASSPOINT_NOTIFICATION_ID);
	}

	@Override
	public void postDaypassExpiringNotification() {
        // Post the notification
        final Resources res = mContext.getResources();
        // Not gated by the hotspot preference; with sound id -1 and no intent, the core method
        // gives it the default notification sound and vibration below O, while on O and later the
        // urgent channel supplies them.
        postNotification(DAYPASS_EXPIRING_NOTIFICATION_ID,
                R.drawable.ic_notifier_silhouette,
                res.getString(R.string.notify_daypass_expiring_ticker),
                res.getString(R.string.notify_daypass_expiring_title),
                res.getString(R.string.notify_daypass_expiring_text),
                -1,
                null,
                null,
                CHANNEL_ID_URGENT);
	}

	/**
	 * Reached only through the public overload with quality 1. Its text equals the login success
	 * string, which makes the core method attach the logout action to the tap intent.
	 */
	private void postConnectSuccessNotification() {
		if (mUIPreferences.getHotspotNotify())
            return;

		final Resources res = mContext.getResources();
		postNotification(CONNECT_SUCCESS_NOTIFICATION_ID,
					R.drawable.ic_notifier_silhouette,
					res.getString(R.string.notify_telnedex_login_success_ticker),
					res.getString(R.string.notify_telnedex_login_success_title),
					res.getString(R.string.notify_telnedex_login_success_text),
					R.raw.telnedex_connect,
					CHANNEL_ID_CONNECTION_STATUS);
	}

	@Override
	public void removeConnectSuccessNotification() {
		mNManager.cancel(CONNECT_SUCCESS_NOTIFICATION_ID);
	}

	/**
	 * Resolves the three string resources and posts under the shared general id, so only one such
	 * notification is visible at a time.
	 */
	@Override
	public void postNotification(final int smallIcon,
									final int tickerResId,
									final int titleResId,
									final int textResId,
									final int soundResId,
									final String channelId) {

		if (mUIPreferences.getHotspotNotify())
            return;

		final Resources res = mContext.getResources();
		postNotification(GENERAL_NOTIFICATION_ID,
						smallIcon,
						res.getString(tickerResId),
						res.getString(titleResId),
						res.getString(textResId),
						soundResId,
						channelId);
	}

	@Override
	public void postNotification(final int icon,
									final int tickerResId,
									final int titleResId,
									final int textResId,
									final int soundResId,
									final PendingIntent pendingIntent,
									final String channelId)
	{
		// Same as the overload above, except that the caller's PendingIntent replaces the default
		// MainActivity intent.
		if (mUIPreferences.getHotspotNotify())
            return;

		Resources res = mContext.getResources();
		postNotification(GENERAL_NOTIFICATION_ID,
			icon,
			res.getString(tickerResId),
			res.getString(titleResId),
			res.getString(textResId),
			soundResId,
			pendingIntent,
			null,
			channelId);
	}

	/**
	 * Convenience path with no custom tap intent and no actions.
	 */
	private void postNotification(
		final int id,
		final int icon,
		final String ticker,
		final String title,
		final String text,
		final int soundResId,
		final String channelId) {
		postNotification(id, icon, ticker, title, text, soundResId, null, null, channelId);
	}

	/**
	 * Core poster: every post method ends here, and the hotspot preference is not checked again at
	 * this point.
	 */
	private void postNotification(
		final int id,
		final int icon,
		final String ticker,
		final String title,
		final String text,
		final int soundResId,
		final PendingIntent pendingIntent,
		final List<NotificationCompat.Action> actions,
		final String channelId) {
		PendingIntent contentIntent = null;

		// build an intent for the content
		final Intent notificationIntent = new Intent(mContext, MainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// the login success notification opens the app with the logout action
		if (text.equals(mContext.getResources().getString(R.string.notify_telnedex_login_success_text))) {
			notificationIntent.setAction(ACTION_LOGOUT);
		}

		// A caller-supplied intent wins; otherwise MainActivity opens with request code 0, so all
		// such defaults share one PendingIntent.
		if (pendingIntent == null) {
			contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		} else {
			contentIntent = pendingIntent;
		}

		// BigTextStyle lets text longer than one line expand; auto cancel removes the notification
		// once it is tapped.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
			.setContentTitle(title)
			.setContentText(text)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
			.setTicker(ticker)
			.setSmallIcon(icon)
			.setWhen(System.currentTimeMillis())
			.setContentIntent(contentIntent)
			.setAutoCancel(true);

		// add at most 3 actions
		if (actions != null && !actions.isEmpty()) {
			// The passpoint notification supplies two actions, so both are added; any beyond the
			// third are dropped.
			for (int i=0; i < 3 && i < actions.size(); ++i) {
				builder.addAction(actions.get(i));
			}
		}

		// For higher Android versions sounds and vibrations are handled by NotificationChannels
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			// sounds
			if (mUIPreferences.getSoundsEnabled()) {
				// Sound id -1 means silent, except the day pass notification, which falls back to
				// the system default notification sound.
				if (soundResId == -1) {
					if (id == DAYPASS_EXPIRING_NOTIFICATION_ID) {
                        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					}
				} else {
					// A resource URI built from the package name and the raw resource id.
					builder.setSound(Uri.parse("android.resource://com.telnedex.boingowifi/" + soundResId));
				}
			}

			// vibration
			if (id == NETWORK_AVAILABLE_NOTIFICATION_ID ||
				id == PASSPOINT_NOTIFICATION_ID ||
				id == DAYPASS_EXPIRING_NOTIFICATION_ID) {
				final long[] vibrate = {VIBRATE_START_DELAY, VIBRATE_DURATION1, VIBRATE_PAUSE_DELAY, VIBRATE_DURATION2};
				builder.setVibrate(vibrate);
			}
		}

		// cancel any existing notification with this id before posting it again
		mNManager.cancel(id);

		// Notification ids are unique per instance only through the constants above.
		mNManager.notify(id, builder.build());
	}

	private void setAvailableNotifierTimer() {
		mAvailableNotifierTimer = System.currentTimeMillis();
	}

	/**
	 * Does nothing below O. On later versions it runs on each construction; re-creating an
	 * existing id leaves the user's importance, sound and vibration settings in place, so changing
	 * the values here does not alter channels already installed.
	 */
	private void createNotificationChannels()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Foreground service
			createNotificationChannel(CHANNEL_ID_FOREGROUND_SERVICE, mContext.getResources().getString(R.string.notification_channel_foreground), NotificationManager.IMPORTANCE_LOW, false, -1, -1, false, new long[0], NotificationCompat.VISIBILITY_PRIVATE);
			// Default channel
			createNotificationChannel(CHANNEL_ID_GENERAL, mContext.getResources().getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_LOW, false, -1, -1, false, new long[0], NotificationCompat.VISIBILITY_PRIVATE);
			// Hotspot
			createNotificationChannel(CHANNEL_ID_NETWORK_AVAILABLE, mContext.getResources().getString(R.string.notification_channel_network_available), NotificationManager.IMPORTANCE_LOW, true, Color.GREEN, -1, true, new long[] {100, 250, 100, 250}, NotificationCompat.VISIBILITY_PUBLIC);
			// Connect status
			createNotificationChannel(CHANNEL_ID_CONNECTION_STATUS, mContext.getResources().getString(R.string.notification_channel_connect_status), NotificationManager.IMPORTANCE_DEFAULT, true, Color.GRAY, R.raw.telnedex_connect, false, new long[0], NotificationCompat.VISIBILITY_PUBLIC);
			// Passpoint
			createNotificationChannel(CHANNEL_ID_PASSPOINT, mContext.getResources().getString(R.string.notification_channel_passpoint), NotificationManager.IMPORTANCE_LOW, true, Color.GREEN, -1, true, new long[] {100, 250, 100, 250}, NotificationCompat.VISIBILITY_PUBLIC);
            // Urgent alerts like Daypass expiring
            createNotificationChannel(CHANNEL_ID_URGENT, mContext.getResources().getString(R.string.notification_channel_urgent), NotificationManager.IMPORTANCE_HIGH, true, Color.RED, -1, true, new long[] {100, 250, 100, 250}, NotificationCompat.VISIBILITY_PUBLIC);

		}
	}

	/**
	 * Utility method for creating a new channel
	 *
	 * @param id					The notification channel id
	 * @param name					The notification channel name
	 * @param importance			The notification importance
	 * @param enableLights			Enable/Disable notification lights
	 * @param lightColor			The notification light color
	 * @param defaultSoundResId		The notification default sound resource id. If <b>-1</b> then no sound will be played.
	 * @param enableVibration		Enable/Disable notification vibration
	 * @param vibrationPattern	The vibration pattern for notifications
	 * @param lockscreenVisibility The visibility in the lock screen
	 */
	private void createNotificationChannel(
		String id,
		String name,
		int importance,
		boolean enableLights,
		int lightColor,
		int defaultSoundResId,
		boolean enableVibration,
		long[] vibrationPattern,
		int lockscreenVisibility)
	{
		// Importance fixes how intrusive the channel is, for example HIGH for the urgent channel
		// and LOW for the foreground and general ones.
		final NotificationChannel channel = new NotificationChannel(id, name, importance);

		// LED
		channel.enableLights(enableLights);
		// The light colour is applied only when lights are on, so the -1 passed with disabled
		// lights is never used.
		if (enableLights) {
			channel.setLightColor(lightColor);
		}

		// Sound
		if (defaultSoundResId != -1) {
			// The audio attributes mark the sound as a notification sound; only the connection
			// status channel passes a real raw resource.
			final AudioAttributes attributes = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
				.build();
			Uri uri = Uri.parse("android.resource://com.telnedex.boingowifi/" + defaultSoundResId);
			channel.setSound(uri, attributes);
		}

		// Vibration
		channel.enableVibration(enableVibration);
		// The empty arrays passed for channels without vibration are never applied because this
		// branch is skipped.
		if (enableVibration) {
			channel.setVibrationPattern(vibrationPattern);
		}

		// Sets lock screen visibility setting
		channel.setLockscreenVisibility(lockscreenVisibility);

		// Creates the channel
		mNManager.createNotificationChannel(channel);
	}
}
