/*
 * Holds one NFC service record as Gson and Java-serializable data. Properties are mutable, so
 * either constructor or deserialization fills them. Every JSON key matches its property name, and
 * all status and SE type values are kept as raw strings.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Service : Serializable {
    constructor()
    /**
     * Sets all five fields. Here the instance status is a plain String, not the library's
     * ServiceNfcInstanceStatus type.
     */
    constructor(serviceNfcId: String, serviceNfcInstanceStatus: String, serviceNfcStatus: String, serviceNfcSetype: String, serviceNfcInstanceStatusSeid: String) {
        this.serviceNfcId = serviceNfcId
        this.serviceNfcInstanceStatus = serviceNfcInstanceStatus
        this.serviceNfcStatus = serviceNfcStatus
        this.serviceNfcSetype = serviceNfcSetype
        this.serviceNfcInstanceStatusSeid = serviceNfcInstanceStatusSeid
    }

    @SerializedName("serviceNfcId")
    var serviceNfcId: String = ""

    @SerializedName("serviceNfcInstanceStatus")
    var serviceNfcInstanceStatus: String = ""

    /**
     * This is the only nullable field. The no-arg constructor leaves it null, while the other four
     * start as empty strings.
     */
    @SerializedName("serviceNfcStatus")
    var serviceNfcStatus: String? = null

    @SerializedName("serviceNfcSetype")
    var serviceNfcSetype: String = ""

    @SerializedName("serviceNfcInstanceStatusSeid")
    var serviceNfcInstanceStatusSeid: String = ""

    /**
     * Interpolates each field, so a null serviceNfcStatus prints as null.
     */
    override fun toString(): String {
        return "Contracts(serviceNfcId='$serviceNfcId', serviceNfcInstanceStatus='$serviceNfcInstanceStatus', serviceNfcStatus='$serviceNfcStatus', serviceNfcSetype='$serviceNfcSetype', serviceNfcInstanceStatusSeid='$serviceNfcInstanceStatusSeid')"
    }

}
