/*
 * Immutable value for one transit line; its optional nested details default to null or empty
 * lists, so a Line can be built from partial data.
 */
package app.line3

/**
 * Parameters with defaults may be omitted at construction, but nullable ones without a default,
 * such as lName and mobilityFacility, must still be passed, possibly as null.
 */
data class Line(
    val operatorId: String,
    val id: String,
    val sName: String,
    val lName: String?,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: TransportMode,
    val color: String,
    val textColor: String?,
    val scheduleSearchModes: List<String>,
    val scheduleSearchMode: String? = null,
    val favoriteModes: List<String>,
    val codes: List<Code>,
    val hasTwitter: Boolean,
    val xLineInfos: XLineInfos? = null,
    val hasDalteZa: Boolean,
    val disruptions: DisruptionRecap? = null,
    val directions: List<Direction> = emptyList(),
    val stopPointsMinimal: List<StopPointMinimal> = emptyList(),
    val stopPointId: String? = null,
    val mapFiles: List<LineFile> = emptyList(),
    val scheduleFiles: List<LineFile> = emptyList(),
    val subNetworkName: String? = null,
    val mobilityFacility: LineMobilityFacility?,
    val shapes: List<String>? = null,
    val todType: ReservationType? = null,
    val infoUrl: String? = null
) {
    /**
     * Pairs a stop point id with a single direction type; as a data class it compares by both
     * values.
     */
    data class StopPointMinimal(val direction: Direction.DirectionType, val stopPointId: String)

    /**
     * Empty companion that lets extension functions be declared on Line.Companion.
     */
    companion object {}
}
