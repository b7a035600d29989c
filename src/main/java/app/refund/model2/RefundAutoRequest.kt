package app.refund.model2

import app.sav2.ContactUsSource
import com.google.gson.annotations.SerializedName

/**
 * Automatic refund request.
 * @property refundType The refund type.
 */
data class RefundAutoRequest(

  /** The refund type. */
  @SerializedName("refundType") val refundType: ContactUsSource
)
