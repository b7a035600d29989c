/*
 * Converts a KpiResponse into a Kpi and turns its type strings into enum values. An unknown string
 * throws IOException, which fails the whole mapping for the main type but only drops the affected
 * sub-KPI.
 */
package app.journey8

import app.extra.CarKpiType
import app.extra.Kpi
import app.extra.KpiType
import app.extra.SubKpi
import logging.Logger2
import java.io.IOException

fun KpiResponse.toKpi(): Kpi {
    // A null type, title, value or unit throws NullPointerException here, and nothing in this
    // function catches it.
    val kpiType = type!!.toKpiType()
    val title = title!!
    val value = value!!
    val unit = unit!!
    // Each sub-KPI is tried on its own: a null field or an unknown type is logged with the
    // offending response and becomes null, so mapNotNull skips it.
    val subKpi = this.subKpi.mapNotNull { subKpiResponse ->
        try {
            SubKpi(subKpiResponse.type!!.toCarKpiType(), subKpiResponse.value!!)
        } catch (e: Exception) {
            Logger2.logError(KpiResponse::class.simpleName ?: "Unknown", subKpiResponse, Exception(e))
            null
        }
    }.firstOrNull()
    return Kpi(kpiType, title, value, unit, subKpi)
}

fun String.toKpiType(): KpiType {
    return when (this) {
        "KPI_TYPE_NUMBER" -> KpiType.NUMBER
        "KPI_TYPE_COST" -> KpiType.COST
        "KPI_TYPE_CO2" -> KpiType.CO2
        else -> throw IOException()
    }
}

fun String.toCarKpiType(): CarKpiType {
    return when (this) {
        "KPI_TYPE_CAR_CO2" -> CarKpiType.CAR_CO2
        "KPI_TYPE_CAR_COST" -> CarKpiType.CAR_PRICE
        else -> throw IOException()
    }
}
