/*
 * Holds the state of one card read in a Gson-mapped object: the card id, a pending-operation flag,
 * ceb, type, the select-AID response and the binary record. It implements CardDump, and asBinder
 * returns null. Values arrive through the constructor, and only ceb and type can change
 * afterwards, through their setters. equals and hashCode use all six fields, so any change to ceb
 * or type also changes the hash.
 */
package calypso.reader.model

import android.os.IBinder
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import app.schedule.CardBinaryRecord
import com.google.gson.annotations.SerializedName

class CalypsoCardReader(
    cardId: String,
    cancelPendingOperation: Boolean? = false,
    ceb: String? = "",
    type: String? = "",
    selectAidResponse: ResponseApdu? = null,
    cardBinaryRecord: CardBinaryRecord,
) : CardDump {
    /**
     * Card id
     */
    @SerializedName("cardId")
    private val cardId: String

    @SerializedName("cancelPendingOperation")
    private var cancelPendingOperation: Boolean?

    @SerializedName("ceb")
    private var ceb: String?

    @SerializedName("type")
    private var type: String?

    @SerializedName("selectAidResponse")
    private var selectAidResponse: ResponseApdu?

    @SerializedName("cardBinaryRecord")
    val cardBinaryRecord: CardBinaryRecord

    init {
        this.cardId = cardId
        this.cancelPendingOperation = cancelPendingOperation
        this.ceb = ceb
        this.type = type
        this.selectAidResponse = selectAidResponse
        this.cardBinaryRecord = cardBinaryRecord
    }

    override fun asBinder(): IBinder? = null

    fun getCardId(): String = cardId

    fun getSelectAidResponse(): ResponseApdu? = selectAidResponse

    /**
     * ceb takes part in equals and hashCode, so this call changes both the equality result and the
     * hash of the instance.
     */
    fun setCeb(ceb: String?) {
        this.ceb = ceb
    }

    fun setType(type: String?) {
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalypsoCardReader) return false
        if (cardId != other.cardId) return false
        if (cancelPendingOperation != other.cancelPendingOperation) return false
        if (ceb != other.ceb) return false
        if (type != other.type) return false
        if (selectAidResponse != other.selectAidResponse) return false
        if (cardBinaryRecord != other.cardBinaryRecord) return false
        return true
    }

    /**
     * Fields are folded in the same order as in equals, with multiplier 31 and 0 for each null
     * field. With all four nullable fields null, the result is cardId.hashCode() * 28629151 +
     * cardBinaryRecord.hashCode(), wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + (cancelPendingOperation?.hashCode() ?: 0)
        result = 31 * result + (ceb?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (selectAidResponse?.hashCode() ?: 0)
        result = 31 * result + cardBinaryRecord.hashCode()
        return result
    }

    override fun toString(): String =
        "CalypsoCardReader(cardId=$cardId, cancelPendingOperation=$cancelPendingOperation, ceb=$ceb, type=$type, selectAidResponse=$selectAidResponse, cardBinaryRecord=$cardBinaryRecord)"
}
