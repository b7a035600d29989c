/*
 * Holds what was captured from a card (the select-application answer, the select-file answer, the
 * record files, an image sequence value and the last operation id) as a Gson- and
 * Java-serializable bean. Gson calls the explicit no-arg constructor, so keys absent from the JSON
 * keep their empty-string or empty-list defaults.
 */
package app.schedule

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Binary record of a card.
 */
open class CardBinaryRecord : Serializable {
    /** answerSelectApplication. */
    @SerializedName("answerSelectApplication")
    var answerSelectApplication: String = ""

    /** answer select file RT. */
    @SerializedName("answerSelectFileRT")
    var answerSelectFileRT: String = ""

    /** record files. */
    @SerializedName("recordFiles")
    var recordFiles: List<RecordFile> = emptyList()

    @SerializedName("cardImageSeqN")
    var cardImageSeqN: String = ""

    @SerializedName("lastOperationId")
    var lastOperationId: String = ""

    constructor() {
        // empty constructor with no args
    }

    /**
     * Delegates to the no-arg constructor first, then overwrites every default; the list is stored
     * as the same reference the caller passed.
     */
    constructor(
        answerSelectApplication: String,
        answerSelectFileRT: String,
        recordFiles: List<RecordFile>,
        cardImageSeqN: String,
        lastOperationId: String
    ) : this() {
        this.answerSelectApplication = answerSelectApplication
        this.answerSelectFileRT = answerSelectFileRT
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
