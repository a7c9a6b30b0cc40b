/*
 * Shows a row of color swatches followed by a close icon, and animates the row in and out.
 * setPaletteColors copies the colors, then rebuilds one ColorPaletteItem per color plus a centered
 * close icon and creates the open and close animators, so it must run before open(), close() or
 * setSelectedIndex(). Tapping a new swatch grows it, shrinks the previous one, then plays a close
 * animation and reports the color to the listener; tapping the selected swatch only closes.
 * selectedIndex, which is -1 for none, is shared by the click handlers, setSelectedIndex and the
 * rebuild, and padding is recomputed on every global layout.
 */
package com.syvinor.shake.internal.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.ui.base.view.ShakeIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaletteView extends LinearLayout {

    /**
     * Callbacks for a chosen color and for the view becoming shown or hidden after its open or
     * close animation.
     */
    public interface PaletteListener {
        void onColorSelected(int position, int color);

        void onVisibilityChanged(boolean visible);
    }

    private List<Integer> paletteColors;

    private List<ColorPaletteItem> items;

    private ImageView closeIcon;

    private PaletteListener paletteListener;

    private Animator closeAnimator;
    private Animator openAnimator;
    private Animator selectAnimator;

    /**
     * Index into both items and paletteColors, or -1 when nothing is selected; buildPalette sets
     * it back to -1.
     */
    private int selectedIndex;

    /**
     * Field initializers run after the super constructor, so getContext() is already set here;
     * both sizes are fixed once at construction.
     */
    private final int iconSize = (int) DensityUtils.dpToPx(getContext(), 20);
    private final int itemSize = (int) DensityUtils.dpToPx(getContext(), 56);

    public PaletteView(Context context) {
        super(context);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Turns the close icon from 90 to 0 degrees while fading the whole view out, both over 200 ms,
     * then hides the view with GONE and reports it as not visible.
     */
    private Animator createCloseAnimator() {
        Animator rotateIn = createRotateInAnimator(closeIcon);
        rotateIn.setDuration(200);

        Animator fadeOut = AnimatorInflater.loadAnimator(getContext(), R.animator.shake_sdk_fade_out);
        fadeOut.setDuration(200);
        fadeOut.setTarget(PaletteView.this);

        List<Animator> animators = new ArrayList<>();
        animators.add(rotateIn);
        animators.add(fadeOut);

        AnimatorSet out = new AnimatorSet();
        out.playTogether(animators);

        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                PaletteView.this.setVisibility(GONE);

                if (paletteListener != null) {
                    paletteListener.onVisibilityChanged(false);
                }
            }
        });

        return out;
    }

    /**
     * Sets the icon's rotation from 90 down to 0 degrees on each frame.
     */
    private ValueAnimator createRotateInAnimator(final ImageView imageView) {
        ValueAnimator animator = ValueAnimator.ofInt(90, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rotation = (int) animation.getAnimatedValue();
                imageView.setRotation(rotation);
            }
        });
        return animator;
    }

    /**
     * Moves the item's right margin from -distance up to 0 and sets the layout params again on
     * each frame so the row is laid out anew. The cast holds because buildPalette gives every item
     * LinearLayout.LayoutParams.
     */
    private ValueAnimator createSlideAnimator(final ColorPaletteItem item, int distance) {
        ValueAnimator animator = ValueAnimator.ofInt(-distance, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                layoutParams.rightMargin = val;
                item.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * The index is captured when the palette is built and matches that item's place in items and
     * paletteColors.
     */
    private OnClickListener createItemClickListener(final int index) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the already selected swatch closes the palette and does not call
                // onColorSelected again.
                if (selectedIndex == index) {
                    close();
                    return;
                }

                // A tap that arrives while a switch animation is running is ignored, so two
                // switches never overlap.
                if (selectAnimator != null && selectAnimator.isRunning()) {
                    return;
                }

                selectAnimator = createSwitchAnimator(index);
                selectAnimator.start();

                // This is set only after createSwitchAnimator has read the old value, which it
                // needs to pick the swatch to shrink.
                selectedIndex = index;

                if (paletteListener != null) {
                    paletteListener.onColorSelected(selectedIndex, paletteColors.get(selectedIndex));
                }
            }
        };
    }

    private List<Integer> toIntegerList(int[] intArray) {
        List<Integer> result = new ArrayList<>();
        for (int i : intArray) {
            result.add(i);
        }
        return result;
    }

    private Animator createOpenAnimator() {
        Animator rotateOut = createRotateOutAnimator(closeIcon);
        rotateOut.setDuration(200);

        Animator fadeIn = AnimatorInflater.loadAnimator(getContext(), R.animator.shake_sdk_fade_in);
        fadeIn.setDuration(200);
        fadeIn.setTarget(PaletteView.this);

        // The list is reversed so the last swatch, the one next to the close icon, starts first
        // with no delay.
        List<ColorPaletteItem> itemsReversed = new ArrayList<>(items);
        Collections.reverse(itemsReversed);

        List<Animator> animators = new ArrayList<>();

        for (int i = 0; i < itemsReversed.size(); i++) {
            ColorPaletteItem item = itemsReversed.get(i);
            // Integer division staggers the start of each swatch while all of them end at 200 ms:
            // with 3 colors the step is 66 / 3 = 22, giving delays 0, 22 and 44 ms and durations
            // 200, 178 and 156 ms. With no colors this loop body never runs.
            int startDelay = 66 / paletteColors.size() * i;

            Animator fadeInItemAnimator = item.animateContainerGrow();
            fadeInItemAnimator.setStartDelay(startDelay);
            fadeInItemAnimator.setDuration(200 - startDelay);

            Animator slideInItemAnimator = createSlideAnimator(item, itemSize);
            slideInItemAnimator.setStartDelay(startDelay);
            slideInItemAnimator.setDuration(200 - startDelay);

            animators.add(fadeInItemAnimator);
            animators.add(slideInItemAnimator);
        }

        animators.add(rotateOut);
        animators.add(fadeIn);

        AnimatorSet in = new AnimatorSet();

        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Item containers are reset before their grow animations play, so each open starts
                // from the same state.
                resetItems();
                PaletteView.this.setVisibility(VISIBLE);

                if (paletteListener != null) {
                    paletteListener.onVisibilityChanged(true);
                }
            }
        });

        in.playTogether(animators);

        return in;
    }

    private Animator createSwitchAnimator(int nextIndex) {
        List<Animator> animatorList = new ArrayList<>();

        // When nothing is selected yet, only the new swatch grows.
        if (selectedIndex > -1) {
            animatorList.add(items.get(selectedIndex).animateInnerShrink());
        }
        animatorList.add(items.get(nextIndex).animateInnerGrow());

        AnimatorSet fadeOutFadeInAnimator = new AnimatorSet();
        fadeOutFadeInAnimator.playTogether(animatorList);

        Animator out = createCloseAnimator();

        AnimatorSet set = new AnimatorSet();
        // The close animation plays only after the shrink and grow have finished.
        set.play(out).after(fadeOutFadeInAnimator);

        return set;
    }

    private ValueAnimator createRotateOutAnimator(final ImageView imageView) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 90);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rotation = (int) animation.getAnimatedValue();
                imageView.setRotation(rotation);
            }
        });
        return animator;
    }

    private void resetItems() {
        for (ColorPaletteItem item : items) {
            item.resetContainer();
        }
    }

    /**
     * Every constructor calls this, so the lists always exist and the layout listener is always
     * registered.
     */
    private void init() {
        paletteColors = new ArrayList<>();
        items = new ArrayList<>();
        selectedIndex = -1;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updatePadding();
            }
        });
    }

    /**
     * Order matters: the items and closeIcon must exist before the animators are made, because the
     * open animator captures the current items and both animators target closeIcon. Each rebuild
     * therefore replaces both animators.
     */
    private void buildPalette() {
        removeAllViews();

        // The new items show no selection, so an index into the old ones is dropped.
        items.clear();
        selectedIndex = -1;

        for (int i = 0; i < paletteColors.size(); i++) {
            ColorPaletteItem item = new ColorPaletteItem(getContext());
            // Every swatch and the icon container have weight 1, so the width is split equally
            // into one slot per color plus one.
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            item.setColor(paletteColors.get(i));
            item.setOnClickListener(createItemClickListener(i));
            addView(item);
            items.add(item);
        }

        // RelativeLayout params are used because the icon sits inside a RelativeLayout wrapper
        // that centers it in its slot.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        closeIcon = new ShakeIconView(getContext());
        closeIcon.setLayoutParams(layoutParams);
        closeIcon.setImageResource(R.drawable.shake_sdk_ic_x);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        closeAnimator = createCloseAnimator();
        openAnimator = createOpenAnimator();

        RelativeLayout closeIconLayout = new RelativeLayout(getContext());
        closeIconLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        closeIconLayout.addView(closeIcon);

        addView(closeIconLayout);
    }

    private void updatePadding() {
        // dynamic padding based on palette colors (+1 for close icon)
        int totalItems = paletteColors.size() + 1;
        // For example, a width of 600 with 5 colors gives 6 slots and 600 / 6 / 2 = 50 px of
        // padding on each side, using integer division.
        int padding = getWidth() / totalItems / 2;

        setPadding(padding, 0, padding, 0);
    }

    /**
     * closeAnimator is only set by buildPalette, so setPaletteColors must have run first; a call
     * made while closing is ignored.
     */
    public void close() {
        if (!closeAnimator.isRunning()) {
            closeAnimator.start();
        }
    }

    public void open() {
        if (!openAnimator.isRunning()) {
            openAnimator.start();
        }
    }

    /**
     * Returns the internal list itself, and editing it does not rebuild the swatches.
     */
    public List<Integer> getPaletteColors() {
        return paletteColors;
    }

    public PaletteListener getPaletteListener() {
        return paletteListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Copies into the existing list instead of keeping the caller's list, then rebuilds, which
     * clears the selection.
     */
    public void setPaletteColors(List<Integer> paletteColors) {
        this.paletteColors.clear();
        this.paletteColors.addAll(paletteColors);

        buildPalette();
    }

    public void setPaletteColors(int[] paletteColors) {
        setPaletteColors(toIntegerList(paletteColors));
    }

    public void setPaletteListener(PaletteListener paletteListener) {
        this.paletteListener = paletteListener;
    }

    /**
     * Applies the selection at once without animation and then notifies the listener. The index
     * must fall inside items, and passing the current index resets that swatch and then expands it
     * again.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex > -1) {
            items.get(this.selectedIndex).resetInner();
        }

        items.get(selectedIndex).expandInner();

        this.selectedIndex = selectedIndex;

        if (paletteListener != null) {
            paletteListener.onColorSelected(selectedIndex, paletteColors.get(selectedIndex));
        }
    }
}
