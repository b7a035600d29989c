package app.refund.model2

import com.google.gson.annotations.SerializedName

/**
 * A refundable product line.
 * @property contractAfterSaleOperationId The contract after sale operation id.
 * @property networkId The network id.
 * @property productId The product id.
 * @property articleId The article id.
 * @property articleCode The article code.
 * @property titleOffer The title offer.
 * @property amount The amount.
 * @property saleAmount The sale amount.
 * @property vatRate The vat rate.
 * @property currency The currency.
 * @property contractValidityStartDate The contract validity start date.
 * @property contractValidityEndDate The contract validity end date.
 * @property zonePriceId The zone price id.
 * @property extOrderId The ext order id.
 * @property transportContractId The transport contract id.
 * @property holderDataCommercialId The holder data commercial id.
 * @property holderDataCardStatus The holder data card status.
 * @property contractOperationType The contract operation type.
 * @property refundType The refund type.
 * @property refundOrderType The refund order type.
 */
data class RefundableItem(

  /** The contract after sale operation id. */
  @SerializedName("contractAfterSaleOperationId") val contractAfterSaleOperationId: String? = null,

  /** The network id. */
  @SerializedName("networkId") val networkId: Int? = null,

  /** The product id. */
  @SerializedName("productId") val productId: Int? = null,

  /** The article id. */
  @SerializedName("articleId") val articleId: Int? = null,

  /** The article code. */
  @SerializedName("articleCode") val articleCode: String? = null,

  /** The title offer. */
  @SerializedName("titleOffer") val titleOffer: String? = null,

  /** The amount. */
  @SerializedName("amount") val amount: Int? = null,

  /** The sale amount. */
  @SerializedName("saleAmount") val saleAmount: Int? = null,

  /** The vat rate. */
  @SerializedName("vatRate") val vatRate: Int? = null,

  /** The currency. */
  @SerializedName("currency") val currency: String? = null,

  /** The contract validity start date. */
  @SerializedName("contractValidityStartDate") val contractValidityStartDate: String? = null,

  /** The contract validity end date. */
  @SerializedName("contractValidityEndDate") val contractValidityEndDate: String? = null,

  /** The zone price id. */
  @SerializedName("zonePriceId") val zonePriceId: String? = null,

  /** The ext order id. */
  @SerializedName("extOrderId") val extOrderId: String? = null,

  /** The transport contract id. */
  @SerializedName("transportContractId") val transportContractId: String? = null,

  /** The holder data commercial id. */
  @SerializedName("holderDataCommercialId") val holderDataCommercialId: String? = null,

  /** The holder data card status. */
  @SerializedName("holderDataCardStatus") val holderDataCardStatus: String? = null,

  /** The contract operation type. */
  @SerializedName("contractOperationType") val contractOperationType: String? = null,

  /** The refund type. */
  @SerializedName("refundType") val refundType: String? = null,

  /** The refund order type. */
  @SerializedName("refundOrderType") val refundOrderType: String? = null
)
