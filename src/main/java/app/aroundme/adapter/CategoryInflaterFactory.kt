/*
 * Supplies a LayoutInflater from the parent's context for inflating category rows.
 */
package app.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object CategoryInflaterFactory : Function1<ViewGroup,LayoutInflater> {
  override fun invoke(parent: ViewGroup): LayoutInflater {
    return LayoutInflater.from(parent.context)
  }
}
