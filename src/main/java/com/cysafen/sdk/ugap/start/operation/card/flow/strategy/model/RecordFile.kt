/*
 * Models one card file identified by its sfi, together with its list of record data. Gson maps sfi
 * and recordData by the given JSON names, while calypsoFile is marked transient and so is left out
 * of Gson and Java serialization.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RecordFile : Serializable {

    @SerializedName("sfi")
    var sfi: String? = null

    @SerializedName("recordData")
    var recordData: List<RecordData> = emptyList()

    @Transient
    var calypsoFile: CalypsoFile? = null

    constructor()

    constructor(sfi: String?, recordData: List<RecordData>) : this() {
        this.sfi = sfi
        this.recordData = recordData
    }

    override fun toString() =
        "RecordFile(sfi='$sfi', recordData='$recordData', calypsoFile='$calypsoFile')"

}
