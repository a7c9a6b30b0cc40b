/*
 * Captures a screenshot of an activity, including its dialogs and popups, into one full-size ARGB
 * bitmap. captureActivity checks that the activity is still alive. captureWindow then lists the
 * window's views, renders the first one by pixel copy or by drawing it, and draws each remaining
 * window on top at its position along with bar decorations. A failure in one drawing step is
 * logged and leaves that part blank rather than failing the whole capture.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.syvinor.shake.internal.helpers.PixelCopyHelper;
import com.syvinor.shake.internal.utils.DecorationRenderer;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.view.DensityUtils;

import java.util.List;

public class WindowBitmapCapturer {

    private static Bitmap captureWindow(Activity activity) {
        Bitmap bitmap = null;
        try {
            View rootView = activity.getWindow().getDecorView();
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);

            List<ViewPosition> views = WindowReflection.getWindowViews(activity);
            // The first entry is treated as the main window; the rest are layered over it in list
            // order, so later windows end up on top. An empty list throws
            // IndexOutOfBoundsException, which the catch here does not handle.
            ViewPosition mainView = views.remove(0);

            // Above O, pixel copy captures the main window; on O and below it is drawn through the
            // view hierarchy instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                captureWindowPixels(activity, bitmap);
            } else {
                drawPopupWindow(mainView, bitmap);
            }

            for (ViewPosition view : views) {
                drawPopupWindow(view, bitmap);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught, as createBitmap throws for a zero width or
            // height; bitmap then stays null and captureActivity throws.
            Logger.error("Failed to take screenshot.", e);
        }

        return bitmap;
    }

    private static void captureWindowPixels(Activity activity, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                new PixelCopyHelper().capture(activity.getWindow(), bitmap);
                View anchorView = activity.getWindow().getDecorView();
                drawRootDecorations(anchorView, new Canvas(bitmap));
            } catch (Exception e) {
                Logger.error("Failed to capture root view.", e);
            }
        }
    }

    private static void drawRootDecorations(View anchorView, Canvas canvas) {
        DecorationRenderer.drawStatusBar(DensityUtils.getStatusBar(anchorView), canvas);
        DecorationRenderer.drawNavigationBar(DensityUtils.getNavigationBar(anchorView), canvas);
        DecorationRenderer.drawContent(DensityUtils.getContent(anchorView), canvas);
    }

    private static void drawPopupWindow(ViewPosition view, Bitmap bitmap) {
        try {
            if (view.getLayoutParams() != null) {
                if ((view.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                    Canvas backgroundCanvas = new Canvas(bitmap);
                    // dimAmount runs from 0 to 1, so 0.6 gives alpha 153 of black laid over
                    // everything drawn so far.
                    int alpha = (int) (view.getLayoutParams().dimAmount * 255);
                    backgroundCanvas.drawARGB(alpha, 0, 0, 0);
                }
            }

            View anchorView = view.getView().getRootView();
            Canvas canvas = new Canvas(bitmap);
            // Translating by the window's position lets the view draw in its own coordinates at
            // the right spot.
            canvas.translate(view.getX(), view.getY());
            view.getView().draw(canvas);
            drawRootDecorations(anchorView, canvas);
        } catch (Exception e) {
            Logger.error("Failed to capture root view.", e);
        }
    }

    public static Bitmap captureActivity(Activity activity) {
        ActivityReference activityRef = new ActivityReference();
        activityRef.setActivity(activity);

        // getActivity returns null for a finishing or destroyed activity, so this rejects those
        // before any drawing.
        if (activityRef.getActivity() == null) {
            throw new RuntimeException("Activity not running");
        }

        Bitmap bitmap = captureWindow(activity);
        if (bitmap != null) {
            return bitmap;
        }

        throw new RuntimeException("Failed to capture screenshot");
    }

}
