package app.refund.model2

import commerce.refund.RefundableProductData
import java.math.BigInteger

/** Maps the refundable items to product data; a missing list gives an empty list. */
fun RefundableProductsResponse.toRefundItems(): List<RefundableProductData> =
  refundableItems?.map { item ->
    RefundableProductData(
      titleOffer = item.titleOffer!!,
      articleId = item.articleId!!,
      transportContractId = BigInteger(item.transportContractId!!),
      extOrderId = item.extOrderId!!.toInt(),
      contractAfterSaleOperationId = item.contractAfterSaleOperationId!!,
      saleAmount = item.amount!!,
      refundAutomatic = item.refundOrderType?.uppercase() == "AUTOMATIC",
      networkId = item.networkId,
      productId = item.productId,
      vatRate = item.vatRate,
      currency = item.currency,
      contractValidityStartDate = item.contractValidityStartDate,
      contractValidityEndDate = item.contractValidityEndDate,
      zonePriceId = item.zonePriceId,
      holderDataCommercialId = item.holderDataCommercialId,
      holderDataCardStatus = item.holderDataCardStatus
    )
  } ?: emptyList()
