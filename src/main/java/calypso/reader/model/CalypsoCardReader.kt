package calypso.reader.model

import android.os.IBinder
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import n00.c_2
import app.schedule.CardBinaryRecord

/**
 * Optional values default to false, an empty string and null. cardId and cardBinaryRecord are
 * required and never change.
 */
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
    @c_2("cardId")
    private val cardId: String

    @c_2("cancelPendingOperation")
    private var cancelPendingOperation: Boolean?

    @c_2("ceb")
    private var ceb: String?

    @c_2("type")
    private var type: String?

    @c_2("selectAidResponse")
    private var selectAidResponse: ResponseApdu?

    @c_2("cardBinaryRecord")
    val cardBinaryRecord: CardBinaryRecord

    init {
        this.cardId = cardId
        this.cancelPendingOperation = cancelPendingOperation
        this.ceb = ceb
        this.type = type
        this.selectAidResponse = selectAidResponse
        this.cardBinaryRecord = cardBinaryRecord
    }

    /**
     * Always null, so no IBinder is available from this object.
     */
    override fun asBinder(): IBinder? = null

    fun getCardId(): String = cardId

    fun getSelectAidResponse(): ResponseApdu? = selectAidResponse

    fun setCeb(ceb: String?) {
        this.ceb = ceb
    }

    fun setType(type: String?) {
        this.type = type
    }

    /**
     * Equality covers all six fields, including ceb and type, which setCeb and setType can change
     * after construction.
     */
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
     * Null fields contribute 0. Because ceb and type are mutable and hashed, changing them while
     * the object is a hash key or set member leaves it in the wrong bucket.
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
