// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a source holding GeoJSON
// features.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {
  private volatile FeatureCollection mFeatures;

  public GeoJsonSource(String id, FeatureCollection features) {
    super(id);
    mFeatures = features;
  }

  public void setGeoJson(FeatureCollection features) {
    mFeatures = features;
  }

  /**
   * The SDK's GeoJsonSource has no getFeatures; it offers querySourceFeatures instead.
   */
  public List<Feature> getFeatures() {
    List<Feature> features = mFeatures == null ? null : mFeatures.features();
    return features == null ? new ArrayList<>() : features;
  }
}
