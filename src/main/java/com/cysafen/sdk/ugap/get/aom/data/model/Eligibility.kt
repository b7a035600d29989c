package com.cysafen.sdk.ugap.get.aom.data.model

import java.io.Serializable

import n00.c_2

open class Eligibility : Serializable {

    /**
     * Defaults to 2 when built with the no-argument constructor or never assigned.
     */
    @c_2("technologyPriority")
    var technologyPriority: Int = 2

    constructor()

    constructor(technologyPriority: Int) : this() {
        this.technologyPriority = technologyPriority
    }

    override fun toString(): String {
        return "Eligibility(technologyPriority='$technologyPriority')"
    }
}
