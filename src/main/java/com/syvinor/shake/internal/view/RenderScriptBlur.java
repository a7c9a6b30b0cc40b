/*
 * Blurs a bitmap with RenderScript's built-in blur at radius 25 into a new ARGB_8888 bitmap of the
 * same size. The RenderScript objects are destroyed after the copy. If any step throws, the input
 * bitmap itself is returned unblurred.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur implements BlurEffect {

    private final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap blur(Bitmap bitmap) {
        Bitmap result;

        try {
            RenderScript rs = RenderScript.create(context);

            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            // U8_4 means four unsigned bytes per pixel, matching ARGB_8888.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(25f);
            blur.setInput(input);

            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation output = Allocation.createFromBitmap(rs, result);
            blur.forEach(output);
            output.copyTo(result);

            rs.destroy();
            input.destroy();
            output.destroy();
            blur.destroy();
        } catch (Exception ex) {
            result = bitmap;
        }

        return result;
    }

}
