/*
 * Builds a non-cancellable onboarding dialog for the maps screen from a custom layout.
 * onCreateDialog inflates the layout, puts an icon to the left of each of the four text lines,
 * bolds the title and wires the layout's own OK button. That button notifies the DialogBase
 * listener and then dismisses. Three icons are decoded from bitmap resources; the fourth is a
 * vector drawable, which getBitmap rasterizes first.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.utils.TopGravityDrawable;

public class MapsOnboardingDialog extends DialogBase {
    public static final String DIALOG_TAG_MAPS_ONBOARDING = "MapsOnboardingDialog";

    public static MapsOnboardingDialog newInstance() {
        return new MapsOnboardingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final LayoutInflater inflater =  LayoutInflater.from(context);
        // No parent is given because the view is handed to the AlertDialog builder, which places
        // it in the dialog window.
        final View view =  inflater.inflate(R.layout.maps_onboarding, null);

        final TextView label =  view.findViewById(R.id.mapsOnboardingTitle);
        final Button button =  view.findViewById(R.id.mapsOnboardingOkButton);
        final TextView searchView = view.findViewById(R.id.mapsOnboardingSearchText);
        final TextView pinView = view.findViewById(R.id.mapsOnboardingPinText);
        final TextView offlineView = view.findViewById(R.id.mapsOnboardingOfflineText);
        final TextView recentConnectsView = view.findViewById(R.id.mapsOnboardingRecentConnects);

        // Top-aligned icons next to each onboarding text
        Bitmap searchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_onboarding_search);
        searchView.setCompoundDrawablesWithIntrinsicBounds(new TopGravityDrawable(getResources(), searchBitmap), null, null, null);
        Bitmap pinMapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_onboarding_pin);
        pinView.setCompoundDrawablesWithIntrinsicBounds(new TopGravityDrawable(getResources(), pinMapBitmap), null, null, null);
        Bitmap offlineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_onboarding_offline);
        offlineView.setCompoundDrawablesWithIntrinsicBounds(new TopGravityDrawable(getResources(), offlineBitmap), null, null, null);

        // The recent connects icon is a vector drawable, so it is rendered into a bitmap first
        final Drawable recentConnectsDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_recent_connects_heatmaps);
        if (recentConnectsDrawable != null) {
            try {
                // The cast assumes the resource loaded as a VectorDrawable; if the cast or the
                // rasterizing fails, the exception is swallowed and this line simply shows no
                // icon.
                Bitmap recentConnectsBitmap =  getBitmap((VectorDrawable) recentConnectsDrawable);
                recentConnectsView.setCompoundDrawablesWithIntrinsicBounds(new TopGravityDrawable(getResources(), recentConnectsBitmap), null, null, null);
            } catch (Exception ex) {
                //ignore
            }
        }

        label.setTypeface(null, Typeface.BOLD);
        // The layout supplies its own OK button instead of a builder button, so the handler must
        // dismiss the dialog itself after notifying the listener.
        button.setOnClickListener(v -> {
            mListener.onDialogPositiveClick(this);
            dismiss();
        });

        builder.setView(view);
        builder.setCancelable(false);

        // Both the fragment and the builder are set non-cancellable, so back presses and outside
        // touches cannot close the dialog without the listener being told.
        setCancelable(false);
        return builder.create();
    }

    /**
     * Rasterizes a vector drawable at its intrinsic size: a 24 by 24 pixel drawable becomes a 24
     * by 24 ARGB_8888 bitmap. The bounds are stretched to the whole canvas so the image fills it
     * exactly.
     */
    private Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }
}
