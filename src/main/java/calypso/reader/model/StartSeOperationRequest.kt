/*
 * Immutable Gson-mapped request that holds a card id, an operation id and an operation type, set
 * once in the constructor and without getters. Unlike the session requests in this package, it
 * carries no ceb field.
 */
package calypso.reader.model

import com.google.gson.annotations.SerializedName

/**
 * calypsoId is stored as cardId, the same SerializedName string the other requests use.
 */
class StartSeOperationRequest(calypsoId: String, operationId: String, operationType: String) {
    @SerializedName("cardId")
    private val cardId: String

    @SerializedName("operationId")
    private val operationId: String

    @SerializedName("operationType")
    private val operationType: String

    init {
        this.cardId = calypsoId
        this.operationId = operationId
        this.operationType = operationType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartSeOperationRequest) return false
        if (cardId != other.cardId) return false
        if (operationId != other.operationId) return false
        if (operationType != other.operationType) return false
        return true
    }

    /**
     * With field hashes a, b and c for cardId, operationId and operationType, the result is 961a +
     * 31b + c, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + operationId.hashCode()
        result = 31 * result + operationType.hashCode()
        return result
    }

    override fun toString(): String =
        "StartSeOperationRequest(calypsoId=$cardId, operationId=$operationId, operationType=$operationType)"
}
