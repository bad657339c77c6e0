package com.telnedex.bal.base.external;

/**
 * This class represents login credentials.
 * 
 * 
 */
public final class Credentials {
  /**
   * All fields are final, so a Credentials value cannot change after construction.
   */
  private final String mUsername;
  private final String mPassword;
  private final boolean mSupportsInflight;

  
  /**
   * Value constructor.
   * 
   * @param username  Username for WPA2 Exchange or Telnedex hotspot.
   * @param password  Password for WPA2 Exchange or Telnedex hotspot.
   * @param supportsInflight  Boolean indicating whether in-flight service is supported.
   */
  public Credentials(final String username, final String password,
            final boolean supportsInflight) {
    // Null is not rejected here; the getters hand back whatever was passed.
    mUsername = username;
    mPassword = password;
    mSupportsInflight = supportsInflight;
  }
  

  /**
   * Get the username.
   *
   * @return The username for the credentials.
   */
  public String getUsername() {
    return mUsername;
  }
  

  /**
   * Get the password.
   *
   * @return The password for the credentials.
   */
  public String getPassword() {
    return mPassword;
  }
  

  /**
   * Get whether in-flight service is supported.
   *
   * @return True if in-flight service is supported, false otherwise.
   */
  public boolean getSupportsInflight() {
    return mSupportsInflight;
  }
}
