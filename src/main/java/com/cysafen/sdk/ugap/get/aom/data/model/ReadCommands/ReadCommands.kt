package com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands

import java.io.Serializable

import n00.c_2

/**
 * Both lists stay null, not empty, unless passed in or assigned, so check before iterating.
 */
class ReadCommands : Serializable {

    @c_2("buildFiles")
    var buildFiles: ArrayList<CalypsoFile>? = null

    @c_2("consultFiles")
    var consultFiles: ArrayList<CalypsoFile>? = null

    constructor()

    constructor(buildFiles: ArrayList<CalypsoFile>, consultFiles: ArrayList<CalypsoFile>) : this() {
        this.buildFiles = buildFiles
        this.consultFiles = consultFiles
    }

    override fun toString(): String {
        return "ReadCommands(buildFiles='$buildFiles', consultFiles='$consultFiles')"
    }
}
