/*
 * Lists the visible root views of the app's windows, with their layout params, by reading fields
 * of the platform window manager through reflection. From the activity's window manager it reads
 * mGlobal, then the mRoots and mParams lists. Each visible root view is paired with the params at
 * the same index. If that yields nothing, it falls back to the mViews field and takes those views
 * whatever their visibility. A field that cannot be read is logged and treated as null, so
 * unreadable fields lead to fewer or no entries.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.syvinor.shake.internal.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

class WindowReflection {

    /**
     * Only mWindowManager is searched up the class hierarchy; any other name must be declared on
     * the object's exact runtime class.
     */
    private static Object getFieldValue(String name, Object obj) {
        try {
            Field field;
            if (name.equals("mWindowManager")) {
                field = findField(name, obj.getClass());
            } else {
                field = obj.getClass().getDeclaredField(name);
            }
            // Allows reading fields that are not public.
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception exception) {
            Logger.error("getFieldValue failed", exception);
            return null;
        }
    }

    /**
     * Walks from cls up through its superclasses, stopping before Object. The first match wins, so
     * a subclass field hides a superclass field of the same name.
     */
    private static Field findField(String name, Class<?> cls) throws NoSuchFieldException {
        for (Class<?> classToFind = cls;
             classToFind != Object.class && classToFind != null;
             classToFind = classToFind.getSuperclass()) {
            for (Field field : classToFind.getDeclaredFields()) {
                if (name.equals(field.getName())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException("Field: $name is not found in class: $clazz");
    }

    static List<ViewPosition> getWindowViews(Activity activity) {

        List<ViewPosition> viewPositions = new ArrayList<>();
        Object windowManagerGlobal = getFieldValue("mGlobal", activity.getWindowManager());
        Object roots = getFieldValue("mRoots", windowManagerGlobal);
        Object params = getFieldValue("mParams", windowManagerGlobal);
        Object[] viewRootImpls;
        WindowManager.LayoutParams[] layoutParamsArr;
        if (roots != null) {
            // mRoots and mParams are treated as parallel lists, where index i of one belongs to
            // index i of the other.
            List<?> list = (List) roots;
            viewRootImpls = list.toArray();
        } else {
            viewRootImpls = null;
        }
        if (params != null) {
            List<?> list2 = (List) params;
            layoutParamsArr = list2.toArray(new WindowManager.LayoutParams[0]);
        } else {
            layoutParamsArr = null;
        }
        if (viewRootImpls != null) {
            for (int i = 0; i < viewRootImpls.length; i++) {
                Object viewRootImpl = viewRootImpls[i];
                Object view = getFieldValue("mView", viewRootImpl);
                // Only root views that are currently visible are kept, so hidden windows are
                // skipped.
                if (view != null && ((View) view).getVisibility() == View.VISIBLE) {
                    WindowManager.LayoutParams layoutParams = null;
                    // When the params list is shorter or unreadable, the view is kept with null
                    // params.
                    if (layoutParamsArr != null && i < layoutParamsArr.length) {
                        layoutParams = layoutParamsArr[i];
                    }
                    viewPositions.add(new ViewPosition((View) view, layoutParams));
                }
            }
        }

        if (viewPositions.isEmpty()) {
            // fall back to the views kept in the mViews field
            Object views = getFieldValue("mViews", windowManagerGlobal);
            View[] array;
            // mViews may be a list or an array; a null value casts to null and adds nothing.
            if (views instanceof ArrayList) {
                List<?> list = (List) views;
                array = list.toArray(new View[0]);
            } else {
                array = (View[]) views;
            }
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    View view = array[i];
                    WindowManager.LayoutParams layoutParams = null;
                    if (layoutParamsArr != null && i < layoutParamsArr.length) {
                        layoutParams = layoutParamsArr[i];
                    }
                    viewPositions.add(new ViewPosition(view, layoutParams));
                }
            }
        }
        return viewPositions;
    }
}
