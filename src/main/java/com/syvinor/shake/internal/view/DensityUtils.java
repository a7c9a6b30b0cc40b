package com.syvinor.shake.internal.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.domain.models.TouchEvent;
import com.syvinor.shake.internal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: densityDpi 480 / 160 = 3, so 24 dp becomes 72 px.
        float scaleFactor = displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return dp * scaleFactor;
    }

    public static Rect getRectInGroup(View child, ViewGroup parent) {
        Rect rect = new Rect();
        child.getDrawingRect(rect);
        // The result is in the parent's coordinates; child must be a descendant of parent or this
        // throws.
        parent.offsetDescendantRectToMyCoords(child, rect);
        return rect;
    }

    /**
     * Get correct property type based on whether or not it is nullOrEmpty
     */
    private static TouchEvent.PropertyType getCorrectPropertyType(String value,
                                                                  TouchEvent.PropertyType initialPropertyType) {
        // A null or empty value is reported as NONE, so a real property type never comes with an
        // empty value.
        return StringUtils.isNullOrEmpty(value) ? TouchEvent.PropertyType.NONE : initialPropertyType;
    }

    /**
     * Gets all descendant views of the given view.
     *
     * @param view the parent view
     * @return list of all descendant views found in the tree
     */
    public static List<View> getAllDescendants(View view) {
        if (view == null) {
            return new ArrayList<>();
        }

        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }
        ViewGroup viewGroup = (ViewGroup) view;

        List<View> result = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            result.add(child);
            result.addAll(getAllDescendants(child));
        }

        return result;
    }

    /**
     * Checks if there is a view in view tree with same Id
     * as {@code viewWithId}. (Can have same ids).
     * @param rootView view tree
     * @param viewWithId view with Id
     * @return true if view with given Id found in tree, false otherwise
     */
    public static boolean containsViewWithId(View rootView, View viewWithId) {
        // Matches by id only, and rootView itself counts. A view with no id never matches, because
        // findViewById returns null for NO_ID.
        return rootView.findViewById(viewWithId.getId()) != null;
    }

    /**
     * Gets all {@link GLSurfaceView} from given view.
     *
     * @param view view
     * @return List of {@link GLSurfaceView} views
     */
    public static List<GLSurfaceView> getGlSurfaceViews(View view) {
        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<GLSurfaceView> result = new ArrayList<>();
        List<View> allViews = getAllDescendants(view);
        for (View v : allViews) {
            if (v instanceof GLSurfaceView) {
                result.add((GLSurfaceView) v);
            }
        }

        return result;
    }

    /**
     * Checks if the visible rect of the second view is contained by
     * the visible rect of the first view.
     *
     * @param outer first view
     * @param inner second view
     * @return true if second view is contained by first view,
     * false otherwise
     */
    public static boolean isContainedBy(View outer, View inner) {
        Rect outerRect = new Rect();
        Rect innerRect = new Rect();
        // Both rects are in screen coordinates, so views in different subtrees can be compared.
        outer.getGlobalVisibleRect(outerRect);
        inner.getGlobalVisibleRect(innerRect);

        return outerRect.contains(innerRect);
    }

    /**
     * Gets all {@link SurfaceView} from given view.
     *
     * @param view view
     * @return List of {@link SurfaceView} views
     */
    public static List<SurfaceView> getSurfaceViews(View view) {
        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<SurfaceView> result = new ArrayList<>();
        List<View> allViews = getAllDescendants(view);
        for (View v : allViews) {
            // GLSurfaceView extends SurfaceView and is excluded here; getGlSurfaceViews returns
            // those.
            if (v instanceof SurfaceView && !(v instanceof GLSurfaceView)) {
                result.add((SurfaceView) v);
            }
        }

        return result;
    }

    /**
     * Gets all {@link TextureView} from given view.
     *
     * @param view view
     * @return List of {@link TextureView} views
     */
    public static List<TextureView> getTextureViews(View view) {
        if (!(view instanceof ViewGroup)) {
            return new ArrayList<>();
        }

        List<TextureView> result = new ArrayList<>();
        List<View> allViews = getAllDescendants(view);
        for (View v : allViews) {
            if (v instanceof TextureView) {
                result.add((TextureView) v);
            }
        }

        return result;
    }

    /**
     * Gets the property type and value that best identify the given view.
     *
     * @param view view
     * @return pair of property type and property value
     */
    public static Pair<TouchEvent.PropertyType, String> getTouchedElementInfo(View view) {
        // Precedence is: resource id name (Android platform only), then content description, then
        // text, then the hint for an EditText. Each step runs only when the previous one gave
        // nothing.
        TouchEvent.PropertyType propertyType = TouchEvent.PropertyType.NONE;
        String propertyValue = null;

        ShakeInfo shakeInfo = SessionState.getShakeInfo();
        if (shakeInfo != null && "Android".equals(shakeInfo.getPlatform())) {
            try {
                // Throws NotFoundException for views without a resource id; the value then stays
                // null and the next step runs.
                propertyValue = view.getResources().getResourceEntryName(view.getId());
                propertyType = getCorrectPropertyType(propertyValue, TouchEvent.PropertyType.ID);
            } catch (Exception ignored) {
                // leave as nullOrEmpty
            }
        }

        if (StringUtils.isNullOrEmpty(propertyValue)) {
            // From here on the value is never null; a missing description becomes "".
            propertyValue = view.getContentDescription() != null
                    ? view.getContentDescription().toString() : "";
            propertyType = getCorrectPropertyType(propertyValue, TouchEvent.PropertyType.CONTENT_DESCRIPTION);
        }

        if (StringUtils.isNullOrEmpty(propertyValue) && view instanceof TextView) {
            TextView textView = (TextView) view;
            propertyValue = textView.getText().toString();
            propertyType = getCorrectPropertyType(propertyValue, TouchEvent.PropertyType.TEXT);

            // EditText extends TextView, so the hint is tried only after its text turned out
            // empty.
            if (StringUtils.isNullOrEmpty(propertyValue) && view instanceof EditText) {
                propertyValue = textView.getHint() != null ? textView.getHint().toString() : "";
                propertyType = getCorrectPropertyType(propertyValue, TouchEvent.PropertyType.HINT);
            }
        }

        return new Pair<>(propertyType, propertyValue);
    }

    public static int getScreenX(View v) {
        int[] coordinates = new int[2];
        v.getLocationOnScreen(coordinates);

        return coordinates[0];
    }

    public static int getScreenY(View v) {
        int[] coordinates = new int[2];
        v.getLocationOnScreen(coordinates);

        return coordinates[1];
    }

    public static View getStatusBar(View rootView) {
        return rootView.findViewById(android.R.id.statusBarBackground);
    }

    public static View getNavigationBar(View rootView) {
        return rootView.findViewById(android.R.id.navigationBarBackground);
    }

    public static View getContent(View rootView) {
        return rootView.findViewById(android.R.id.content);
    }

    public static boolean isOnScreen(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);

        // System metrics give the full display size in pixels. intersect returns false when the
        // rects don't overlap.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

        return rect.intersect(screenRect);
    }

    /**
     * v counts as overlapped when a view later in pre-order, with alpha 1 and a background, covers
     * v's visible rect.
     */
    public static boolean isOverlapped(View v) {
        View rootView = v.getRootView();
        List<View> allViews = DensityUtils.getAllDescendants(rootView);

        for (View dView : allViews) {
            int viewIndex = allViews.indexOf(dView);
            int currentViewIndex = allViews.indexOf(v);

            // Skips v itself and any view whose subtree holds a view with v's id, ancestors
            // included.
            if (containsViewWithId(dView, v)) {
                continue;
            }

            // Check if v is contained by an opaque view that comes after. (Larger z-index)
            if (isContainedBy(dView, v)
                    && viewIndex > currentViewIndex
                    && dView.getAlpha() == 1.0
                    && dView.getBackground() != null
            ) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVisibleToUser(View v) {
        // The cheap checks run first, so isOverlapped walks the tree only for shown, on-screen
        // views.
        return v != null && v.isShown() && isOnScreen(v) && !isOverlapped(v);
    }

}
