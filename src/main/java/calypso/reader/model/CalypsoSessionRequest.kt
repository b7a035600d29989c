package calypso.reader.model

import n00.c_2

/**
 * All fields are non-null, fixed at construction, and not exposed by any getter.
 */
class CalypsoSessionRequest(
    cardId: String,
    apduClientResponses: List<ApduClientResponse>,
    operationId: String,
    ceb: String,
) {
    @c_2("cardId")
    private val cardId: String

    @c_2("apduClientResponses")
    private val apduClientResponses: List<ApduClientResponse>

    @c_2("operationId")
    private val operationId: String

    @c_2("ceb")
    private val ceb: String

    init {
        this.cardId = cardId
        this.apduClientResponses = apduClientResponses
        this.operationId = operationId
        this.ceb = ceb
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalypsoSessionRequest) return false
        if (cardId != other.cardId) return false
        // ApduClientResponse does not override equals here, so the lists match only when they hold
        // the same instances in the same order.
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
