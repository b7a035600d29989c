package app.refund.model2

import commerce.refund.RefundType
import com.google.gson.annotations.SerializedName

/**
 * Automatic refund request.
 * @property refundType The refund type.
 */
data class RefundAutoRequest(

  /** The refund type. */
  @SerializedName("refundType") val refundType: RefundType
)
