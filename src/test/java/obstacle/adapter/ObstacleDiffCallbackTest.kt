/*
 * Unit tests of ObstacleDiffCallback. Rows are matched by id, and their contents by the other
 * fields. A changed photo therefore redraws the same row, while an equal copy does not.
 */
package obstacle.adapter

import app.walkpath.obstacle.ObstacleType
import app.walkpath.obstacle.WalkPathObstacle
import maps.LatLng
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ObstacleDiffCallbackTest {

    private val callback = ObstacleDiffCallback()
    private val hole = WalkPathObstacle("o1", "hole.jpg", ObstacleType.HOLE, LatLng(48.85, 2.35))

    @Test
    fun obstacleWithTheSameIdIsTheSameRowButANewPhotoRedrawsIt() {
        val newPhoto = WalkPathObstacle("o1", "hole2.jpg", ObstacleType.HOLE, LatLng(48.85, 2.35))

        assertTrue(callback.areItemsTheSame(hole, newPhoto))
        assertFalse(callback.areContentsTheSame(hole, newPhoto))
        assertTrue(callback.areContentsTheSame(hole, WalkPathObstacle("o1", "hole.jpg", ObstacleType.HOLE, LatLng(48.85, 2.35))))
    }

    @Test
    fun obstaclesWithOtherIdsAreOtherRows() {
        // Every field but the id matches hole, so the id alone decides that these are different
        // rows.
        val pole = WalkPathObstacle("o2", "hole.jpg", ObstacleType.HOLE, LatLng(48.85, 2.35))

        assertFalse(callback.areItemsTheSame(hole, pole))
    }
}
