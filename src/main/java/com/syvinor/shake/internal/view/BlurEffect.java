/*
 * Declares one operation that turns a bitmap into a blurred bitmap.
 */
package com.syvinor.shake.internal.view;

import android.graphics.Bitmap;

public interface BlurEffect {

    Bitmap blur(Bitmap bitmap);

}
