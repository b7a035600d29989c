package com.cysafen.sdk.ugap.get.aom.data.model

import java.io.Serializable

import n00.c_2

/**
 * Both fields start empty rather than null when built without arguments.
 */
open class Version : Serializable {

    @c_2("id")
    var id: String = ""

    @c_2("comment")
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
