/*
 * Shows a draggable floating button over an activity, holding report, recording-stop and
 * screenshot-video buttons. The constructor inflates the layout and wires the buttons through
 * configureButtons. show adds the view to the activity's WindowManager at a saved or default
 * position, and hide removes it. show must run before any drag, because it creates the layout
 * params and window manager that the touch handling updates. One touch listener, shared by the
 * bubble and every button container, tells taps from drags and reports the final position to the
 * BubbleListener as screen fractions.
 */
package com.syvinor.shake.internal.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.SharedPrefs;

public class BubbleView {
    /**
     * Static, so the recording ring's position outlives this instance, and a bubble built later
     * resumes from it. It is in progress-bar units, 0 to 1500.
     */
    public static int lastProgress;

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int bubbleHeight = 0;
    private int bubbleWidth = 0;
    /**
     * Placeholder in pixels until show replaces it with 25 dp converted for the display density.
     */
    private int defaultMargin = 25;
    private final View container;
    private final View reportButtonContainer;
    private final View recordingButtonContainer;
    private final ImageView recordingIcon;
    private final ProgressBar recordingProgress;
    private final View screenshotButtonContainer;
    private WindowManager.LayoutParams layoutParams;
    private final View bubbleView;
    private WindowManager windowManager;
    private BubbleListener listener;
    private ValueAnimator progressAnimator;
    private boolean attached;
    private float touchOffsetX;
    private float touchOffsetY;
    private boolean expanded;

    /**
     * A press held longer than 200 ms drags the window. A shorter one falls through to the click
     * listeners.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        private long downTime = -1;

        // At exactly 200 ms, neither isTap nor isLongPress is true, so the UP is consumed without
        // moving or clicking.
        private boolean isTap() {
            // Tap if it lasted shorter then 200ms
            return downTime != -1 && System.currentTimeMillis() - downTime < 200;
        }

        private boolean isLongPress() {
            return downTime != -1 && System.currentTimeMillis() - downTime > 200;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);

                    downTime = System.currentTimeMillis();
                    // The window's x grows to the right like raw X, so the offset is simply the
                    // difference.
                    touchOffsetX = layoutParams.x - event.getRawX();
                    // With BOTTOM gravity the window's y grows upward while raw Y grows downward,
                    // so raw Y is negated. The offset becomes params.y + rawY.
                    touchOffsetY = layoutParams.y - event.getRawY() * -1;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (isLongPress()) {
                        int x = (int) (event.getRawX() + touchOffsetX);
                        // Gives params.y plus the upward finger travel since DOWN. Dragging up 100
                        // px from y=50 yields 150.
                        int y = (int) ((event.getRawY() * -1) + touchOffsetY);
                        moveTo(x, y);
                        // Grows the bubble during the drag, and setExpanded(false) on UP restores
                        // it.
                        setExpanded(true);
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    // Returning false passes the UP to the view's own touch handling, which can
                    // then deliver the click.
                    if (isTap()) {
                        // Short tap: let the click listener handle it
                        return false;
                    }

                    if (listener != null) {
                        // Converts pixels to a fraction of the screen for storage independent of
                        // resolution. For example, x=540 on a 1080 px wide screen gives 0.5.
                        // Values beyond either edge are clamped into [0, 1].
                        float x = (float) layoutParams.x / screenWidth;
                        float y = (float) layoutParams.y / screenHeight;

                        if (x > 1) x = 1;
                        if (x < 0) x = 0;

                        if (y > 1) y = 1;
                        if (y < 0) y = 0;

                        listener.onPositionChanged(x, y);
                    }

                    setExpanded(false);
                    v.setPressed(false);
                    downTime = -1;

                    return true;
            }

            return false;
        }
    };

    public BubbleView(Context context, boolean showReportButton, boolean showRecordingButton,
                      boolean showScreenshotVideo) {
        // The theme wrapper applies the SDK style whatever the host theme is. With a null parent,
        // the view has no layout params until it is added to a window.
        bubbleView = LayoutInflater.from(new ContextThemeWrapper(context, R.style.shake_sdk_AppTheme))
                .inflate(R.layout.shake_sdk_view_report_button, null);

        container = bubbleView.findViewById(R.id.container);
        reportButtonContainer = bubbleView.findViewById(R.id.report_button_container);
        recordingButtonContainer = bubbleView.findViewById(R.id.recording_button_container);
        recordingIcon = bubbleView.findViewById(R.id.image_recording_button);
        screenshotButtonContainer = bubbleView.findViewById(R.id.screenshot_button_container);
        recordingProgress = bubbleView.findViewById(R.id.screen_recording_progressbar);

        this.configureButtons(showReportButton, showRecordingButton, showScreenshotVideo);

        attached = false;
    }

    /**
     * If no WindowManager is available, the metrics stay zero, so screen width and height become
     * 0.
     */
    @SuppressWarnings("deprecation")
    private DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }

        return metrics;
    }

    private void startProgressAnimation() {
        // 1500 units over 15000 ms makes one unit equal 10 ms, which is what the start listener
        // relies on.
        recordingProgress.setMax(1500);
        progressAnimator = ValueAnimator.ofInt(0, recordingProgress.getMax());
        progressAnimator.setDuration(15000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Repeats forever, so the ring restarts from 0 every 15 seconds until hide ends it.
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Converts saved units back to milliseconds. A lastProgress of 750 seeks to 7500
                // ms, halfway round the ring.
                progressAnimator.setCurrentPlayTime(lastProgress * 10);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int progress = (int) animation.getAnimatedValue();
                recordingProgress.setProgress(progress);
                // Saved on every frame so a later instance, or the next start, can resume here.
                lastProgress = progress;
            }
        });
        progressAnimator.start();
    }

    /**
     * Applies the requested position unless the current one already lies past a screen edge. In
     * that case the window is pulled back so it fits, at screenWidth - bubbleWidth or screenHeight
     * - bubbleHeight.
     */
    private void moveTo(int x, int y) {
        if (layoutParams.x > screenWidth) {
            layoutParams.x = screenWidth - bubbleWidth;
        } else {
            layoutParams.x = x;
        }

        if (layoutParams.y > screenHeight) {
            layoutParams.y = screenHeight - bubbleHeight;
        } else {
            layoutParams.y = y;
        }

        windowManager.updateViewLayout(bubbleView, layoutParams);
    }

    /**
     * Expands button icon.
     */
    private void setExpanded(boolean expanded) {
        // ACTION_MOVE calls this on every event, so the early return skips redundant window layout
        // updates.
        if (this.expanded == expanded) {
            return;
        }

        // 3% increase for expanded
        layoutParams.width = expanded ? (int) (bubbleView.getWidth() * 1.03) : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = expanded ? (int)(bubbleView.getHeight() * 1.03) : ViewGroup.LayoutParams.WRAP_CONTENT;

        // Lifted to 7 dp while dragged and back to 4 dp at rest, converted to pixels.
        int elevation = expanded ? 7 : 4;
        bubbleView.setElevation(DensityUtils.dpToPx(bubbleView.getContext(), elevation));

        windowManager.updateViewLayout(bubbleView, layoutParams);

        this.expanded = expanded;
    }

    private int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Builds params for an application-level window that never takes focus, so keys and text input
     * keep going to the activity. When params already exist, their x and y are carried over so
     * rebuilding keeps the position.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // x is measured from the start edge and y from the bottom edge, which is why the touch
        // code inverts vertical motion.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.x = this.layoutParams == null ? defaultMargin : this.layoutParams.x;
        params.y = this.layoutParams == null ? defaultMargin : this.layoutParams.y;

        return params;
    }

    private int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public void show(Activity activity) {
        screenWidth = getScreenWidth(activity);
        screenHeight = getScreenHeight(activity);
        // Runs before createLayoutParams so the first default position uses the density-scaled
        // margin.
        defaultMargin = (int) DensityUtils.dpToPx(activity, 25);
        this.layoutParams = createLayoutParams();

        // Uses this activity's manager, so the bubble belongs to this activity's window and must
        // be removed through it.
        this.windowManager = activity.getWindowManager();
        bubbleView.setVisibility(View.VISIBLE);
        this.windowManager.addView(bubbleView, this.layoutParams);

        View mainButton = bubbleView.findViewById(R.id.image_report_button);
        if (mainButton != null) {
            mainButton.setBackground(null);
        }

        View mainRecordingButton = bubbleView.findViewById(R.id.image_recording_button);
        if (mainRecordingButton != null) {
            mainRecordingButton.setBackground(null);
        }

        // Get last position of bubble (by percentage)
        final float xPercent = SharedPrefs.getFloat(activity, "bubble_x_percent");

        final float yPercent = SharedPrefs.getFloat(activity, "bubble_y_percent");

        // Last position of the bubble is saved
        if (xPercent != -1 && yPercent != -1) {
            // Scales the stored fractions to this screen. For example, 0.5 and 0.25 on 1080x2000
            // gives x=540 and y=500.
            int x = (int) (screenWidth * xPercent);
            int y = (int) (screenHeight * yPercent);

            moveTo(x, y);
        }

        bubbleView.setElevation(DensityUtils.dpToPx(bubbleView.getContext(), 4));
        bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes are known only after the first layout pass, and moveTo needs them for its
                // edge clamping.
                bubbleHeight = bubbleView.getHeight();
                bubbleWidth = bubbleView.getWidth();

                // No saved position: reset to the default bottom-start position
                if (xPercent == -1 && yPercent == -1) {
                    // Cleared first because createLayoutParams copies x and y from existing
                    // params. Without this, the defaults would not apply.
                    layoutParams = null;
                    layoutParams = createLayoutParams();

                    windowManager.updateViewLayout(bubbleView, layoutParams);
                }

                // Removed after the first pass, so sizes are captured once per show.
                bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        attached = true;
    }

    public void setListener(BubbleListener listener) {
        this.listener = listener;
    }

    public void configureButtons(boolean showReportButton, boolean showRecordingButton,
                                 boolean showScreenshotVideo) {
        // The plain report button appears only when it is requested and neither the recording nor
        // the screenshot button is shown.
        reportButtonContainer.setVisibility(showReportButton && !showRecordingButton && !showScreenshotVideo
                ? View.VISIBLE
                : View.GONE);

        // Handle report button click event
        reportButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReportClicked();
                }
            }
        });
        // The same listener on the root and on every container lets a drag start from any button.
        bubbleView.setOnTouchListener(touchListener);
        reportButtonContainer.setOnTouchListener(touchListener);

        recordingButtonContainer.setVisibility(showRecordingButton ? View.VISIBLE : View.GONE);

        // Switches to the stop look and starts the ring only while the recorder service runs and
        // the recording button is visible.
        if (ServiceLocator.getScreenRecorder().isServiceRunning() && showRecordingButton) {
            recordingIcon.setImageResource(R.drawable.shake_sdk_ic_recording_stop_icon);
            container.setBackgroundResource(R.drawable.shake_sdk_button_report_red_background);
            recordingProgress.setVisibility(View.VISIBLE);
            // A quarter turn counterclockwise sets where the ring's progress begins.
            recordingProgress.setRotation(-90);
            startProgressAnimation();
        } else {
            recordingProgress.setVisibility(View.GONE);
        }

        // Handle recording button click event
        recordingButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Resets the shared progress before notifying the listener, so the next
                    // recording starts the ring at zero. With no listener, the click does nothing.
                    lastProgress = 0;
                    recordingProgress.setProgress(lastProgress);
                    listener.onRecordingStop();
                }
            }
        });
        recordingButtonContainer.setOnTouchListener(touchListener);

        screenshotButtonContainer.setVisibility(showScreenshotVideo ? View.VISIBLE : View.GONE);

        // Handle screenshot video button click event
        screenshotButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Uses the same callback as the report button.
                    listener.onReportClicked();
                }
            }
        });
        screenshotButtonContainer.setOnTouchListener(touchListener);
    }

    public void hide(Activity activity) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Update listeners are removed before end(), because ending jumps to the final value
            // and would otherwise overwrite lastProgress with 1500.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.end();
        }

        this.windowManager = activity.getWindowManager();
        try {
            // Fails with IllegalArgumentException when the view is not in this manager. attached
            // then keeps its value, and the error is only logged.
            this.windowManager.removeViewImmediate(bubbleView);
            attached = false;
        } catch (IllegalArgumentException e) {
            Logger.logDebugWithException("Cannot detach report bubble", e);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Callback for the {@code BubbleView}.
     */
    public interface BubbleListener {

        /**
         * Called when report button was clicked.
         */
        void onReportClicked();

        /**
         * Called when recording stop button was clicked.
         */
        void onRecordingStop();

        /**
         * Called when bubble position changed with relative to viewport base.
         *
         * @param x relative x in range [0, 1].
         * @param y relative y in range [0, 1].
         */
        void onPositionChanged(float x, float y);
    }
}
