/*
 * Secondary Kpi value, typed by CarKpiType rather than KpiType.
 */
package app.extra

public data class SubKpi(
    val type: CarKpiType,
    val value: Double,
)
