/*
 * Gives adapter delegates a LayoutInflater built from the parent view's context.
 */
package obstacle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object ObstacleInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
