/*
 * Steps through a ViewGroup's direct children by index and reads childCount on each call, so
 * removals are seen.
 */
package app.compat3

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index: Int = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View =
        viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Decrementing first removes the view just returned and leaves index on the child that
        // shifted down into its slot.
        viewGroup.removeViewAt(--index)
    }
}
