/*
 * Pairs an offer version id with a free-text comment, both strings that default to empty, mapped
 * to JSON keys and serializable.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class OfferVersion : Serializable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("comment")
    var comment: String = ""

    constructor()

    constructor(
        id: String,
        comment: String
    ) : this() {
        this.id = id
        this.comment = comment
    }

    override fun toString(): String {
        return "OfferVersion(" +
                "id='$id', " +
                "comment='$comment')"
    }
}
