/*
 * Lets the user erase parts of an image with finger strokes to reveal a blurred copy underneath.
 * Two stacked image views fill the frame: the lower one shows the bitmap returned by the blur
 * effect, and the upper one shows an unblurred copy whose pixels each stroke clears. loadBlurs
 * must supply the bitmap before anything renders. It replays stored path elements onto the copy,
 * and later touches append to the same list.
 */
package com.syvinor.shake.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvinor.shake.internal.utils.Logger;

import java.util.ArrayList;

public class BlurImageView extends FrameLayout {

    private ImageView sourceView;
    private ImageView blurredView;
    private Bitmap sourceBitmap;
    private Bitmap blurredBitmap;
    private Canvas blurCanvas;
    private float borderRadius;

    private Paint strokePaint;
    private Path strokePath;
    /**
     * When rendering, only elements of type PATH are replayed; other types stay in the list but
     * are not drawn.
     */
    final ArrayList<CanvasElement> blurs = new ArrayList<>();

    private BlurEffect blurEffect;

    public BlurImageView(Context context) {
        super(context);
        setupViews();
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        blurEffect = new RenderScriptBlur(getContext());
        strokePath = new Path();
        strokePaint = new Paint();
        // CLEAR mode makes each stroke erase pixels to transparent rather than paint them, so only
        // the stroke's shape and width matter here.
        strokePaint.setAlpha(0);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 34.0F));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.TRANSPARENT);

        blurredView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        blurredView.setLayoutParams(params);
        blurredView.setAdjustViewBounds(true);

        sourceView = new ImageView(getContext());
        LayoutParams sourceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sourceView.setLayoutParams(sourceParams);
        sourceView.setAdjustViewBounds(true);

        // The order matters: the source view is added first and sits below, while the blurred view
        // on top receives touches.
        addView(sourceView);
        addView(blurredView);

        applyCornerRadius();
    }

    private void renderBlurs() {
        if (sourceBitmap == null) {
            return;
        }
        // The task is posted to the current thread's looper, so the work runs after the present
        // call returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                blurredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                blurCanvas = new Canvas(blurredBitmap);
                blurCanvas.drawBitmap(sourceBitmap, 0, 0, new Paint());
                blurredView.setImageBitmap(blurredBitmap);

                // The blurred result goes to the lower view; if the effect returns null, stored
                // strokes are not replayed.
                Bitmap blurredBitmap = blurEffect.blur(sourceBitmap);
                if (blurredBitmap == null) return;
                sourceView.setImageBitmap(blurredBitmap);

                // Replays saved strokes so that a reloaded set of blurs clears the same areas
                // again.
                for (CanvasElement blur: blurs) {
                    if (blur.type == CanvasElement.Type.PATH) {
                        blurCanvas.drawPath(blur.path, blur.paint);
                    }
                }
            }
        });

        blurredView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (blurredBitmap != null) {
                    // Maps view coordinates to bitmap pixels: a 1080-wide bitmap in a 540-wide
                    // view gives a scale of 2, so a touch at x 100 lands at x 200.
                    float bitmapScaleX = (float) blurredBitmap.getWidth() / getWidth();
                    float bitmapScaleY = (float) blurredBitmap.getHeight() / getHeight();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            Logger.log("Blurring...");
                            strokePath.moveTo(event.getX() * bitmapScaleX, event.getY() * bitmapScaleY);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            strokePath.lineTo(event.getX() * bitmapScaleX, event.getY() * bitmapScaleY);
                            // Each move stores a copy of the whole path so far, with the shared
                            // paint, then clears that path on the canvas at once.
                            blurs.add(new CanvasElement(new Path(strokePath), strokePaint));
                            blurCanvas.drawPath(strokePath, strokePaint);
                            break;
                        case MotionEvent.ACTION_UP: {
                            strokePath.reset();

                            break;
                        }
                    }
                }

                invalidate();
                return true;
            }
        });
    }

    private void applyCornerRadius() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(borderRadius);
        setBackground(gd);
        // Clipping to the rounded background keeps both image layers inside the corners.
        setClipToOutline(true);
    }

    /* Public API */
    public void clearBlurs() {
        // Rendering restarts from the stored source bitmap, which restores a fully unblurred top
        // layer.
        blurs.clear();
        renderBlurs();
    }

    public void loadBlurs(Bitmap bitmap, ArrayList<CanvasElement> blurs) {
        this.sourceBitmap = bitmap;
        this.blurs.clear();
        this.blurs.addAll(blurs);
        renderBlurs();
    }

    public ArrayList<CanvasElement> getBlurs() {
        // Returns the live list, so callers see later strokes, and changes made through it affect
        // the next render.
        return blurs;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        applyCornerRadius();
    }
}
