/*
 * Holds a record-status reply that Gson maps from JSON: expiration, id, serial number, status and
 * a validation flag. It provides field-wise equals, hashCode and toString.
 */
package app.hce2

import com.google.gson.annotations.SerializedName

/**
 * Represents response of HCE get mCard status
 */
internal class HceGetMCardStatusResponse {
    @SerializedName("expiration")
    var expiration: String? = null

    /**
     * Filled from the JSON key "id".
     */
    @SerializedName("id")
    var recordId: String? = null

    @SerializedName("serialNumber")
    var serialNumber: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Starts as false, so it stays false when the key is absent.
     */
    @SerializedName("validationMode")
    var validationMode: Boolean = false

    /**
     * Equal when all five fields match, with two null strings counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HceGetMCardStatusResponse) {
            return false
        }

        if (this.expiration != other.expiration) {
            return false
        }

        if (this.recordId != other.recordId) {
            return false
        }

        if (this.serialNumber != other.serialNumber) {
            return false
        }

        if (this.status != other.status) {
            return false
        }

        return this.validationMode == other.validationMode
    }

    /**
     * Combines the four string hashes in declaration order with multiplier 31, then adds
     * validationMode.
     */
    override fun hashCode(): Int {
        var result = expiration!!.hashCode()
        result = 31 * result + recordId!!.hashCode()
        result = 31 * result + serialNumber!!.hashCode()
        result = 31 * result + status!!.hashCode()
        result = 31 * result + validationMode.hashCode()
        return result
    }

    /**
     * Labels recordId as "id", matching its JSON key.
     */
    override fun toString(): String {
        val sb = StringBuilder("HCEGetMCardStatusResponse(")
        sb.append("expiration=").append(this.expiration)
        sb.append(", id=").append(this.recordId)
        sb.append(", serialNumber=").append(this.serialNumber)
        sb.append(", status=").append(this.status)
        sb.append(", validationMode=").append(this.validationMode)
        sb.append(")")
        return sb.toString()
    }
}
