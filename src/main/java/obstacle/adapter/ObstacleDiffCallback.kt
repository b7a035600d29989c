package obstacle.adapter

import androidx.recyclerview.widget.DiffUtil
import app.walkpath.obstacle.WalkPathObstacle

/**
 * b matches obstacles by walkId only. a requires the whole obstacle to be equal.
 */
class ObstacleDiffCallback : DiffUtil.ItemCallback<WalkPathObstacle>() {
    override fun a(
        oldItem: WalkPathObstacle,
        newItem: WalkPathObstacle
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: WalkPathObstacle,
        newItem: WalkPathObstacle
    ): Boolean = oldItem.walkId == newItem.walkId
}
