/*
 * Holds one device identity record for Gson or Java serialization. Properties are mutable, so
 * either the full constructor or deserialization fills them. After the no-arg constructor, every
 * field is an empty string.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Identity : Serializable {
    constructor()
    constructor(deviceId: String, mICCID: String, eseID: String, packageName: String) {
        this.deviceId = deviceId
        this.mICCID = mICCID
        this.eseID = eseID
        this.packageName = packageName
    }

    @SerializedName("deviceId")
    var deviceId: String = ""

    /**
     * The JSON key is SIM, not the property name.
     */
    @SerializedName("SIM")
    var mICCID: String = ""

    /**
     * The JSON key is ESE, not eseID.
     */
    @SerializedName("ESE")
    var eseID: String = ""

    @SerializedName("packageName")
    var packageName: String = ""

    /**
     * The output prints all four fields in declaration order.
     */
    override fun toString(): String {
        return "Contracts(deviceId='" +
                deviceId +
                "', mICCID='" +
                mICCID +
                "', eseID='" +
                eseID +
                "', packageName='" +
                packageName + "')"
    }

}
