package com.telnedex.boingowifi.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Draws the drawable on the top area of the canvas instead of the center
public class TopGravityDrawable extends BitmapDrawable {
    public TopGravityDrawable(@NonNull Resources resources, @Nullable Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final int canvasCenterHeight = canvas.getHeight() / 2;
        final int drawableHeight = getIntrinsicHeight() / 2;

        // Calculate the position then translate the canvas
        canvas.save();
        // Example: canvas height 400 and intrinsic height 100 give -200 + 50 = -150, moving a
        // centered image from top 150 to top 0. Integer division drops odd half-pixels.
        canvas.translate(0, -canvasCenterHeight + drawableHeight);
        super.draw(canvas);
        canvas.restore();
    }
}
