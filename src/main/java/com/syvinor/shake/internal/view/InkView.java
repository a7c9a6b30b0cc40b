package com.syvinor.shake.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The drawing layer of the screenshot editor. Each finger move is stored as a path segment with
 * its own paint; faster moves draw thinner lines, between the min and max stroke widths in dp.
 */
public class InkView extends View {

    /**
     * Kept in drawing order. getDrawings hands out this same list.
     */
    private final ArrayList<CanvasElement> drawings = new ArrayList<>();

    private int color;
    /**
     * Both widths are in dp and are turned into pixels when each segment is added.
     */
    private float minStrokeWidth = 1.5f;
    private float maxStrokeWidth = 6.0f;
    private float borderRadius;
    private boolean drawingEnabled = true;

    private float lastX;
    private float lastY;
    private long lastTime;
    private float lastWidth;

    public InkView(Context context) {
        super(context);
        // borderRadius is still 0 here, so the outline stays square until setBorderRadius.
        applyCornerRadius();
    }

    public InkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCornerRadius();
    }

    public InkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCornerRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only PATH elements are drawn. Elements of other types stay in the list but are skipped.
        for (CanvasElement element : drawings) {
            if (element.type == CanvasElement.Type.PATH) {
                canvas.drawPath(element.path, element.paint);
            }
        }
    }

    /**
     * With drawing off the touch is not consumed, so it reaches the blur view below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke starts at the maximum width. The zero-length first segment shows as
                // a dot because of the round cap.
                lastWidth = maxStrokeWidth;
                addSegment(x, y, x, y, lastWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                // Speed in dp per millisecond; 3 dp/ms or faster gives the thinnest line.
                long elapsed = Math.max(1, event.getEventTime() - lastTime);
                float density = getResources().getDisplayMetrics().density;
                float distance = (float) Math.hypot(x - lastX, y - lastY) / density;
                // elapsed is at least 1 ms, so two events with the same time do not divide by
                // zero. Example: 15 dp in 10 ms is 1.5 dp/ms, which gives speed 0.5 and, with the
                // defaults, 6 - 4.5 * 0.5 = 3.75 dp.
                float speed = Math.min(distance / elapsed / 3f, 1f);
                float width = maxStrokeWidth - (maxStrokeWidth - minStrokeWidth) * speed;
                // Eased towards the new width so the line does not jump in thickness.
                lastWidth = lastWidth + (width - lastWidth) * 0.5f;
                // Example: going from 6 dp towards 3.75 dp, the width becomes 4.875 dp.
                addSegment(lastX, lastY, x, y, lastWidth);
                break;
            default:
                // Up, cancel and other actions are consumed but draw nothing. The last point and
                // time stay as they were.
                return true;
        }
        // The next move measures its distance and time from this event.
        lastX = x;
        lastY = y;
        lastTime = event.getEventTime();
        invalidate();
        return true;
    }

    private void addSegment(float fromX, float fromY, float toX, float toY, float widthDp) {
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Color and width are fixed into each segment's own paint, so later setColor or width
        // changes affect only new segments.
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), widthDp));

        drawings.add(new CanvasElement(path, paint));
    }

    private void applyCornerRadius() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(borderRadius);
        // The background is replaced each time, so any background set from outside is lost when
        // the radius changes.
        setBackground(gd);
        // Drawing is clipped to the background's rounded outline.
        setClipToOutline(true);
    }

    /* Public API */
    public void clear() {
        drawings.clear();
        invalidate();
    }

    /**
     * Copies the given elements into the owned list; null leaves the view empty.
     */
    public void setDrawings(ArrayList<CanvasElement> drawings) {
        // Only the list is the view's own. The elements are shared with the caller's list.
        this.drawings.clear();
        if (drawings != null) {
            this.drawings.addAll(drawings);
        }
        invalidate();
    }

    /**
     * Returns the live list, like BlurImageView.getBlurs.
     */
    public ArrayList<CanvasElement> getDrawings() {
        // Changes made through the returned list show on the next redraw. This view does not
        // invalidate for them.
        return drawings;
    }

    public void setDrawingEnabled(boolean drawingEnabled) {
        // Checked on every event, so turning it off in mid-stroke stops that stroke at once.
        this.drawingEnabled = drawingEnabled;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        // Affects only segments added after this call.
        this.color = color;
    }

    public float getMinStrokeWidth() {
        return minStrokeWidth;
    }

    public void setMinStrokeWidth(float minStrokeWidth) {
        // Fast moves draw thinner only while this stays below the max width.
        this.minStrokeWidth = minStrokeWidth;
    }

    public float getMaxStrokeWidth() {
        return maxStrokeWidth;
    }

    public void setMaxStrokeWidth(float maxStrokeWidth) {
        this.maxStrokeWidth = maxStrokeWidth;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        // The background is rebuilt so the new radius takes effect at once.
        applyCornerRadius();
    }
}
