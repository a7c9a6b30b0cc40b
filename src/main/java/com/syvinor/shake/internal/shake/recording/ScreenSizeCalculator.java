/*
 * Chooses the recorder's video width and height from the display's real pixel size and the
 * high-quality camcorder profile. getVideoSize gathers the inputs and computeVideoSize decides.
 * With no profile, or a profile at least as large as the screen, the screen size is kept.
 * Otherwise one side takes the profile's size and the other is scaled to keep the screen's aspect
 * ratio. Each getter recomputes the whole result.
 */
package com.syvinor.shake.internal.shake.recording;

import android.content.Context;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Helper class used for calculating video size.
 */

public class ScreenSizeCalculator {

    private final Context context;

    public ScreenSizeCalculator(Context context) {
        this.context = context;
    }

    public int getHeight() {
        return getVideoSize().height;
    }

    public int getWidth() {
        return getVideoSize().width;
    }

    private VideoSize getVideoSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size in pixels, including areas such as system
        // bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int measuredWidth = displayMetrics.widthPixels;
        int measuredHeight = displayMetrics.heightPixels;
        int dpi = displayMetrics.densityDpi;
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

        // A null profile turns both dimensions into -1, which computeVideoSize treats as no
        // profile.
        int mediaProfileWidth =
                (camcorderProfile != null) ? camcorderProfile.videoFrameWidth : -1;
        int mediaProfileHeight =
                (camcorderProfile != null) ? camcorderProfile.videoFrameHeight : -1;
        int mediaProfileFrameRate =
                (camcorderProfile != null) ? camcorderProfile.videoFrameRate : 30;

        // At 100 the scaling step below leaves width and height unchanged.
        int scalePercentage = 100;

        return computeVideoSize(measuredWidth, measuredHeight, dpi, landscape,
                mediaProfileWidth, mediaProfileHeight,
                mediaProfileFrameRate, scalePercentage);
    }

    private static VideoSize computeVideoSize(
            int width,
            int height,
            int dpi,
            boolean landscape,
            int mediaProfileWidth,
            int mediaProfileHeight,
            int mediaProfileFrameRate,
            int scalePercentage) {
        // Scale the capture to the selected percentage
        width = (width * scalePercentage) / 100;
        height = (height * scalePercentage) / 100;

        // If no media profile was found, default to using the screen resolution
        if (mediaProfileWidth == -1 && mediaProfileHeight == -1) {
            return new VideoSize(width, height, mediaProfileFrameRate, dpi);
        }

        // If the media profile is bigger than the screen resolution fallback
        // to using the screen resolution dimensions instead
        int highProfileWidth = landscape ? mediaProfileWidth : mediaProfileHeight;
        // In portrait the profile's width and height swap roles before being compared against the
        // screen.
        int highProfileHeight = landscape ? mediaProfileHeight : mediaProfileWidth;

        if (highProfileWidth >= width && highProfileHeight >= height) {
            return new VideoSize(width, height, mediaProfileFrameRate, dpi);
        }

        // Use the media profile dimension that is closest to screen resolution
        int selectedWidth = landscape ? (width * highProfileHeight) / height : highProfileWidth;
        // Example, a portrait 1440x3040 screen with a 1920x1080 profile: the profile becomes
        // 1080x1920, which is narrower than 1440, so width is 1080 and height is 3040*1080/1440 =
        // 2280. In landscape the height is the profile's and the width is scaled instead; integer
        // division truncates.
        int selectedHeight = landscape ? highProfileHeight : (height * highProfileWidth) / width;
        return new VideoSize(selectedWidth, selectedHeight, mediaProfileFrameRate, dpi);
    }

    private static final class VideoSize {
        private final int width;
        private final int height;

        /**
         * frameRate and dpi are accepted but not kept; only width and height are readable.
         */
        VideoSize(int width, int height, int frameRate, int dpi) {
            this.width = width;
            this.height = height;
        }
    }
}
