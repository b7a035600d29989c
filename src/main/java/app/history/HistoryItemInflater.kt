/*
 * Returns a LayoutInflater built from the parent view's context, used for the saved-pair item
 * rows.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup

object HistoryItemInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
