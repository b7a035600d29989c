/*
 * Adds a gap of verticalSpaceHeight pixels below every item, the last one included, by setting
 * only the bottom offset.
 */
package app.recycler.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class VerticalSpaceDecoration(
    val verticalSpaceHeight: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = verticalSpaceHeight
    }

}
