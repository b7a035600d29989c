/*
 * Top-level Gson model for platform version, services and identities. Every property defaults to
 * null, so absent keys stay null; the OMAPI key contains a space.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class UICCServiceInfo(

        @SerializedName("pfVersion")
        val pfVersion: String? = null,

        @SerializedName("services")
        val services: ArrayList<Service>? = null,

        @SerializedName("OMAPI Version")
        val OMAPIVersion: String? = null,

        @SerializedName("identity")
        val identities: ArrayList<Identity>? = null
)
