package com.syvinor.shake.internal;

import android.app.Activity;
import android.graphics.Bitmap;

import com.syvinor.shake.internal.utils.ImageUtils;
import com.syvinor.shake.internal.utils.Logger;

import java.io.File;

/**
 * Saves a screenshot of the activity, with private views masked, as a JPEG file in the file
 * storage.
 */
public class ScreenshotCapturer {

    private final FileStorage fileStorage;
    private final PrivateViewMasker privateViewMasker;

    public ScreenshotCapturer(FileStorage fileStorage, PrivateViewMasker privateViewMasker) {
        this.fileStorage = fileStorage;
        this.privateViewMasker = privateViewMasker;
    }

    /**
     * Returns the file path, or null when there is no activity or the capture fails.
     */
    public String captureScreenshot(Activity activity) {
        if (activity == null) {
            return null;
        }

        try {
            Bitmap bitmap = WindowBitmapCapturer.captureActivity(activity);
            // Masking is done on the bitmap before it is saved, so the file only ever holds the
            // masked image.
            privateViewMasker.maskPrivateViews(bitmap);
            String path = fileStorage.createScreenshotPath();
            // 100 is the highest quality setting.
            ImageUtils.saveBitmap(bitmap, new File(path), 100);
            return path;
        } catch (Exception e) {
            Logger.error("Failed to capture screenshot.", e);
            return null;
        }
    }
}
