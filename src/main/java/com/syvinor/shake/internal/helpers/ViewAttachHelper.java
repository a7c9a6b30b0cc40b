/*
 * Reports two view events. attach calls a listener once the view is attached. An instance made by
 * create reports the view's first draw: onDrawStarted runs inside that draw pass, onDrawCompleted
 * runs as the next main-thread message, and the draw listener is then removed. The draw listener
 * is added at construction if the view is already attached, otherwise when it first attaches.
 */
package com.syvinor.shake.internal.helpers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewAttachHelper implements ViewTreeObserver.OnDrawListener {

    private final View view;
    private final DrawCallback callback;
    private final Handler handler;
    /**
     * Set on the first onDraw so later draw passes, which can happen before the posted removal
     * runs, trigger no further callbacks.
     */
    private boolean drawn;

    private ViewAttachHelper(View view, DrawCallback callback) {
        this.view = view;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        attachDrawListener();
    }

    public static ViewAttachHelper create(View view, DrawCallback callback) {
        return new ViewAttachHelper(view, callback);
    }

    /**
     * Calls onAttached once: right away when the view is already attached, else on its first
     * attach.
     */
    public static void attach(View view, final Listener listener) {
        if (view.isAttachedToWindow()) {
            listener.onAttached();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                listener.onDetached();
            }
        });
    }

    private void attachDrawListener() {
        if (view.getViewTreeObserver().isAlive() && view.isAttachedToWindow()) {
            view.getViewTreeObserver().addOnDrawListener(this);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Reads the view's current observer, since the one seen at construction may no
                    // longer be alive.
                    if (ViewAttachHelper.this.view.getViewTreeObserver().isAlive()) {
                        ViewAttachHelper.this.view.getViewTreeObserver().addOnDrawListener(ViewAttachHelper.this);
                    }

                    ViewAttachHelper.this.view.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    @Override
    public void onDraw() {
        if (!drawn) {
            drawn = true;
            callback.onDrawStarted();

            // Posting at the front of the main queue makes onDrawCompleted the next message
            // handled after the current frame finishes drawing.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    callback.onDrawCompleted();
                }
            });

            // Android disallows removing an OnDrawListener from within onDraw, so removal is
            // deferred to a later message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getViewTreeObserver().isAlive()) {
                        view.getViewTreeObserver().removeOnDrawListener(ViewAttachHelper.this);
                    }
                }
            });
        }
    }

    public interface Listener {
        void onAttached();

        void onDetached();
    }

    public interface DrawCallback {
        void onDrawStarted();

        void onDrawCompleted();
    }
}
