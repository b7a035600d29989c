/*
 * Models one ticketing contract read by Gson from the JSON keys in its annotations, and derives a
 * comparison key, description accessors, a validity type and an availability check from it.
 * isAvailable relies on validityType, which looks at the counter first and the validity dates
 * second. Date checks compare whole days, using the clearTime extension at the end of the class.
 */
package app.calypso

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.customdatas.CounterType
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.customdatas.StifCounter
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

class Contract2(
    @SerializedName("contractCustomDatasMap")
    val customDatas: CustomDatas,
    @SerializedName("contractDescriptionsMap")
    val descriptions: Descriptions?,
    @SerializedName("contractSaleData")
    val saleData: ContractSaleData,
    @SerializedName("contractStatus")
    val status: ContractStatus,
    val statusValue: String?,
    @SerializedName("contractTarif")
    val tarif: Int,
    @SerializedName("contractValidityInfo")
    val validityInfo: ContractValidityInfo,
    @SerializedName("counter")
    var counter: StifCounter? = null,
    @SerializedName("priority")
    var priority: Int,
    @SerializedName("recordNumber")
    var recordNumber: Int,
    @SerializedName("contractAuthenticator")
    var authenticator: Int? = null,
    @SerializedName("contractPayMethod")
    var payMethod: String? = null,
    @SerializedName("contractPriceAmount")
    var priceAmount: Int? = null,
    @SerializedName("contractProvider")
    var provider: Int? = null,
    @SerializedName("contractSerialNumberSigned")
    var serialNumberSigned: Int? = null
) {
    /**
     * Contracts with equal tarif, dates, zones and count give equal keys. A null date appears as
     * "null" in the string and a missing counter as 0, for example "2-null-null-Z-0".
     */
    fun toKey(): String =
        "$tarif-${validityInfo.startDate?.toString()}-${validityInfo.endDate?.toString()}-" +
        "${validityInfo.zones}-${counter?.count ?: 0}"

    val descriptionItems: List<StifTicketingResource>
        get() = descriptions?.resources ?: emptyList()

    val descriptionText: String?
        get() = descriptions?.title

    /**
     * The order of the branches matters: a counter decides the type before any date check. If both
     * dates are null they compare equal, so the result is SINGLE_DATE.
     */
    val validityType: ContractType
        get() = when {
            counter != null && counter?.counterType == CounterType.Quantity -> ContractType.QUANTITY
            counter != null && counter?.counterType is CounterType.Duration -> ContractType.UNTIL_DATE
            validityInfo.startDate == validityInfo.endDate -> ContractType.SINGLE_DATE
            validityInfo.startDate != null && validityInfo.endDate != null -> ContractType.RANGE_DATE
            else -> ContractType.SINGLE_DATE
        }

    // True when today (ignoring the time of day) is on or before the given date.
    fun isDatePassed(date: Date): Boolean {
        val c1 = Calendar.getInstance().apply { time = date }
        val c2 = Calendar.getInstance()
        c1.clearTime()
        c2.clearTime()
        // Calendar equality holds here only because both calendars had their time fields zeroed
        // first.
        return c2.before(c1) || c2 == c1
    }

    /**
     * Quantity contracts need a count above zero, and date-based ones need today to be on or
     * before endDate. With a null endDate, UNTIL_DATE counts as available, while SINGLE_DATE
     * counts as available only if startDate is set.
     */
    fun isAvailable(): Boolean {
        val isDateValid = when (validityType) {
            ContractType.QUANTITY -> (counter?.count ?: 0) > 0
            ContractType.RANGE_DATE, ContractType.UNTIL_DATE ->
                validityInfo.endDate?.let { isDatePassed(it) } ?: (validityType == ContractType.UNTIL_DATE)
            ContractType.SINGLE_DATE ->
                validityInfo.endDate?.let { isDatePassed(it) } ?: (validityInfo.startDate != null)
        }
        // A priority of exactly 15 makes the contract unavailable whatever its dates or count.
        return isDateValid && priority != 15
    }

    /**
     * Zeroes every time-of-day field, so two calendars on the same day compare equal.
     */
    fun Calendar.clearTime() {
        set(Calendar.HOUR, 0)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
