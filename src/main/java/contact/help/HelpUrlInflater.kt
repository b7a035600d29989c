/*
 * Gives the help-link delegate a LayoutInflater built from the parent view's own context.
 */
package contact.help

import android.view.LayoutInflater
import android.view.ViewGroup

object HelpUrlInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
