/*
 * Immutable Gson-mapped request that carries a card id, the card's APDU responses, the operation
 * id, the operation type and ceb. All five are fixed in the constructor and have no getters, so
 * only serialization, equals, hashCode and toString read them.
 */
package calypso.reader.model

import com.google.gson.annotations.SerializedName

class GetDataRecordRequest(
    cardId: String,
    apduClientResponses: List<ApduClientResponse>,
    operationId: String,
    operationType: String,
    ceb: String,
) {
    @SerializedName("cardId")
    private val cardId: String

    /**
     * The field and its SerializedName string are apduClientAnswers, while the constructor parameter and
     * toString say apduClientResponses; renaming one does not change the other.
     */
    @SerializedName("apduClientAnswers")
    private val apduClientAnswers: List<ApduClientResponse>

    @SerializedName("operationId")
    private val operationId: String

    @SerializedName("operationType")
    private val operationType: String

    @SerializedName("ceb")
    private val ceb: String

    init {
        this.cardId = cardId
        this.apduClientAnswers = apduClientResponses
        this.operationId = operationId
        this.operationType = operationType
        this.ceb = ceb
    }

    /**
     * Compares all five fields. The list elements use identity equality, so equal-looking requests
     * built from separate ApduClientResponse objects are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetDataRecordRequest) return false
        if (cardId != other.cardId) return false
        if (apduClientAnswers != other.apduClientAnswers) return false
        if (operationId != other.operationId) return false
        if (operationType != other.operationType) return false
        if (ceb != other.ceb) return false
        return true
    }

    /**
     * An empty list hashes to 1, so with no responses the second step gives 31 * cardId.hashCode()
     * + 1 before the remaining three fields are folded in.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + apduClientAnswers.hashCode()
        result = 31 * result + operationId.hashCode()
        result = 31 * result + operationType.hashCode()
        result = 31 * result + ceb.hashCode()
        return result
    }

    override fun toString(): String =
        "GetDataRecordRequest(cardId=$cardId, apduClientResponses=$apduClientAnswers, operationId=$operationId, operationType=$operationType, ceb=$ceb)"
}
