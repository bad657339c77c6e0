// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a layer that draws an icon
// at each point of its source.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
  public SymbolLayer(String id, String sourceId) {
    super(id, sourceId);
  }

  public SymbolLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
