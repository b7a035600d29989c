/*
 * Holds the status reply that Gson maps from JSON, combining device, wallet and library details
 * with a record's expiration, id, serial number, status and validation flag. Each value is a var
 * that Gson sets after construction. The class offers field-wise equals, hashCode and toString.
 */
package app.hce2

import com.google.gson.annotations.SerializedName

/**
 * Represents response of HCE check status
 */
internal class HceCheckStatusResponse {
    @SerializedName("device")
    var device: String? = null

    @SerializedName("libHceVersion")
    var libHceVersion: String? = null

    /**
     * Filled from the JSON key "mCardStatus". toString also prints it under that name rather than
     * cardStatus.
     */
    @SerializedName("mCardStatus")
    var cardStatus: String? = null

    @SerializedName("sdkVersion")
    var sdkVersion: String? = null

    @SerializedName("walletName")
    var walletName: String? = null

    @SerializedName("walletStatus")
    var walletStatus: String? = null

    @SerializedName("walletVersion")
    var walletVersion: String? = null

    @SerializedName("expiration")
    var expiration: String? = null

    /**
     * Filled from the JSON key "id", and printed as "id" by toString.
     */
    @SerializedName("id")
    var recordId: String? = null

    @SerializedName("serialNumber")
    var serialNumber: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Starts as false, so it stays false when the JSON has no "validationMode" key.
     */
    @SerializedName("validationMode")
    var validationMode: Boolean = false

    /**
     * Compares all twelve fields, with null strings equal to each other. Status is checked before
     * serialNumber here, but since every field must match, the order does not change the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HceCheckStatusResponse) {
            return false
        }

        if (this.device != other.device) {
            return false
        }

        if (this.libHceVersion != other.libHceVersion) {
            return false
        }

        if (this.cardStatus != other.cardStatus) {
            return false
        }

        if (this.sdkVersion != other.sdkVersion) {
            return false
        }

        if (this.walletName != other.walletName) {
            return false
        }

        if (this.walletStatus != other.walletStatus) {
            return false
        }

        if (this.walletVersion != other.walletVersion) {
            return false
        }

        if (this.expiration != other.expiration) {
            return false
        }

        if (this.recordId != other.recordId) {
            return false
        }

        if (this.status != other.status) {
            return false
        }

        if (this.serialNumber != other.serialNumber) {
            return false
        }

        return this.validationMode == other.validationMode
    }

    /**
     * Chains the eleven string hashes in declaration order with multiplier 31, then folds in
     * validationMode last.
     */
    override fun hashCode(): Int {
        var result = device!!.hashCode()
        result = 31 * result + libHceVersion!!.hashCode()
        result = 31 * result + cardStatus!!.hashCode()
        result = 31 * result + sdkVersion!!.hashCode()
        result = 31 * result + walletName!!.hashCode()
        result = 31 * result + walletStatus!!.hashCode()
        result = 31 * result + walletVersion!!.hashCode()
        result = 31 * result + expiration!!.hashCode()
        result = 31 * result + recordId!!.hashCode()
        result = 31 * result + serialNumber!!.hashCode()
        result = 31 * result + status!!.hashCode()
        result = 31 * result + validationMode.hashCode()
        return result
    }

    /**
     * The output starts with "HCECheckStatusResponse(" and labels cardStatus and recordId by their
     * JSON key names.
     */
    override fun toString(): String {
        val sb = StringBuilder("HCECheckStatusResponse(")
        sb.append("device=").append(this.device)
        sb.append(", libHceVersion=").append(this.libHceVersion)
        sb.append(", mCardStatus=").append(this.cardStatus)
        sb.append(", sdkVersion=").append(this.sdkVersion)
        sb.append(", walletName=").append(this.walletName)
        sb.append(", walletStatus=").append(this.walletStatus)
        sb.append(", walletVersion=").append(this.walletVersion)
        sb.append(", expiration=").append(this.expiration)
        sb.append(", id=").append(this.recordId)
        sb.append(", serialNumber=").append(this.serialNumber)
        sb.append(", status=").append(this.status)
        sb.append(", validationMode=").append(this.validationMode)
        sb.append(")")
        return sb.toString()
    }
}
