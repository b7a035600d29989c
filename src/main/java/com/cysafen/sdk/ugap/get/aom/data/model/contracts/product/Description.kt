/*
 * Holds a product description: a title, short and long texts, and a list of Url resources. traduct
 * walks that list and calls traduct on each Url.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Description() : Serializable {

    /**
     * The setter is internal, as on every field here, so code outside the module can read the
     * values but cannot change them after Gson or the constructor fills them.
     */
    @SerializedName("title")
    var title: String? = null
        internal set

    @SerializedName("shortDesc")
    var shortDesc: String? = null
        internal set

    @SerializedName("longDesc")
    var longDesc: String? = null
        internal set

    @SerializedName("resources")
    var resources: ArrayList<Url>? = null
        internal set

    override fun toString(): String {
        return "Description(title='$title', shortDesc='$shortDesc', longDesc='$longDesc', resources='$resources')"
    }

    fun traduct() {
        // The ?. call skips the loop when resources is null, and an empty list also does nothing.
        resources?.forEach {
            it.traduct()
        }
    }

    constructor(
        title: String,
        shortDesc: String,
        longDesc: String,
        resources: ArrayList<Url>
    ) : this() {
        this.title = title
        this.shortDesc = shortDesc
        this.longDesc = longDesc
        this.resources = resources
    }
}
