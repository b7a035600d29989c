/*
 * Gives the delegate a LayoutInflater built from the parent view's context.
 */
package app.alerts2

import android.view.LayoutInflater
import android.view.ViewGroup

internal object AlertInflaterFunction : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
