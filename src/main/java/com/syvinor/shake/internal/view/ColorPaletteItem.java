/*
 * Draws one palette swatch as two stacked circles in a square container 24 dp across. The outer
 * circle is tinted with the item's color, and the inner one, added later and so drawn on top, is
 * tinted with the theme background. Both the container and the inner circle start at zero size, so
 * nothing shows until a caller grows them. The animate methods return unstarted 100 ms animators,
 * so the caller decides their order. The reset and expand methods set the same sizes instantly.
 */
package com.syvinor.shake.internal.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

public class ColorPaletteItem extends RelativeLayout {
    private int color;
    /**
     * Final pixel size shared by the container and the inner circle animations.
     */
    private final int size = (int) DensityUtils.dpToPx(getContext(), 24);
    private final int margin = (int) DensityUtils.dpToPx(getContext(), 3);
    private LayoutParams innerParams;
    private LayoutParams outerParams;
    private LayoutParams containerParams;
    private RelativeLayout container;
    private ImageView innerCircle;
    private ImageView outerCircle;

    public ColorPaletteItem(Context context) {
        super(context);

        buildViews();
    }

    private void buildViews() {
        innerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The 3 dp inset keeps the inner circle inside the container's edge.
        innerParams.setMargins(margin, margin, margin, margin);

        outerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        innerCircle = new ImageView(getContext());
        innerCircle.setImageResource(R.drawable.shake_sdk_palette_color_inner_circle);
        innerCircle.setLayoutParams(innerParams);

        outerCircle = new ImageView(getContext());
        outerCircle.setLayoutParams(outerParams);
        outerCircle.setImageResource(R.drawable.shake_sdk_palette_color_outter_circle);

        containerParams = new LayoutParams(size, size);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        container = new RelativeLayout(getContext());
        container.setLayoutParams(containerParams);
        container.addView(outerCircle);
        container.addView(innerCircle);

        addView(container);

        // Starts collapsed. The container at 0x0 hides the whole item until animateContainerGrow
        // or a resize.
        resetInner();
        resetContainer();
    }

    private void applyColors() {
        ShakeThemeLoader theme = ServiceLocator.getThemeLoader();
        if (theme != null) {
            // SRC_IN keeps the drawable's shape and replaces its color. Without a theme loader,
            // the inner circle keeps its drawable color.
            innerCircle.setColorFilter(theme.getBackgroundColor(), PorterDuff.Mode.SRC_IN);
        }

        outerCircle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public Animator animateInnerShrink() {
        // Animates from full size to 0. Each frame reassigns the params so the change triggers a
        // new layout.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(size, 0);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                innerParams.width = value;
                innerParams.height = value;
                innerCircle.setLayoutParams(innerParams);
            }
        });

        return valueAnimator;
    }

    public Animator animateInnerGrow() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, size);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                innerParams.width = value;
                innerParams.height = value;
                innerCircle.setLayoutParams(innerParams);
            }
        });

        return valueAnimator;
    }

    public Animator animateContainerGrow() {
        // Grows the whole item from nothing, the reverse of resetContainer.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, size);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                containerParams.width = value;
                containerParams.height = value;
                container.setLayoutParams(containerParams);
            }
        });

        return valueAnimator;
    }

    public void resetInner() {
        innerParams.width = 0;
        innerParams.height = 0;
        innerCircle.setLayoutParams(innerParams);
    }

    public void resetContainer() {
        containerParams.width = 0;
        containerParams.height = 0;
        container.setLayoutParams(containerParams);
    }

    public void expandInner() {
        innerParams.width = size;
        innerParams.height = size;
        innerCircle.setLayoutParams(innerParams);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Re-tints immediately, so the color can change after the view is shown.
        applyColors();
    }
}
