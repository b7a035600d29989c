/*
 * Marker model whose position and visibility are read from backing sources whenever they are asked
 * for.
 */
package marker.model

import java.util.UUID
import state.Coordinate
import state.ValueSource

class MarkerData {
    /**
     * Like the other lateinit fields, reading it before it is set throws.
     */
    lateinit var markerId: String
        internal set
    internal lateinit var posX: Coordinate
    internal lateinit var posY: Coordinate

    /**
     * Always returns null.
     */
    val info: MarkerInfo? get() = null

    lateinit var uuid: UUID
        internal set

    internal lateinit var visible: ValueSource

    /**
     * The marker's X position
     */
    fun getPosX(): Double {
        return posX.doubleValue()
    }

    /**
     * The marker's Y position
     */
    fun getPosY(): Double {
        return posY.doubleValue()
    }

    /**
     * Whether the marker is visible
     */
    fun isVisible() = visible.value as Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as MarkerData
        // Compares id, current positions and uuid; visibility is ignored.
        return markerId == other.markerId && getPosX() == other.getPosX() && getPosY() == other.getPosY() && uuid == other.uuid
    }

    override fun hashCode(): Int {
        var result = markerId.hashCode()
        // Leaves out uuid, which still keeps equal markers hashing alike; the hash follows the
        // current coordinates, so it changes when they move.
        result = 31 * result + getPosX().hashCode()
        result = 31 * result + getPosY().hashCode()
        return result
    }

}
