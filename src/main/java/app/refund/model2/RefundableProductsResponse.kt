package app.refund.model2

import com.google.gson.annotations.SerializedName

/**
 * Response listing the refundable products.
 * @property refundableItems The refundable items.
 */
data class RefundableProductsResponse(

  /** The refundable items. */
  @SerializedName("refundableItems") val refundableItems: List<RefundableItem>? = null
)
