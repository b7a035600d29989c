/*
 * A row of star images that shows a score and lets the user set it by tapping or dragging. The
 * constructor sets defaults, lets XML attributes from readAttributes override them, and only then
 * builds starCount ImageViews in createStars, so the array size matches any XML star count.
 * Touches are always routed to onTouchEvent, which turns the x position into a score with xToScore
 * and redraws through updateStarImages. While a finger is down, the star at scoreToIndex(score) is
 * scaled up; it is scaled back down on release or when the score moves to another star.
 */
package com.is.android.components.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import kn0.ActivityUtils;

import wb0.DrawableResources;
import wb0.StyleableResources;

public class RatingBarLayout extends LinearLayout {

    public float score;
    public int starCount = 5;
    public float starPadding;
    public boolean halfStarsEnabled;
    public int filledStarRes;
    public int emptyStarRes;
    public int halfStarRes;

    /**
     * Filled by createStars with exactly starCount entries; updateStarImages indexes it up to
     * starCount - 1, so starCount must not grow after createStars has run.
     */
    public ImageView[] starViews;

    public boolean scrollDisabled = false;
    /**
     * Index of the star currently scaled up, or -1 after ACTION_UP; getStarView turns -1 into
     * null, so the scale animations then do nothing.
     */
    public int selectedIndex;
    public double touchDownX;

    /**
     * Defaults are set before readAttributes so XML values replace them, and createStars runs last
     * so it uses the final starCount, padding and drawables.
     */
    public RatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        filledStarRes = DrawableResources.FILLED_STAR;
        emptyStarRes = DrawableResources.EMPTY_STAR;
        halfStarRes = DrawableResources.HALF_STAR;

        score = 2.5f;
        halfStarsEnabled = true;

        readAttributes(attrs, context);
        createStars();
    }

    public float getScore() {
        return score;
    }

    /**
     * Null elements are skipped, so callers can pass getStarView results for out-of-range indexes
     * without checking.
     */
    public final void animateScaleUp(final ImageView element) {
        if (element != null) {
            ViewCompat.animate(element)
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(100)
                    .start();
        }
    }

    public final void animateScaleDown(final ImageView element) {
        if (element != null) {
            ViewCompat.animate(element)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start();
        }
    }

    public final ImageView createStarView() {
        ImageView star = new ImageView(getContext());
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With weight 1 on every star, the stars split the layout's width equally.
        params.weight = 1;

        star.setPadding((int) starPadding, 0, (int) starPadding, 0);
        star.setAdjustViewBounds(true);
        star.setScaleType(ImageView.ScaleType.FIT_CENTER);
        star.setLayoutParams(params);
        star.setImageResource(emptyStarRes);

        return star;
    }

    /**
     * Maps a score to the star it ends on, rounding halves up: 2.5 becomes round(2.5) - 1 = 2, the
     * third star; 0.4 rounds to 0 and gives -1, as do zero and negative scores.
     */
    public final int scoreToIndex(float score) {
        if (score > 0) {
            return Math.round(score) - 1;
        }
        return -1;
    }

    /**
     * Out-of-range indexes such as -1 throw inside the array access and are returned as null
     * instead.
     */
    public final ImageView getStarView(int index) {
        try {
            return starViews[index];
        } catch (Exception ignore) {
            return null;
        }
    }

    public final float xToScore(float x) {
        if (halfStarsEnabled) {
            // Map the touch position to the nearest half star
            float sixth = ((getWidth() - starViews[0].getWidth()) / (starCount * 3f));
            return Math.max(0f, Math.min((float) starCount, (float) Math.round((x / sixth) / 3.f * 2) / 2));
        } else {
            // Counts how many equal star-wide bands the touch has reached: width 500 with 5 stars
            // gives bands of 100, so x = 120 gives ceil(1.2) = 2. A touch at or left of x = 0
            // still selects one star.
            float f = (float) Math.ceil(x / ((float) getWidth() / starCount));
            if (f <= 0)
                return 1;
            return Math.min(f, (float) starCount);
        }
    }

    public void createStars() {
        starViews = new ImageView[starCount];

        // Create child star views
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = createStarView();
            addView(imageView);
            starViews[i] = imageView;
        }

        updateStarImages();
    }

    public OnScoreChangedListener getOnScoreChanged() {
        return null;
    }

    public void setOnScoreChanged(OnScoreChangedListener onScoreChangedListener) {
    }

    /**
     * Only attributes actually set in XML are visited, so each default passed to a getter is only
     * a fallback for that getter and leaves the field's earlier default in place for absent
     * attributes.
     */
    public final void readAttributes(AttributeSet attrs, Context context) {
        // Read attributes
        int attributeCount;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.RatingBar);
        attributeCount = a.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attr = a.getIndex(i);
            if (attr == StyleableResources.starCount) {
                starCount = a.getInt(attr, 5);
            } else if (attr == StyleableResources.score) {
                score = a.getFloat(attr, 2.5f);
            } else if (attr == StyleableResources.filledStar) {
                filledStarRes = a.getResourceId(attr, android.R.drawable.star_on);
            } else if (attr == StyleableResources.halfStar) {
                halfStarRes = a.getResourceId(attr, android.R.drawable.star_on);
            } else if (attr == StyleableResources.emptyStar) {
                emptyStarRes = a.getResourceId(attr, android.R.drawable.star_off);
            } else if (attr == StyleableResources.starPadding) {
                starPadding = a.getDimension(attr, 0);
            } else if (attr == StyleableResources.scrollDisabled) {
                scrollDisabled = a.getBoolean(attr, false);
            } else if (attr == StyleableResources.halfStarsEnabled) {
                halfStarsEnabled = a.getBoolean(attr, true);
            }

        }
        // The TypedArray is handed back to the framework once read and must not be used after
        // this.
        a.recycle();
    }

    /**
     * Star i (from 1) is filled when i <= score. In the half-star branch, the next star is drawn
     * half when i - 0.5 <= score: a score of 3.5 with 5 stars gives three filled, one half and one
     * empty. Without that branch, 3.5 draws three filled and two empty.
     */
    public final void updateStarImages() {
        // The half-star images are used only when halfStarsEnabled is set and both ActivityUtils
        // checks pass on score and on score % 0.5.
        boolean isOneZero = ActivityUtils.areNotEqual(score, 0) && ActivityUtils.areEqual((double) (score % 0.5), 0f);
        if (halfStarsEnabled && isOneZero) {
            // has one 0 in score eg. 4,5 or 3,5
            for (int i = 1; i <= starCount; i++) {
                if (i <= score) {
                    // full star
                    starViews[i - 1].setImageResource(filledStarRes);
                } else if (i - 0.5 <= score) {
                    // half star
                    starViews[i - 1].setImageResource(halfStarRes);
                } else {
                    // empty star
                    starViews[i - 1].setImageResource(emptyStarRes);
                }
            }
        } else {
            for (int i = 1; i <= starCount; i++) {
                if (i <= score) {
                    // full star
                    starViews[i - 1].setImageResource(filledStarRes);
                } else {
                    // empty star
                    starViews[i - 1].setImageResource(emptyStarRes);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Claiming every event keeps the child ImageViews from receiving touches, so this layout's
        // onTouchEvent handles all of them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When selection is turned off, touches are still consumed but the score is left
        // unchanged.
        if (scrollDisabled)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                float oldScore = score;
                score = xToScore(event.getX());
                animateScaleUp(getStarView(scoreToIndex(score)));
                selectedIndex = scoreToIndex(score);
                // The stars are redrawn only when the tapped score differs from the previous one.
                if (Math.abs(oldScore - score) > 0.0000001f) {
                    updateStarImages();
                }
                break;

            case MotionEvent.ACTION_UP:
                animateScaleDown(getStarView(selectedIndex));
                selectedIndex = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                // Keep the parent from intercepting once the drag is wide enough
                if (Math.abs(event.getX() - touchDownX) > 50) {
                    requestDisallowInterceptTouchEvent(true);
                }

                // The left operand reads the old score before the assignment stores the new one,
                // so the block runs only when dragging changes the score. It then moves the
                // enlarged star and redraws.
                if (score != (score = xToScore(event.getX()))) {
                    animateScaleDown(getStarView(selectedIndex));
                    animateScaleUp(getStarView(scoreToIndex(score)));
                    selectedIndex = scoreToIndex(score);
                    updateStarImages();
                }

                break;
        }

        return true;
    }

    /**
     * Stores the opposite flag, so passing true re-enables touch selection.
     */
    public void setScrollToSelect(boolean allowed) {
        scrollDisabled = !allowed;
    }

    public void setScore(float number) {
        // Rounds to the nearest half: 3.3 becomes round(6.6) / 2 = 3.5. With half stars off, that
        // is rounded again to 4.
        this.score = Math.round(number * 2) / 2f;
        if (!halfStarsEnabled) {
            this.score = Math.round(this.score);
        }

        updateStarImages();
    }

    /**
     * Only the flag changes; the stars are redrawn with it on the next setScore or touch.
     */
    public void setHalfStars(boolean halfStars) {
        this.halfStarsEnabled = halfStars;
    }

    public interface OnScoreChangedListener {
    }
}
