// Stand-in for Firebase Crashlytics: the served library cannot start without a Firebase project's
// keys (google-services values) and Google's servers, so this plain stand-in reports nothing. The
// served AAR's classes are kept off the class path (pom.xml, stubbed.aar.classes).
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {
  }

  public static FirebaseCrashlytics getInstance() {
    return sInstance;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
  }

  public void setUserId(String identifier) {
  }
}
