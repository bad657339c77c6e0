// Stand-in for Braze's Appboy SDK (marketing analytics, not served in this API by any registry):
// the properties of a custom event; like the events, they go nowhere.
package com.appboy.models.outgoing;

public class AppboyProperties {
  public AppboyProperties addProperty(String key, String value) {
    return this;
  }
}
