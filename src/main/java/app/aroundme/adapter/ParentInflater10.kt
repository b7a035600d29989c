/*
 * Returns a LayoutInflater built from the parent view's context, for inflating child views.
 */
package app.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

class ParentInflater10: Function1<ViewGroup,LayoutInflater> {
  override fun invoke(parent: ViewGroup): LayoutInflater {
    return LayoutInflater.from(parent.context)
  }
}
