package app.swipe.touch;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Renders a RecyclerView item view that is moved by touch.
 */
public interface ItemTouchUi {

    /**
     * Resets the visual changes made to the view.
     *
     * @param view The view which we are rendering
     */
    @SuppressLint("UnknownNullness")
    void clearView(View view);

    /**
     * Called when the view gets selected.
     *
     * @param view The view which we are rendering
     */
    @SuppressLint("UnknownNullness")
    void onSelected(View view);

    /**
     * Draws the view at its current offsets.
     *
     * @param canvas             The canvas to draw on
     * @param recyclerView       The RecyclerView holding the view
     * @param view               The view being moved
     * @param dX                 The offset along the x axis
     * @param dY                 The offset along the y axis
     * @param actionState        The state
     * @param isCurrentlyActive  <code>true</code> if this view is currently being controlled by the
     *                           user, <code>false</code> otherwise
     */
    @SuppressLint("UnknownNullness")
    void onDraw(Canvas canvas, RecyclerView recyclerView, View view,
                float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Draws over the view at its current offsets.
     *
     * @param canvas             The canvas to draw on
     * @param recyclerView       The RecyclerView holding the view
     * @param view               The view being moved
     * @param dX                 The offset along the x axis
     * @param dY                 The offset along the y axis
     * @param actionState        The state
     * @param isCurrentlyActive  <code>true</code> if this view is currently being controlled by the
     *                           user, <code>false</code> otherwise.
     */
    @SuppressLint("UnknownNullness")
    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view,
                    float dX, float dY, int actionState, boolean isCurrentlyActive);

}
