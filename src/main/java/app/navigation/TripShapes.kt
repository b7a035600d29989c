package app.navigation

import app.map.PolylineData
import app.walkpath.obstacle.WalkPathObstacle
import geo.PathPoints
import maps.LatLng2
import maps.MarkerOptions
import section.SectionInfo

/**
 * What the map draws for one trip: the paths of each kind, the markers and labels, and every point
 * drawn (to fit the camera). buildRouteOverlay fills it once from the trip's steps.
 */
class TripShapes {
    var isBuilt: Boolean = false
    val points: MutableList<LatLng2> = ArrayList()
    val markers: MutableList<MarkerOptions> = ArrayList()
    val labels: MutableList<PolylineData> = ArrayList()
    /** Public transport paths by line id and colour ("id##colour"). */
    val pathsPointsTC: MutableMap<String, List<PathPoints>> = LinkedHashMap()
    val walkPaths: MutableList<PathPoints> = ArrayList()
    val viaPaths: MutableList<PathPoints> = ArrayList()
    val transportPaths: MutableList<PathPoints> = ArrayList()
    val secondaryPaths: MutableList<PathPoints> = ArrayList()
    val gatePaths: MutableList<PathPoints> = ArrayList()
    var extendedPathSectionInfos: MutableList<SectionInfo> = ArrayList()
    val sectionPaths: MutableMap<SectionInfo, List<PathPoints>> = LinkedHashMap()
    val walkObstacles: MutableList<WalkPathObstacle> = ArrayList()

    /** The outdoor walk paths, in the order of the trip's walk steps. */
    val paths: List<PathPoints>
        get() = walkPaths

    /** Built, with at least one point to show. */
    fun isValid(): Boolean = isBuilt && points.isNotEmpty()
}
