/*
 * Supplies list rows for hotspot overlay items, inflating map_list_row only when no view is
 * recycled. Each row gets an icon, a name, an address and a distance from the map's current
 * center. Every item is cast to OverlayItemHotspot, so the list must hold only that type.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.common.Hotspot;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HotspotsAdapter extends ArrayAdapter<OverlayItemBase> {
	private final Context mContext;
	private final MapView mMapView;
	
	public HotspotsAdapter(final Context context, final MapView mapView, final ArrayList<OverlayItemBase> list, final int textViewResourceId) {
		super(context, textViewResourceId, list);
		mContext = context;
		mMapView = mapView;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 View v = convertView;
		 
		 if (v == null) {
			 final LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 v = vi.inflate(R.layout.map_list_row, null);
		 }
		 final OverlayItemHotspot d = (OverlayItemHotspot)this.getItem(position);
		 
		 if (d != null) {

			 final Hotspot hs = d.getHotspot();
			
			 ImageView img = (ImageView) v.findViewById(R.id.icon);
			 
			 final String pricing = hs.getPricing();
			 final String source = hs.getSource();

			 // Here pricing counts as free when it contains "free" anywhere, and both pricing and
			 // source must be non-null.
			 if (pricing.contains("free")) {
				 
				 if (source.equals("telnedex")) {
		    		img.setImageResource(R.drawable.hotspot_trusted);
				 } else {
		    		img.setImageResource(R.drawable.hotspot_unverified);
				 }
			 } else {
				 img.setImageResource(R.drawable.hotspot_certified);
			 }
			 
			 TextView tt = (TextView) v.findViewById(R.id.nameText);
			 tt.setText(hs.getName());
			 tt = (TextView) v.findViewById(R.id.address1Text);
			 tt.setText(hs.getAddress());
			 // The pattern gives grouping and at most two decimals, for example 1234.567 becomes
			 // "1,234.57".
			 final NumberFormat nf = NumberFormat.getNumberInstance();
			 
			 if (nf instanceof DecimalFormat) {
				((DecimalFormat)nf).applyPattern("##,###.##");
			 }
			 
			final GeoPoint mapCenter = mMapView.getMapCenter();
			// The conversions below treat this value as metres; 2500 becomes "1.55" in the miles
			// format or "2.5" in the kilometres format.
			final float distance = Utils.distanceBetween(d.getPoint(), mapCenter);
			String distanceString, outString;
			
			// Localizing distance
			if (Locale.getDefault().getCountry().equals("US")) {
				distanceString = nf.format(distance * 0.000621371192f);
				outString = getContext().getString(R.string.map_distance_mi_format);
			} else {
				distanceString = nf.format(distance * 0.001f);
				outString = getContext().getString(R.string.map_distance_km_format);
			}
			outString = String.format(outString, distanceString);
			final TextView distanceText = (TextView) v.findViewById(R.id.distanceText);
			distanceText.setText(outString);
		 }
		 return v;
	}
}
