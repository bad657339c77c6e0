package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnedex.boingowifi.R;

/**
 * Asks for a rating of up to five stars. It cannot be cancelled, so only Submit closes it.
 */
public class ConnectRatingDialog extends DialogBase
{
    public static final String DIALOG_TAG_CONNECT_RATING = "ConnectRatingDialog";

    // The RatingBar for the user to rate connection
    private RatingBar ratingBar;

    public static ConnectRatingDialog newInstance()
    {
        return new ConnectRatingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState)
    {
        final Context context = requireContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // This gets the dialog layout
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View inflatedView = inflater.inflate(R.layout.connect_rating, null);
        final Button buttonSelect = inflatedView.findViewById(R.id.buttonSubmitRating);
        final TextView rateText   = inflatedView.findViewById(R.id.textRatingHeader);
        ratingBar = inflatedView.findViewById(R.id.ratingBar);

        // Set title bold type face
        rateText.setTypeface(rateText.getTypeface(), Typeface.BOLD);

        // We don't want this to be canceled
        builder.setView(inflatedView);
        builder.setCancelable(false);

        // Round ratings chosen by the user up to whole stars
        ratingBar.setNumStars(5);
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser)
            {
                // A touch at 2.5 becomes 3. setRating reports fromUser false, so this listener
                // does not run again for its own change.
                int stars = (int) Math.ceil(rating);
                ratingBar.setRating(stars);
            }
        });

        // Submitting the rating notifies the listener and closes the dialog
        buttonSelect.setOnClickListener(view -> {
            // The listener runs before dismiss(), while the rating bar still holds the user's
            // choice.
            mListener.onDialogPositiveClick(ConnectRatingDialog.this);
            dismiss();
        });
        setCancelable(false);
        return builder.create();
    }

    /**
     * The rating is already whole after the rounding above, so the cast loses nothing. ratingBar
     * exists only after onCreateDialog has run.
     */
    public int getRating()
    {
        return (int) ratingBar.getRating();
    }
}
