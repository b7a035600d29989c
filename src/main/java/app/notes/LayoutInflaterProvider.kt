/*
 * Function object that returns a LayoutInflater built from the given parent ViewGroup's context.
 */
package app.notes

import android.view.LayoutInflater
import android.view.ViewGroup

internal object LayoutInflaterProvider : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
