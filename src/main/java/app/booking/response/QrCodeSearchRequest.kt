/*
 * Carries a QR code and transport mode as Gson-mapped request fields, with value-based equality
 * and hashing over both.
 */
package app.booking.response

import com.google.gson.annotations.SerializedName

class QrCodeSearchRequest {
    @SerializedName("qrCode")
    var qrCode: String? = null

    @SerializedName("transportMode")
    var transportMode: String? = null

    override fun toString(): String {
        return "QrCodeSearchRequest(qrCode=$qrCode, transportMode=$transportMode)"
    }

    /**
     * Equal only when both strings match, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeSearchRequest) return false

        return qrCode == other.qrCode &&
                transportMode == other.transportMode
    }

    /**
     * Accepts null fields, consistent with equals.
     */
    override fun hashCode(): Int {
        // null fields hash to 0
        var result = qrCode?.hashCode() ?: 0
        // For example, qrCode null and transportMode "A" gives 31 * 0 + 65 = 65.
        result = 31 * result + (transportMode?.hashCode() ?: 0)
        return result
    }

}
