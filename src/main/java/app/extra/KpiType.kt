package app.extra

/**
 * Kind of figure shown in the journeys history report: a count, a cost or a CO2 mass.
 */
enum class KpiType {
    NUMBER,
    COST,
    CO2,
}
