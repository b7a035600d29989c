/*
 * Models one ticketing contract with its sale, validity and counter data, and derives an id, a
 * title, resources, a type and validity from them. The type comes first from the counter and then
 * from the dates. isValid branches on that type and compares the end date with today at day
 * granularity. Because counter, priority and recordNumber are vars, the derived type and validity
 * can change after construction.
 */
package com.`is`.android.billetique.nfc.models.contracts

import com.`is`.android.billetique.nfc.models.customdatas.CounterType
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.customdatas.StifCounter
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource
import java.util.Calendar
import java.util.Date

class StifTicketingContract(
    val customDatas: CustomDatas,
    val descriptions: Descriptions?,
    val saleData: ContractSaleData,
    val status: String,
    val tarif: Int,
    val validityInfo: ContractValidityInfo,
    var counter: StifCounter? = null,
    var priority: Int,
    var recordNumber: Int
) {
    val id: String
        get() = "$tarif-${validityInfo.startDate}-${validityInfo.endDate}-${validityInfo.zones}-${counter?.count ?: 0}"
    val title: String
        get() = descriptions?.title ?: ""
    val resources: List<StifTicketingResource>
        get() = descriptions?.resources ?: emptyList()
    val type: ContractType
        get() = when {
            counter?.counterType == CounterType.Quantity -> ContractType.QUANTITY
            counter?.counterType is CounterType.Duration -> ContractType.UNTIL_DATE
            validityInfo.startDate == validityInfo.endDate -> ContractType.SINGLE_DATE
            validityInfo.startDate != null && validityInfo.endDate != null -> ContractType.RANGE_DATE
            else -> ContractType.SINGLE_DATE
        }

    fun isValid(): Boolean {
        // QUANTITY needs a positive count. With no end date, UNTIL_DATE counts as valid while
        // RANGE_DATE does not, and SINGLE_DATE is valid only if it has a start date. A priority of
        // 15 makes any contract invalid.
        val validity = when (type) {
            ContractType.QUANTITY -> (counter?.count ?: 0) > 0
            ContractType.UNTIL_DATE,
            ContractType.RANGE_DATE -> validityInfo.endDate?.let { isInTheFuture(it) } ?: (type == ContractType.UNTIL_DATE)
            ContractType.SINGLE_DATE -> validityInfo.endDate?.let { isInTheFuture(it) } ?: (validityInfo.startDate != null)
        }
        return validity && priority != 15
    }

    /**
     * Both calendars are truncated to midnight, so an end date earlier today still returns true.
     */
    private fun isInTheFuture(date: Date): Boolean {
        val d = Calendar.getInstance()
        d.time = date

        val cal = Calendar.getInstance()
        cal.resetHMS()
        d.resetHMS()
        return cal.before(d) || cal == d
    }

    /**
     * Mutates the receiver in place, zeroing every field below the day.
     */
    private fun Calendar.resetHMS() {
        set(Calendar.HOUR, 0)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
