/*
 * Holds an operator's service zones, each with an id, a zone type and a polygon list. Value
 * equality over operator and zones is written by hand.
 */
package dalbenix

import com.calberio.model.core.data.network.AppNetwork
import app.feed.items.Shape
import app.transport.BrandZones.BrandZone.ZoneType

class BrandServicePolygons(
    val operator: AppNetwork.Operator,
    val zones: List<ServiceZone>
) {

    /**
     * As a data class, each zone compares by id, type and polygons when equals compares the zones
     * lists.
     */
    data class ServiceZone(
        val id: String,
        val type: ZoneType,
        val polygons: List<Shape.Polygon>
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BrandServicePolygons) {
            return operator == other.operator &&
                    zones == other.zones
        }
        return false
    }

    override fun hashCode(): Int {
        var result = operator.hashCode()
        // Combines the same two fields that equals compares, using the usual 31 multiplier, so
        // equal objects hash alike.
        result = 31 * result + zones.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrandServicePolygons(operator=$operator, zones=$zones)"
    }
}
