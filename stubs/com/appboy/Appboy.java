// Stand-in for Braze's Appboy SDK (marketing analytics, not served in this API by any registry):
// a plain stand-in that keeps the current user and sends nothing anywhere.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;
import com.braze.BrazeUser;

public class Appboy {
  private static Appboy sInstance;
  private BrazeUser mCurrentUser;

  private Appboy() {
  }

  public static synchronized Appboy getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new Appboy();
    }
    return sInstance;
  }

  public synchronized void changeUser(String userId) {
    if (mCurrentUser == null || !mCurrentUser.getUserId().equals(userId)) {
      mCurrentUser = new BrazeUser(userId);
    }
  }

  /** The user named by the last changeUser call, or null before the first one. */
  public synchronized BrazeUser getCurrentUser() {
    return mCurrentUser;
  }

  public void requestImmediateDataFlush() {
  }

  public void logCustomEvent(String eventName) {
  }

  public void logCustomEvent(String eventName, AppboyProperties properties) {
  }
}
