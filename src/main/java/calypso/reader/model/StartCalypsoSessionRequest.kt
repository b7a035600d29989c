/*
 * Immutable Gson-mapped request that holds a non-null card id, operation id and ceb, all fixed in
 * the constructor and without getters. equals and hashCode cover exactly these three fields, so
 * two requests built from the same strings are equal and hash alike.
 */
package calypso.reader.model

import com.google.gson.annotations.SerializedName

/**
 * The calypsoId argument is stored as cardId under the SerializedName string "cardId"; toString still labels
 * it calypsoId.
 */
class StartCalypsoSessionRequest(calypsoId: String, operationId: String, ceb: String) {
    @SerializedName("cardId")
    private val cardId: String

    @SerializedName("operationId")
    private val operationId: String

    @SerializedName("ceb")
    private val ceb: String

    init {
        this.cardId = calypsoId
        this.operationId = operationId
        this.ceb = ceb
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartCalypsoSessionRequest) return false
        if (cardId != other.cardId) return false
        if (operationId != other.operationId) return false
        if (ceb != other.ceb) return false
        return true
    }

    /**
     * Each earlier field is multiplied by 31 once more than the next, so swapping the operationId
     * and ceb values generally changes the result.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + operationId.hashCode()
        result = 31 * result + ceb.hashCode()
        return result
    }

    override fun toString(): String =
        "StartCalypsoSessionRequest(calypsoId=$cardId, operationId=$operationId, ceb=$ceb)"
}
