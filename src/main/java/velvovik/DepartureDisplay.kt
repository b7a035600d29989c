package velvovik

/**
 * The departures of one display (a line's destination sign) at a stop area, with the line fields
 * the next-departure factory copies onto it.
 */
class DepartureDisplay(var display: String?) {
    var lineId: String? = null
    var lineTtsName: String? = null
    var stopAreaName: String? = null
    var subnetworkDisplayName: String? = null
    var times: List<DepartureTime>? = null
    var wheelchairBoarding: String? = null
}
