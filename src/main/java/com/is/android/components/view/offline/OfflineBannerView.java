/*
 * A banner that switches between an offline look and an online look. init inflates the banner
 * layout into this view, binds its child views and shows the offline state. setState then swaps
 * the background, label, label color, icon and indicator. When going online it can fade the
 * background color and the indicator instead of switching them at once. startPulse plays a short
 * bouncing scale on the whole banner, reusing a single animator that is created lazily. Clicking
 * the banner button runs buildStartTabBundle.
 */
package com.is.android.components.view.offline;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gr.StringResources;

import androidx.core.content.ContextCompat;

import wb0.ColorResources;
import wb0.DrawableResources;
import wb0.IdResources;
import wb0.LayoutResources;

public class OfflineBannerView extends FrameLayout {

    public ImageView icon;
    public TextView label;
    public View actionView;
    public View indicatorView;
    public View backgroundView;
    public View bannerButton;

    /**
     * State 1 means offline and any other value is treated as online. The field starts at 0, so
     * init's setState(1, false) passes the same-state check and draws the offline look.
     */
    public int currentState;

    public ObjectAnimator pulseAnimator;

    public OfflineBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private int getBgColorOffline() {
        return ContextCompat.getColor(getContext(), ColorResources.COLOR_OFFLINE_BG);
    }

    private int getBgColorOnline() {
        return ContextCompat.getColor(getContext(), ColorResources.COLOR_ONLINE_BG);
    }

    private void onBannerClick(View v) {
        buildStartTabBundle();
    }

    private void onColorUpdate(ValueAnimator animator) {
        // ArgbEvaluator produces packed ARGB ints, so the boxed value is unboxed into a color.
        backgroundView.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    /**
     * A pulse that is still running is not restarted.
     */
    public void startPulse() {

        if (pulseAnimator != null && pulseAnimator.isRunning())
            return;

        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator();
        }

        pulseAnimator.start();
    }

    public void init() {
        View view = View.inflate(getContext(), LayoutResources.OFFLINE_BANNER, this);
        bindViews(view);

        // Start in the offline state
        setState(1, false);
    }

    public final ObjectAnimator createPulseAnimator() {
        // The view starts 3% larger and bounces back to its normal size over 600 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.03f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.03f, 1f);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(600);

        return anim;
    }

    /**
     * This must run before setState, which reads every bound view except actionView.
     */
    public final void bindViews(View view) {
        backgroundView = view.findViewById(IdResources.BANNER_BACKGROUND);
        icon = (ImageView) view.findViewById(IdResources.ICON);
        label = (TextView) view.findViewById(IdResources.LABEL);
        actionView = view.findViewById(IdResources.ACTION);
        bannerButton = view.findViewById(IdResources.BANNER_BUTTON);
        indicatorView = view.findViewById(IdResources.INDICATOR);

        bannerButton.setOnClickListener(v -> onBannerClick(v));
    }

    public void buildStartTabBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_start_tab_type", 1);
    }

    public void setState(int state, boolean animated) {
        // Setting the current state again does nothing, even when a different animated flag is
        // passed.
        if (currentState == state)
            return;

        currentState = state;

        // State 1 is offline
        if (state == 1) {
            backgroundView.setBackgroundColor(getBgColorOffline());
            label.setText(StringResources.OFFLINE_LABEL);
            label.setTextColor(getResources().getColor(ColorResources.COLOR_OFFLINE_TEXT));
            icon.setImageResource(DrawableResources.OFFLINE_ICON);
            indicatorView.setVisibility(View.VISIBLE);
            // Alpha is restored because the animated online transition leaves the indicator faded
            // to 0.
            indicatorView.setAlpha(1f);
        } else {
            if (animated) {
                // The background is animated from the offline color to the online color over 300
                // ms, with each frame applied by onColorUpdate.
                ValueAnimator colorAnim =
                        ValueAnimator.ofObject(new ArgbEvaluator(),
                                getBgColorOffline(), getBgColorOnline());
                colorAnim.addUpdateListener(animation -> onColorUpdate(animation));
                colorAnim.setDuration(300).start();

                // The indicator fades out alongside the color change and is hidden only once the
                // fade ends, so it keeps its space in the layout.
                indicatorView.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        indicatorView.setVisibility(View.INVISIBLE);
                    }
                });

            } else {
                backgroundView.setBackgroundColor(getBgColorOnline());
                indicatorView.setVisibility(View.INVISIBLE);
            }

            label.setText(StringResources.ONLINE_LABEL);
            label.setTextColor(getResources().getColor(ColorResources.COLOR_ONLINE_TEXT));
            icon.setImageResource(DrawableResources.ONLINE_ICON);
        }
    }
}
