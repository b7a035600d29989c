package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * This decorator adds a bottom space to the items it decorates.
 *
 * @param verticalSpaceHeight height of the bottom space in pixels.
 */
@Deprecated("")
open class SpacingItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

    /**
     * Only the bottom edge is set, so every item, the last one included, gets the space below it
     * and nothing on the other sides.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = verticalSpaceHeight
    }
}
