package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import serialization.JsonKey

/**
 * All fields start null after the no-arg constructor, and JSON may leave any of them null, so
 * readers must null-check.
 */
class Article() : Serializable{

    @JsonKey("articleCode")
    var articleCode: String? = null

    @JsonKey("quantity")
    var quantity: Int? = null

    @JsonKey("labels")
    var labels: Map<String, Labels>? = null

    override fun toString(): String {
        return "Articles(articleCode='$articleCode', quantity='$quantity', labels='$labels')"
    }

    /**
     * Unlike the nullable property, quantity here is a non-null Int.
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
