package app.mobility

/** Hierarchical type of a mobility place in the ticketing topology (boarding zone up to multimodal place). */
enum class PlaceType {
    UNKNOWN,
    ZONE_EMBARQUEMENT,
    LIEU_MONOMODAL,
    POLE_MONOMODAL,
    LIEU_MULTIMODAL,
}
