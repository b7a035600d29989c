/*
 * Groups two lists of file descriptors, one under buildFiles and one under consultFiles, as read
 * by Gson. Either list stays null when its key is missing.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ReadCommands : Serializable {

    @SerializedName("buildFiles")
    var buildFiles: ArrayList<CalypsoFile>? = null

    @SerializedName("consultFiles")
    var consultFiles: ArrayList<CalypsoFile>? = null

    constructor()

    /**
     * Stores the given lists by reference, so later changes to them show through this object.
     */
    constructor(buildFiles: ArrayList<CalypsoFile>, consultFiles: ArrayList<CalypsoFile>) : this() {
        this.buildFiles = buildFiles
        this.consultFiles = consultFiles
    }

    override fun toString(): String {
        return "ReadCommands(buildFiles='$buildFiles', consultFiles='$consultFiles')"
    }
}
