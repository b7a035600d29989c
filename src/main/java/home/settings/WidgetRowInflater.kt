/*
 * Supplies the layout inflater for divider rows from the parent's context.
 */
package home.settings

import android.view.LayoutInflater
import android.view.ViewGroup

object WidgetRowInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
