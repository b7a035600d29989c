/*
 * Holds one description resource as a link and a tag, both settable only inside the module. The
 * link is read from the JSON key value, not from a key named url.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Url() : Serializable {

    /**
     * The JSON key value maps to the property url, so a rename on either side breaks Gson binding
     * for that field.
     */
    @SerializedName("value")
    var url: String? = null
        internal set

    @SerializedName("tag")
    var tag: String? = null
        internal set

    override fun toString(): String {
        return "Url(url='$url', tag='$tag')"
    }

    /**
     * Description.traduct calls this once for each entry of its resources list.
     */
    fun traduct() {}

    constructor(url: String, tag: String) : this() {
        this.url = url
        this.tag = tag
    }
}
