package app.booking.response

import com.google.gson.annotations.SerializedName

/**
 * Fields are mutable and start null, so a request can be filled in after it is created.
 */
class QrCodeSearchRequest {
    @SerializedName("qrCode")
    var qrCode: String? = null

    @SerializedName("transportMode")
    var transportMode: String? = null

    override fun toString(): String {
        return "QrCodeSearchRequest(qrCode=$qrCode, transportMode=$transportMode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QrCodeSearchRequest) return false

        return qrCode == other.qrCode &&
                transportMode == other.transportMode
    }

    /**
     * Throws NullPointerException when qrCode is null, even though equals accepts null.
     */
    override fun hashCode(): Int {
        // qrCode is expected to be set before hashing
        var result = qrCode!!.hashCode()
        result = 31 * result + (transportMode?.hashCode() ?: 0)
        return result
    }

}
