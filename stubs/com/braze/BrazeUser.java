// Stand-in for Braze's SDK (marketing analytics, not served in this API by any registry): the
// current user; its attributes are sent nowhere.
package com.braze;

public class BrazeUser {
  private final String mUserId;

  public BrazeUser(String userId) {
    mUserId = userId;
  }

  public String getUserId() {
    return mUserId;
  }

  public boolean setFirstName(String firstName) {
    return true;
  }

  public boolean setLastName(String lastName) {
    return true;
  }

  public boolean setEmail(String email) {
    return true;
  }

  public boolean setCustomUserAttribute(String key, String value) {
    return true;
  }
}
