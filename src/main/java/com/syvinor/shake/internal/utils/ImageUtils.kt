package com.syvinor.shake.internal.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream

internal object ImageUtils {

    /**
     * Decodes the image at the largest power-of-two downsampling that keeps it at least
     * reqWidth x reqHeight.
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Only the dimensions are read here; no pixels are decoded.
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Example: 4000x3000 asked for 1000x1000. 2000x1500 still fits, 1000x750 does not, so the
        // sample size is 2.
        while (options.outWidth / (sampleSize * 2) >= reqWidth &&
            options.outHeight / (sampleSize * 2) >= reqHeight
        ) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Writes the bitmap as JPEG, replacing the file.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int) {
        // use() closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }

    /**
     * Draws the drawable into a new bitmap of the given size.
     */
    @JvmStatic
    fun loadBitmap(context: Context, @DrawableRes drawableId: Int, width: Int, height: Int): Bitmap {
        // A new ARGB_8888 bitmap starts transparent, and it stays so if the drawable is missing.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        ContextCompat.getDrawable(context, drawableId)?.apply {
            // The drawable is stretched to exactly width x height, whatever its own aspect ratio.
            setBounds(0, 0, width, height)
            draw(Canvas(bitmap))
        }
        return bitmap
    }
}
