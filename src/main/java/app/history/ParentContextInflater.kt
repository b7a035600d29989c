/*
 * Returns a LayoutInflater built from the parent view's context, used for header rows.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup

object ParentContextInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
