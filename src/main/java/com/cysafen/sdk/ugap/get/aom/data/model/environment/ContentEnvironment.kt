/*
 * Groups a holder's environment data: a network id, holder data, and lists of application issuer
 * ids and holder profile numbers, each bound by Gson to its JSON key. Both list element types
 * extend TranslatorModel with an id and value pair. toString nests the toString output of every
 * part, so a printed ContentEnvironment shows the full tree.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.environment

import com.cysafen.sdk.ugap.get.aom.data.model.environment.envNetworkID.EnvNetworkID
import com.cysafen.sdk.ugap.get.aom.data.model.environment.holderData.HolderData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ContentEnvironment() : Serializable {

    @SerializedName("envNetworkId")
    var envNetworkId: EnvNetworkID? = null

    @SerializedName("envApplicationIssuerId")
    var envApplicationIssuerId: ArrayList<EnvApplicationIssuerID>? = null

    @SerializedName("holderData")
    var holderData: HolderData? = null

    @SerializedName("holderProfileNumber")
    var holderProfileNumber: ArrayList<HolderProfileNumber>? = null

    override fun toString(): String {
        return "ContentEnvironment(envNetworkId='$envNetworkId'," +
                "envApplicationIssuerId='$envApplicationIssuerId'," +
                "holderData='$holderData'," +
                " holderProfileNumber='$holderProfileNumber')"
    }

    /**
     * This constructor requires all four values to be non-null, while the properties stay nullable
     * for instances built through the no-arg constructor, such as by Gson.
     */
    constructor(
        envNetworkId: EnvNetworkID,
        envApplicationIssuerId: ArrayList<EnvApplicationIssuerID>,
        holderData: HolderData,
        holderProfileNumber: ArrayList<HolderProfileNumber>
    ) : this() {
        this.envNetworkId = envNetworkId
        this.envApplicationIssuerId = envApplicationIssuerId
        this.holderData = holderData
        this.holderProfileNumber = holderProfileNumber
    }
}
