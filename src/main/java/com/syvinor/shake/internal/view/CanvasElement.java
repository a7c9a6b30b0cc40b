/*
 * Holds one drawable item, a line, circle or path, tagged with its type and the paint used to draw
 * it. Each constructor sets the type and only the fields that kind uses; the remaining fields stay
 * zero or null.
 */
package com.syvinor.shake.internal.view;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

public class CanvasElement implements Serializable {

    /**
     * The constructors here set only DRAW_LINE, DRAW_CIRCLE or PATH, and BlurImageView draws only
     * PATH elements.
     */
    Type type;
    float startX;
    float startY;
    float endX;
    float endY;

    Paint paint;

    float radius;
    int color;
    /**
     * Stroke width passed to the line and circle constructors.
     */
    int width;

    Path path;

    public CanvasElement(float startX, float startY, float endX, float endY, Paint paint, int color, int style, int strokeWidth) {
        this.type = Type.DRAW_LINE;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.paint = paint;
        this.color = color;
        this.width = strokeWidth;
    }

    public CanvasElement(float startX, float startY, float radius, Paint paint, int color, int style, int strokeWidth) {
        this.type = Type.DRAW_CIRCLE;
        this.startX = startX;
        this.startY = startY;
        this.radius = radius;
        this.paint = paint;
        this.color = color;
        this.width = strokeWidth;
    }

    public CanvasElement(Path path, Paint paint) {
        this.type = Type.PATH;
        // The path is stored as given; BlurImageView passes a fresh copy for each stroke step.
        this.path = path;
        this.paint = paint;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CanvasElement.class != obj.getClass()) return false;
        final CanvasElement other = (CanvasElement) obj;
        // Equality and the hash use only the type, the four coordinates and the path, so elements
        // that differ only in paint, radius, color or width compare equal.
        return Float.compare(other.startX, this.startX) == 0
                && Float.compare(other.startY, this.startY) == 0
                && Float.compare(other.endX, this.endX) == 0
                && Float.compare(other.endY, this.endY) == 0
                && this.type == other.type
                && Objects.equals(this.path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, startX, startY, endX, endY, path);
    }

    @Keep
    public enum Type {
        DRAW_CIRCLE,
        DRAW_LINE,
        MOVE_TO,
        LINE_TO,
        RESET,
        PATH,
    }
}
