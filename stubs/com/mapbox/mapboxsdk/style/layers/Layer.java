// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a style layer, which shows
// the features of its source while its visibility is not "none".
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public class Layer {
  private final String mId;
  private final String mSourceId;
  private final Map<String, Object> mProperties = new HashMap<>();

  public Layer(String id, String sourceId) {
    mId = id;
    mSourceId = sourceId;
  }

  public String getId() {
    return mId;
  }

  public String getSourceId() {
    return mSourceId;
  }

  public void setProperties(PropertyValue<?>... properties) {
    for (PropertyValue<?> property : properties) {
      mProperties.put(property.name, property.value);
    }
  }

  public Object getProperty(String name) {
    return mProperties.get(name);
  }

  public boolean isVisible() {
    return !Property.NONE.equals(mProperties.get("visibility"));
  }
}
