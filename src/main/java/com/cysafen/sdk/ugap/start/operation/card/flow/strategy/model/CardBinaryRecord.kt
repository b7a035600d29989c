/*
 * Holds a card image: the strings answerSelectApplication, answerSelectFileRT, cardImageSeqN and
 * lastOperationId, plus a list of RecordFile, each mapped to its JSON key for Gson and
 * serializable as a whole.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property starts as an empty string or empty list, so a JSON key that is absent leaves that
 * default in place rather than null.
 */
open class CardBinaryRecord : Serializable {

    @SerializedName("answerSelectApplication")
    var answerSelectApplication: String = ""

    @SerializedName("answerSelectFileRT")
    var answerSelectFileRT: String = ""

    @SerializedName("recordFiles")
    var recordFiles: List<RecordFile> = emptyList()

    @SerializedName("cardImageSeqN")
    var cardImageSeqN: String = ""

    @SerializedName("lastOperationId")
    var lastOperationId: String = ""

    /**
     * This no-argument constructor lets Gson create the object and leaves every field at its
     * default.
     */
    constructor()

    constructor(
        answerSelectApplication: String,
        answerSelectFileRT: String,
        recordFiles: List<RecordFile>,
        cardImageSeqN: String,
        lastOperationId: String
    ) : this() {
        this.answerSelectApplication = answerSelectApplication
        this.answerSelectFileRT = answerSelectFileRT
        // The caller's list reference is stored as given, so later changes to that list show
        // through this record.
        this.recordFiles = recordFiles
        this.cardImageSeqN = cardImageSeqN
        this.lastOperationId = lastOperationId
    }

    override fun toString(): String {
        return "CardBinaryRecord(" +
                "answerSelectApplication='$answerSelectApplication', " +
                "answerSelectFileRT='$answerSelectFileRT', " +
                "recordFiles='$recordFiles', " +
                "cardImageSeqN='$cardImageSeqN', " +
                "lastOperationId='$lastOperationId')"
    }
}
