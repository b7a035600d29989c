/*
 * Lets a ViewGroup's children be iterated lazily, in index order, as a Sequence.
 */
package app.sdk

import android.view.View
import android.view.ViewGroup

object ViewTreeUtils {
    fun ViewGroup.getChildren(): Sequence<View> =
        sequence {
            for (i in 0 until childCount) {
                yield(getChildAt(i))
            }
        }
}
