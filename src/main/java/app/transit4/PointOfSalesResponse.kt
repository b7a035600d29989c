/*
 * Gson model for the "pointOfSales" JSON array, whose entries may be null.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class PointOfSalesResponse(
    @SerializedName(value = "pointOfSales") val pointOfSales: List<PointOfSaleResponse?> = emptyList()
)
