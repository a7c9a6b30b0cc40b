/*
 * Watches media-store changes for new screenshots. A change is handled only when its URI lies
 * under the external images URI and the image-read permission for the running Android version is
 * granted. It then queries the newest image and resolves its file path. If that path contains
 * screenshot in any letter case, it posts the image's content URI to the listener on the main
 * thread. Changes that fail any of these checks are ignored without notice.
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.syvinor.shake.internal.utils.FileUtils;
import com.syvinor.shake.internal.utils.PermissionUtils;

public class ScreenshotObserver extends ContentObserver {

    /**
     * String form of the external images URI, used as the prefix an incoming URI must start with.
     */
    private static final String EXTERNAL_IMAGE_URI = MediaStore
            .Images.Media.EXTERNAL_CONTENT_URI.toString();
    private final String[] projection = new String[]{
            "_id", MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID};

    private final ContentResolver resolver;
    private final ScreenshotDetector.ScreenshotListener listener;
    private final Context context;

    public ScreenshotObserver(Context context, Handler handler, ContentResolver resolver,
                              ScreenshotDetector.ScreenshotListener listener) {
        super(handler);
        this.context = context;
        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        boolean readExternalStorage = PermissionUtils.isPermissionGranted(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE");
        if (isImageUri(uri) && readExternalStorage) {
            queryLatestScreenshot(uri);
        }
    }

    private void queryLatestScreenshot(Uri uri) {
        // Sorting by date added, newest first, makes the first row the latest image.
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            // getColumnIndex gives -1 when the column is missing, and then nothing is reported.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);

            if (columnIndex >= 0) {
                long screenshotId = cursor.getLong(columnIndex);
                // The content URI is rebuilt from the id, so id 42 gives the external images URI
                // followed by /42.
                Uri screenshotUri = Uri
                        .parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + screenshotId);
                String realPath = FileUtils.getPath(context, screenshotUri);

                // A path that cannot be resolved becomes empty, which never contains screenshot,
                // so it is not reported.
                if (realPath == null) {
                    realPath = "";
                }

                if (isScreenshotName(realPath)) {
                    // Posted to the main looper so the listener runs on the UI thread, whichever
                    // thread delivered the change.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScreenshot(screenshotUri.toString());
                        }
                    });
                }
            }
        }
    }

    private boolean isImageUri(Uri uri) {
        return uri.toString().matches(EXTERNAL_IMAGE_URI + ".*");
    }

    private boolean isScreenshotName(String name) {
        // Lower-casing lets both Screenshot_1.png and SCREENSHOT.png match.
        return name.toLowerCase().contains("screenshot");
    }

}
