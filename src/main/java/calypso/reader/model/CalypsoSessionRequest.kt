/*
 * Immutable Gson-mapped request that bundles a card id, the card's APDU responses, the operation
 * id and ceb. The values are set once in the constructor and have no getters. equals and hashCode
 * compare all four fields.
 */
package calypso.reader.model

import com.google.gson.annotations.SerializedName

class CalypsoSessionRequest(
    cardId: String,
    apduClientResponses: List<ApduClientResponse>,
    operationId: String,
    ceb: String,
) {
    @SerializedName("cardId")
    private val cardId: String

    @SerializedName("apduClientResponses")
    private val apduClientResponses: List<ApduClientResponse>

    @SerializedName("operationId")
    private val operationId: String

    @SerializedName("ceb")
    private val ceb: String

    init {
        this.cardId = cardId
        this.apduClientResponses = apduClientResponses
        this.operationId = operationId
        this.ceb = ceb
    }

    /**
     * List equality checks elements in order with their own equals. ApduClientResponse keeps the
     * identity equals from Any, so two requests match only if they share the same response
     * instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalypsoSessionRequest) return false
        if (cardId != other.cardId) return false
        if (apduClientResponses != other.apduClientResponses) return false
        if (operationId != other.operationId) return false
        if (ceb != other.ceb) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + apduClientResponses.hashCode()
        result = 31 * result + operationId.hashCode()
        result = 31 * result + ceb.hashCode()
        return result
    }

    override fun toString(): String =
        "CalypsoSessionRequest(cardId=$cardId, apduClientResponses=$apduClientResponses, operationId=$operationId, ceb=$ceb)"
}
