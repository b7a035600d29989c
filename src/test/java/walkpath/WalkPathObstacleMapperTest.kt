package walkpath

import android.app.Application
import app.walkpath.obstacle.ObstacleType
import app.walkpath.obstacle.WalkPathObstacle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import maps.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Obstacles on a walk path, as the server lists them, become the obstacles the roadmap shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkPathObstacleMapperTest {

    /**
     * The anonymous TypeToken subclass keeps the List element type at runtime. Without it, Gson
     * would build maps instead of WalkPathObstacleResponse objects.
     */
    private fun parse(json: String): List<WalkPathObstacleResponse> =
        Gson().fromJson(json, object : TypeToken<List<WalkPathObstacleResponse>>() {}.type)

    @Test
    fun serverObstaclesBecomeRoadmapObstacles() {
        val obstacles = parse(
            """[{"id":"o1","type":"kick_scooter","latitude":48.85,"longitude":2.35,"photo":"p1.jpg"},
                {"id":"o2","type":"construction_element","latitude":48.86,"longitude":2.36,"photo":"p2.jpg"}]"""
        ).toDomainList()

        // Each snake_case server type becomes its ObstacleType constant, latitude and longitude
        // are combined into LatLng2, and the id, photo and list order carry over.
        assertEquals(
            listOf(
                WalkPathObstacle("o1", "p1.jpg", ObstacleType.KICK_SCOOTER, LatLng2(48.85, 2.35)),
                WalkPathObstacle("o2", "p2.jpg", ObstacleType.CONSTRUCTION_ELEMENT, LatLng2(48.86, 2.36)),
            ),
            obstacles
        )
    }

    @Test
    fun unknownTypesAndIncompleteEntriesAreDropped() {
        val obstacles = parse(
            """[{"id":"o1","type":"tree","latitude":1.0,"longitude":2.0,"photo":"a"},
                {"id":"o2","type":"hole","latitude":1.0,"photo":"b"},
                {"id":"o3","type":"hole","latitude":1.0,"longitude":2.0,"photo":"c"}]"""
        ).toDomainList()

        // o1 is dropped for the unknown type "tree" and o2 for its missing longitude. Only the
        // complete o3 remains.
        assertEquals(listOf("o3"), obstacles.map { it.getId() })
        assertEquals(ObstacleType.HOLE, obstacles.single().getType())
    }

    @Test
    fun storedObstaclesReadBackTheirTypeFromTheServerCode() {
        // The stored form nests the coordinates under position and keeps the server's type code as
        // a string, which getType turns back into an ObstacleType.
        val obstacle = Gson().fromJson(
            """{"id":"o4","photo":"d","type":"narrow_curb","position":{"latitude":1.5,"longitude":2.5}}""",
            WalkPathObstacle::class.java
        )

        assertEquals(ObstacleType.NARROW_CURB, obstacle.getType())
        assertEquals(LatLng2(1.5, 2.5), obstacle.getPosition())
    }
}
