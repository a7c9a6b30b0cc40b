/*
 * Pairs a view with its window layout params and the on-screen position the view had at
 * construction. x and y are read once and do not follow later moves of the view.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.view.WindowManager;

class ViewPosition {

    private final View view;
    private final WindowManager.LayoutParams layoutParams;
    private final int x;
    private final int y;

    ViewPosition(View view, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;

        int[] xy = new int[2];
        // getLocationOnScreen writes the view's top-left corner in screen coordinates into xy, x
        // first and y second.
        view.getLocationOnScreen(xy);

        this.x = xy[0];
        this.y = xy[1];
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public View getView() {
        return view;
    }

}
