/*
 * Gson maps a KPI node from JSON: an optional title, type, numeric value and unit, plus child KPIs
 * read from the "subKPIs" key, which default to an empty list.
 */
package app.journey8

import com.google.gson.annotations.SerializedName

data class KpiResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: Double? = null,
    @SerializedName("unit")
    val unit: String? = null,


    @SerializedName("subKPIs")
    val subKpi: List<KpiResponse> = emptyList()
) {
    override fun toString(): String {
        return "KpiResponse(title=$title, type=$type, value=$value, unit=$unit, subKpi=$subKpi)"
    }
}
