/*
 * Holds a label in three forms, a name, a short name and a long name, each nullable and bound by
 * Gson to its JSON key. Article keeps these in a string-keyed map.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Labels() : Serializable{

    @SerializedName("labelName")
    var labelName: String? = null

    @SerializedName("shortLabelName")
    var shortLabelName: String? = null

    @SerializedName("longLabelName")
    var longLabelName: String? = null

    override fun toString(): String {
        return "Labels(labelName='$labelName', shortLabelName='$shortLabelName', longLabelName='$longLabelName')"
    }

    /**
     * Every parameter is nullable here, unlike in the other model constructors, so a caller can
     * build a Labels with any of the three names missing.
     */
    constructor(
        labelName: String?,
        shortLabelName: String?,
        longLabelName: String?
    ) : this() {
        this.labelName = labelName
        this.shortLabelName = shortLabelName
        this.longLabelName = longLabelName
    }
}
