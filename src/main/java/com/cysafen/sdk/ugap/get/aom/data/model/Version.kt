/*
 * Serializable Gson model pairing an id string with a comment. Both default to empty strings when
 * a key is missing or the no-argument constructor is used.
 */
package com.cysafen.sdk.ugap.get.aom.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class Version : Serializable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("comment")
    var comment: String = ""

    constructor()

    constructor(id: String, comment: String) : this() {
        this.id = id
        this.comment = comment
    }

    override fun toString(): String {
        return "Version(id='$id', comment='$comment')"
    }
}
