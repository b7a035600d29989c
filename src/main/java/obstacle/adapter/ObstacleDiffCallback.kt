package obstacle.adapter

import androidx.recyclerview.widget.DiffUtil
import app.walkpath.obstacle.WalkPathObstacle

/**
 * Items match by obstacle id only; contents require the whole obstacle to be equal.
 */
class ObstacleDiffCallback : DiffUtil.ItemCallback<WalkPathObstacle>() {
    override fun areContentsTheSame(
        oldItem: WalkPathObstacle,
        newItem: WalkPathObstacle
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: WalkPathObstacle,
        newItem: WalkPathObstacle
    ): Boolean = oldItem.getId() == newItem.getId()
}
