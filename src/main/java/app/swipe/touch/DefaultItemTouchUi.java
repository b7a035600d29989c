/*
 * Draws a dragged or swiped RecyclerView item by setting its translation and, while the user holds
 * it, lifting its elevation above every sibling. The original elevation is kept in a view tag
 * under ViewIds.bottomBarId, so the shared INSTANCE holds no per-item state. onDraw stores and
 * raises the elevation once per gesture, and clearView restores it and zeroes the translation.
 */
package app.swipe.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.ViewIds;
import androidx.core.view.ViewCompat;

/**
 * Default {@link ItemTouchUi}: moves the view by translation and raises it above its
 * siblings while it is active.
 */
public class DefaultItemTouchUi implements ItemTouchUi {
    public static final ItemTouchUi INSTANCE = new DefaultItemTouchUi();

    /**
     * Returns the highest elevation among the RecyclerView's children other than view, or 0 when
     * there are no others or none is above 0.
     */
    public static float getMaxElevation(RecyclerView recyclerView, View view) {
        int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == view) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void clearView(View view) {
        // The tag is restored only if it is a Float, the type onDraw stores through autoboxing; it
        // is then cleared so the next gesture captures a fresh original.
        Object tag = view.getTag(ViewIds.bottomBarId);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(ViewIds.bottomBarId, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onSelected(View view) {
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView,
                       View view, float dX, float dY,
                       int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            // The original elevation is kept in a tag until clearView restores it.
            Object originalElevation = view.getTag(ViewIds.bottomBarId);
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(view);
                // Lifts the view one unit above the tallest sibling; siblings at 2 and 4 give 5.
                // This runs only on the first active frame, because later frames find the tag
                // already set.
                float newElevation = 1f + getMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(ViewIds.bottomBarId, originalElevation);
            }
        }

        // Translation is applied on every frame, active or not.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView,
                           View view, float dX, float dY, int actionState,
                           boolean isCurrentlyActive) {
    }
}
