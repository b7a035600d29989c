/*
 * Gson model that pairs a Country and a Network under the JSON keys "country" and "network".
 * Either field stays null when its key is missing from the JSON.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.environment.envNetworkID

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class EnvNetworkID : Serializable {
    @SerializedName("country")
    var country: Country? = null

    @SerializedName("network")
    var network: Network? = null

    /**
     * The no-arg constructor leaves both fields null, and Gson fills in only the keys present in
     * the JSON.
     */
    constructor()

    constructor(country: Country, network : Network) {
        this.country = country
        this.network = network
    }

    override fun toString(): String {
        return "EnvNetworkID(" +
                "country='${this.country}', " +
                "network='${this.network}')"
    }
}
