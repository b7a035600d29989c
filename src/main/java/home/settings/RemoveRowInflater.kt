/*
 * Supplies the layout inflater for remove rows from the parent's context.
 */
package home.settings

import android.view.LayoutInflater
import android.view.ViewGroup

object RemoveRowInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
