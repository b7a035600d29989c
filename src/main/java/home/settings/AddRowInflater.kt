/*
 * Supplies the layout inflater for add rows, taken from the parent view's context.
 */
package home.settings

import android.view.LayoutInflater
import android.view.ViewGroup

object AddRowInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
