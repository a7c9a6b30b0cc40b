/*
 * Paints a pattern over every visible sensitive and private view on a screenshot bitmap, in place.
 * maskPrivateViews walks both weak lists from PrivacyFilter, skips views not visible to the user,
 * and draws a pattern bitmap sized to each view at its on-screen position.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.utils.ImageUtils;
import com.syvinor.shake.internal.view.DensityUtils;

public class PrivateViewMasker {

    private final Context context;
    private final PrivacyFilter privacyFilter;

    public PrivateViewMasker(Context context,
                             PrivacyFilter privacyFilter) {
        this.context = context;
        this.privacyFilter = privacyFilter;
    }

    private void maskView(Bitmap bitmap, View view) {
        // Screen coordinates are used as is, so the bitmap's origin must be the screen's top-left
        // for the pattern to line up.
        int top = DensityUtils.getScreenY(view);
        int left = DensityUtils.getScreenX(view);
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap maskBitmap = ImageUtils.loadBitmap(context, R.drawable.shake_sdk_private_view_pattern,
                width, height);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(maskBitmap, left, top, new Paint());

        // The pattern is loaded per view and recycled once drawn, since the canvas has already
        // copied its pixels into the screenshot.
        maskBitmap.recycle();
    }

    private void maskViews(Bitmap bitmap, WeakViewList views) {
        for (View view : views.getViews()) {
            if (DensityUtils.isVisibleToUser(view)) {
                maskView(bitmap, view);
            }
        }
    }

    public void maskPrivateViews(Bitmap bitmap) {
        maskViews(bitmap, privacyFilter.getSensitiveViews());
        maskViews(bitmap, privacyFilter.getPrivateViews());
    }

}
