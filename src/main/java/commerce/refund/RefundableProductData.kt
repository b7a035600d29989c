/*
 * Holds one refundable product line and derives an order key, a display title and a validity
 * bucket from it. The bucket comes from its two yyyy-MM-dd contract dates.
 */
package commerce.refund

import app.util.parseDateFormat
import java.io.Serializable
import java.math.BigInteger
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Plain value holder with hand-written equals, hashCode and toString over all 21 constructor
 * properties; a new property must be added to all three or equality and hashing will ignore it.
 * Serializable, so a screen can keep it in its arguments.
 */
class RefundableProductData(
    val titleOffer: String,
    val articleId: Int,
    val extOrderId: Int,
    val contractAfterSaleOperationId: String,
    val saleAmount: Int,
    val refundAutomatic: Boolean?,
    val networkId: Int? = null,
    val productId: Int? = null,
    val articleCode: String? = null,
    val amount: Int? = null,
    val vatRate: Int? = null,
    val currency: String? = null,
    val contractValidityStartDate: String? = null,
    val contractValidityEndDate: String? = null,
    val zonePriceId: String? = null,
    val transportContractId: BigInteger,
    val holderDataCommercialId: String? = null,
    val holderDataCardStatus: String? = null,
    val contractOperationType: String? = null,
    val refundType: String? = null,
    val refundOrderType: String? = null
) : Serializable {
    /**
     * Joins the order id and the offer title with a semicolon. For example, 42 and "Pass" give
     * "42;Pass".
     */
    val orderKey: String get() = "$extOrderId;$titleOffer"

    /** The offer's title, as the screens show it. */
    val title: String get() = titleOffer

    val validityRange: ValidityRange
        get() {
            // A missing or unparsed date on either side gives COUNT. Each date is parsed again
            // further down.
            return if (parseValidityStartDate() == null || parseValidityEndDate() == null) {
                ValidityRange.COUNT
            } else {
                // TimeUnit.DAYS.convert drops any partial day. The abs calls make the order of the
                // two dates irrelevant, so an end three days before the start gives 3, the same as
                // three days after.
                val days = abs(abs(TimeUnit.DAYS.convert(
                    parseValidityEndDate()?.time!! -
                            parseValidityStartDate()!!.time,
                    TimeUnit.MILLISECONDS).toInt()))

                // Zero days (both dates the same day) gives SINGLE_DATE, 1 to 7 gives RANGE_WEEK,
                // and 8 to 31 gives RANGE_MONTH. Anything longer falls back to COUNT. For example,
                // a 10-day span gives RANGE_MONTH.
                when (days) {
                    0 -> ValidityRange.SINGLE_DATE
                    in 1..7 -> ValidityRange.RANGE_WEEK
                    in 8..31 -> ValidityRange.RANGE_MONTH
                    else -> {
                        ValidityRange.COUNT
                    }
                }
            }
        }

    /**
     * Gives null when no end date is stored, otherwise whatever parseDateFormat makes of the text
     * with the yyyy-MM-dd pattern.
     */
    fun parseValidityEndDate(): Date? {
        return contractValidityEndDate?.parseDateFormat("yyyy-MM-dd")
    }

    fun parseValidityStartDate(): Date? {
        return contractValidityStartDate?.parseDateFormat("yyyy-MM-dd")
    }

    /**
     * Compares field by field in constructor order and stops at the first difference. Nullable
     * fields are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundableProductData) return false

        if (titleOffer != other.titleOffer) return false
        if (articleId != other.articleId) return false
        if (extOrderId != other.extOrderId) return false
        if (contractAfterSaleOperationId != other.contractAfterSaleOperationId) return false
        if (saleAmount != other.saleAmount) return false
        if (refundAutomatic != other.refundAutomatic) return false
        if (networkId != other.networkId) return false
        if (productId != other.productId) return false
        if (articleCode != other.articleCode) return false
        if (amount != other.amount) return false
        if (vatRate != other.vatRate) return false
        if (currency != other.currency) return false
        if (contractValidityStartDate != other.contractValidityStartDate) return false
        if (contractValidityEndDate != other.contractValidityEndDate) return false
        if (zonePriceId != other.zonePriceId) return false
        // BigInteger ids are compared by numeric value, not by reference.
        if (transportContractId != other.transportContractId) return false
        if (holderDataCommercialId != other.holderDataCommercialId) return false
        if (holderDataCardStatus != other.holderDataCardStatus) return false
        if (contractOperationType != other.contractOperationType) return false
        if (refundType != other.refundType) return false
        if (refundOrderType != other.refundOrderType) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 chain over the same fields that equals compares, with a null
     * field adding 0. Int overflow simply wraps, so large values stay valid hashes.
     */
    override fun hashCode(): Int {
        var result = titleOffer.hashCode()
        result = 31 * result + articleId.hashCode()
        result = 31 * result + extOrderId.hashCode()
        result = 31 * result + contractAfterSaleOperationId.hashCode()
        result = 31 * result + saleAmount.hashCode()
        result = 31 * result + (refundAutomatic?.hashCode() ?: 0)
        result = 31 * result + (networkId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (articleCode?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (vatRate?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (contractValidityStartDate?.hashCode() ?: 0)
        result = 31 * result + (contractValidityEndDate?.hashCode() ?: 0)
        result = 31 * result + (zonePriceId?.hashCode() ?: 0)
        result = 31 * result + transportContractId.hashCode()
        result = 31 * result + (holderDataCommercialId?.hashCode() ?: 0)
        result = 31 * result + (holderDataCardStatus?.hashCode() ?: 0)
        result = 31 * result + (contractOperationType?.hashCode() ?: 0)
        result = 31 * result + (refundType?.hashCode() ?: 0)
        result = 31 * result + (refundOrderType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every constructor property by name, and null values print as "null".
     */
    override fun toString(): String {
        return "RefundableProductData(titleOffer=$titleOffer, articleId=$articleId, extOrderId=$extOrderId, " +
                "contractAfterSaleOperationId=$contractAfterSaleOperationId, saleAmount=$saleAmount, " +
                "refundAutomatic=$refundAutomatic, networkId=$networkId, productId=$productId, articleCode=$articleCode, " +
                "amount=$amount, vatRate=$vatRate, currency=$currency, contractValidityStartDate=$contractValidityStartDate, " +
                "contractValidityEndDate=$contractValidityEndDate, zonePriceId=$zonePriceId, " +
                "transportContractId=$transportContractId, holderDataCommercialId=$holderDataCommercialId, " +
                "holderDataCardStatus=$holderDataCardStatus, contractOperationType=$contractOperationType, " +
                "refundType=$refundType, refundOrderType=$refundOrderType)"
    }
}
