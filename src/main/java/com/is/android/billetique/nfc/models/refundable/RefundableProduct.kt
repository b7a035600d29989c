/*
 * Describes a refundable product, parsing its raw start and end strings into dates on each read
 * and classifying it by their span.
 */
package com.`is`.android.billetique.nfc.models.refundable

import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.sharedextensions.fullIsoToDate
import java.math.BigInteger
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

data class RefundableProduct(
    val networkCode: Int,
    val productCode: Int,
    val description: Descriptions,
    val title: String,
    val amount: Int,
    val vatRate: String,
    val currency: String,
    private val start: String?,
    private val end: String?,
    val zonePriceId: String,
    val orderId: Int,
    val contractId: BigInteger,
    val customData: CustomDatas,
    val operationId: String,
    val holderDataCommercialId: Int,
    val holderDataCommercialValue: String,
    val holderDataCardStatus: Int,
    val holderDataCardStatusValue: String
) {
    /**
     * Re-parsed on every access; null when start is null.
     */
    val startDate: Date?
        get() = start?.fullIsoToDate()
    val endDate: Date?
        get() = end?.fullIsoToDate()

    // Classifies the product by the number of days between its start and end dates.
    fun getType(): RefundableProductType {
        return if (startDate != null && endDate != null) {
            val diff = endDate!!.time - startDate!!.time
            // Conversion truncates toward zero, so 36 hours gives 1 day; abs makes a reversed
            // range count like a forward one, e.g. -3 days becomes 3.
            val diffInDays = abs(abs(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()))
            when {
                // Any span under 24 hours counts as zero days; spans over 31 days fall to COUNT.
                diffInDays == 0 -> RefundableProductType.SINGLE_DATE
                diffInDays in 1..7 -> RefundableProductType.RANGE_WEEK
                diffInDays in 8..31 -> RefundableProductType.RANGE_MONTH
                else -> RefundableProductType.COUNT
            }
        } else {
            // A missing start or end date also gives COUNT.
            RefundableProductType.COUNT
        }
    }

    fun getSavId(): String {
        // Joins order id and title with a semicolon, e.g. order 42 titled Pass gives 42;Pass.
        return "$orderId;$title"
    }
}
