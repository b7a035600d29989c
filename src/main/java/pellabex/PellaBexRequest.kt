/*
 * Describes the five departure queries a caller can make, each carrying just the identifiers its
 * remote call needs.
 */
package pellabex

/**
 * Each subclass selects one remote query in DefaultPellaBexRepository; adding one requires a
 * branch there.
 */
sealed class PellaBexRequest {
    /**
     * lineId, stopAreaId, toStopAreaId and direction are passed to the remote call in this same
     * order, with a null direction forwarded as given.
     */
    data class FromTo(val lineId: String,
                      val stopAreaId: String,
                      val toStopAreaId: String,
                      val direction: String?) : PellaBexRequest()
    data class StopArea(val stopAreaId: String,
                        val direction: String?) : PellaBexRequest()
    data class StopAreaWithLine(val lineId: String,
                                val stopAreaId: String,
                                val direction: String?) : PellaBexRequest()
    /**
     * This is the only variant without a direction, and the remote call receives the stop point id
     * alone.
     */
    data class StopPoint(val stopPointId: String) : PellaBexRequest()
    data class StopPointWithDirection(val lineId: String,
                                      val stopPointId: String,
                                      val direction: String?) : PellaBexRequest()
}
