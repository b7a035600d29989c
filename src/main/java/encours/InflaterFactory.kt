/*
 * A function object that creates a LayoutInflater from the parent view's context.
 */
package encours

import android.view.LayoutInflater
import android.view.ViewGroup

object InflaterFactory : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
    }
