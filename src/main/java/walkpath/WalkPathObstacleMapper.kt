package walkpath

import app.walkpath.obstacle.ObstacleType
import app.walkpath.obstacle.WalkPathObstacle
import logging.Logger2 as Logger
import maps.LatLng2

/**
 * Matching is exact and case-sensitive, so "Stairs" or a null type gives null.
 */
fun WalkPathObstacleResponse.toObstacleType() = when (type) {
    "narrow_curb" -> ObstacleType.NARROW_CURB
    "kick_scooter" -> ObstacleType.KICK_SCOOTER
    "pavers" -> ObstacleType.PAVERS
    "stairs" -> ObstacleType.STAIRS
    "garbage" -> ObstacleType.GARBAGE
    "car" -> ObstacleType.CAR
    "bike" -> ObstacleType.BIKE
    "hole" -> ObstacleType.HOLE
    "pole" -> ObstacleType.POLE
    "curb_protrusion" -> ObstacleType.CURB_PROTRUSION
    "scooter" -> ObstacleType.SCOOTER
    "construction_element" -> ObstacleType.CONSTRUCTION_ELEMENT
    else -> null
}

/**
 * Keeps input order. For example, three responses where the second has no photo give a two-item
 * list.
 */
fun List<WalkPathObstacleResponse>.toDomainList(): List<WalkPathObstacle> = mapNotNull {
    try {
        it.toDomainObstacle()
    } catch (e: Exception) {
        val tag = WalkPathObstacleResponse::class.simpleName ?: "Unknown"
        Logger.log(tag, it, Exception(e))
        null
    }
}

/**
 * Any null field, or an unknown type, throws here through !!.
 */
fun WalkPathObstacleResponse.toDomainObstacle() = WalkPathObstacle(
    id = id!!,
    photo = photo!!,
    type = toObstacleType()!!,
    position = LatLng2(latitude = latitude!!, longitude = longitude!!)
)
