package app.refund.model2

import app.schedule.CardBinaryRecord
import app.sav2.ContactUsSource
import com.google.gson.annotations.SerializedName

/**
 * Request for the refundable products of a card.
 * @property refundType The refund type.
 * @property cardId The card id.
 * @property cardBinaryRecord The card binary record.
 * @property ceb The ceb.
 */
data class GetRefundableProductsRequest(

  /** The refund type. */
  @SerializedName("refundType") val refundType: ContactUsSource,

  /** The card id. */
  @SerializedName("cardId") val cardId: String,

  /** The card binary record. */
  @SerializedName("cardBinaryRecord") val cardBinaryRecord: CardBinaryRecord? = null,

  /** The ceb. */
  @SerializedName("ceb") val ceb: String = "10TW-ViaAltetro00001"
)
