// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a heatmap layer (drawn here
// as the points of its source).
package com.mapbox.mapboxsdk.style.layers;

public class HeatmapLayer extends Layer {
  public HeatmapLayer(String id, String sourceId) {
    super(id, sourceId);
  }
}
