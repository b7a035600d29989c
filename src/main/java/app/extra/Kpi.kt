package app.extra

/**
 * Key performance indicator with an optional sub-indicator.
 */

public data class Kpi(
    val type: KpiType,
    val title: String,
    val value: Double,
    val unit: String,
    val subKpi: SubKpi?,
)
