package app.booking.response

import com.google.gson.annotations.SerializedName

data class VehiclePriceTableResponse(
    @SerializedName("pricePerMinute") val pricePerMinute: Entry? = null,
    @SerializedName("unlockPrice") val unlockPrice: Entry? = null,
) {
    /**
     * amount, vat and currencyCode can each be null. toTariffItems ignores vat.
     */
    data class Entry(
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("vat") val vat: Int? = null,
        @SerializedName("currencyCode") val currencyCode: String? = null,
    )
}
