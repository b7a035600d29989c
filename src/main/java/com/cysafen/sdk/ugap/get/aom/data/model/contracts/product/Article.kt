/*
 * Holds one article of a product contract: an article code, a quantity and a string-keyed map of
 * Labels. Gson reads and writes each field under the JSON key named in its SerializedName.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Article() : Serializable{

    @SerializedName("articleCode")
    var articleCode: String? = null

    @SerializedName("quantity")
    var quantity: Int? = null

    @SerializedName("labels")
    var labels: Map<String, Labels>? = null

    override fun toString(): String {
        return "Articles(articleCode='$articleCode', quantity='$quantity', labels='$labels')"
    }

    /**
     * This constructor takes a non-null Int quantity, but the property stays nullable, so
     * instances made by the no-arg constructor can keep quantity null.
     */
    constructor(
        articleCode: String?,
        quantity: Int,
        labels: Map<String, Labels>?
    ) : this() {
        this.articleCode = articleCode
        this.quantity = quantity
        this.labels = labels
    }
}
