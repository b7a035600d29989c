/*
 * Gson model of a card's contents: select answers for the application and RT file, record files,
 * binary files, an image sequence number and the last operation id. Every field is nullable with a
 * null default, so any missing JSON key stays null.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution.requests

import com.google.gson.annotations.SerializedName

data class TargetCardBinaryRecord(
    @SerializedName("answerSelectApplication") val answerSelectApplication: String? = null,
    @SerializedName("answerSelectFileRT") val answerSelectFileRT: String? = null,
    @SerializedName("recordFiles") val recordFiles: List<RecordFile>? = null,
    @SerializedName("binaryFiles") val binaryFiles: List<BinaryFile>? = null,
    @SerializedName("cardImageSeqN") val cardImageSeqN: String? = null,
    @SerializedName("lastOperationId") val lastOperationId: String? = null
) {
    /**
     * Groups a list of Record entries under one sfi string.
     */
    data class RecordFile(
        @SerializedName("sfi")
        val sfi: String? = null,
        @SerializedName("recordData")
        val recordData: List<Record>? = null
    )

    data class Record(
        @SerializedName("record")
        val record: String? = null
    )

    /**
     * Holds one record string per sti, where RecordFile holds a list.
     */
    data class BinaryFile(
        @SerializedName("sti")
        val sti: String? = null,
        @SerializedName("record")
        val record: String? = null
    )
}
