/*
 * Describes one file to read from a Calypso card: its name, a short file identifier kept as a
 * string, the record count and the size of each record. Gson fills it through the no-argument
 * constructor.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CalypsoFile : Serializable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("sfi")
    var sfi: String? = null

    @SerializedName("nbRecords")
    var nbRecords: Int = 0

    @SerializedName("recordSize")
    var recordSize: Int = 0

    constructor()

    /**
     * Argument names differ from the fields: recordNumber is stored as nbRecords and lengthToRead
     * as recordSize.
     */
    constructor(aFileName: String, aFileId: String, recordNumber: Int, lengthToRead: Int) : this() {
        this.name = aFileName
        this.sfi = aFileId
        this.nbRecords = recordNumber
        this.recordSize = lengthToRead
    }

    override fun toString(): String {
        return "CalypsoFile(name='$name', sfi='$sfi', nbRecords='$nbRecords', recordSize='$recordSize')"
    }
}
