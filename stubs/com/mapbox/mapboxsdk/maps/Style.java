// Stand-in for the Mapbox Maps SDK (see com.mapbox.mapboxsdk.Mapbox): a style document loaded from
// its URI (file:, http:, or asset: for the app's assets) with its GeoJSON sources, its layers and
// the images that the app adds; other source types are kept with their id and no features.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.HeatmapLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Style {
  private final List<Layer> mLayers = new ArrayList<>();
  private final Map<String, Source> mSources = new HashMap<>();
  private final Map<String, Bitmap> mImages = new HashMap<>();

  public interface OnStyleLoaded {
    void onStyleLoaded(Style style);
  }

  public static class Builder {
    private String mUri;

    public Builder fromUri(String uri) {
      mUri = uri;
      return this;
    }

    Style build(Context context) throws IOException, JSONException {
      Style style = new Style();
      JSONObject document = new JSONObject(load(context, mUri));
      JSONObject sources = document.optJSONObject("sources");
      for (Iterator<String> ids = sources == null ? null : sources.keys(); ids != null && ids.hasNext(); ) {
        String id = ids.next();
        JSONObject source = sources.getJSONObject(id);
        if ("geojson".equals(source.optString("type"))) {
          Object data = source.opt("data");
          String json = data instanceof String ? load(context, (String) data) : String.valueOf(data);
          style.addSource(new GeoJsonSource(id, FeatureCollection.fromJson(json)));
        } else {
          style.addSource(new Source(id));
        }
      }
      JSONArray layers = document.optJSONArray("layers");
      for (int i = 0; layers != null && i < layers.length(); i++) {
        JSONObject json = layers.getJSONObject(i);
        String id = json.getString("id");
        String sourceId = json.optString("source", null);
        String type = json.optString("type");
        // Only symbol and heatmap layers get their own class here; every other type, such as fill,
        // line or circle, becomes a plain Layer, while the SDK gives each type its own Layer
        // subclass.
        Layer layer = "symbol".equals(type) ? new SymbolLayer(id, sourceId)
            : "heatmap".equals(type) ? new HeatmapLayer(id, sourceId) : new Layer(id, sourceId);
        // Only the layout block is copied into the layer; paint properties, filters and zoom
        // ranges in the style document are dropped, whereas the SDK's layers keep them.
        JSONObject layout = json.optJSONObject("layout");
        for (Iterator<String> names = layout == null ? null : layout.keys(); names != null && names.hasNext(); ) {
          String name = names.next();
          layer.setProperties(new PropertyValue<>(name, layout.get(name)));
        }
        style.addLayer(layer);
      }
      return style;
    }
  }

  /** The text of a style or data document: asset://path from the app's assets, else any URL. */
  public static String load(Context context, String uri) throws IOException {
    if (uri == null || uri.isEmpty()) {
      throw new IOException("no style URI");
    }
    try (InputStream in = uri.startsWith("asset://")
        ? context.getAssets().open(uri.substring("asset://".length())) : new URL(uri).openStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
  }

  public void addImage(String name, Bitmap image) {
    mImages.put(name, image);
  }

  public Layer getLayer(String layerId) {
    for (Layer layer : mLayers) {
      if (layer.getId().equals(layerId)) {
        return layer;
      }
    }
    return null;
  }

  public void addSource(Source source) {
    if (mSources.containsKey(source.getId())) {
      throw new CannotAddSourceException("Source " + source.getId() + " already exists");
    }
    mSources.put(source.getId(), source);
  }

  public void addLayer(Layer layer) {
    if (getLayer(layer.getId()) != null) {
      throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
    }
    mLayers.add(layer);
  }

  List<Layer> getLayers() {
    return mLayers;
  }

  Source getSource(String sourceId) {
    return sourceId == null ? null : mSources.get(sourceId);
  }

  Bitmap getImage(String name) {
    return name == null ? null : mImages.get(name);
  }
}
