/*
 * Pairs each parsed card event with the contract it points to and orders the pairs newest first.
 * getEventContracts drops incomplete or undatable events, finds the contract by record number, and
 * either attaches it or pairs the event with null. The pair properties and getRecentEvent rebuild
 * the whole list on each access.
 */
package app.calypso

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.util.parseDateAndTime
import app.util.parseDateOr
import java.util.Calendar
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * @suppress
 * 包含解析的事件和合同。
 */
class ContractEventsInfo(
    /** 合同列表 */
    @SerializedName("_contracts")
    val _contracts: List<Contract2>,
    /** 事件列表 */
    @SerializedName("_events")
    val _events: List<ISActivity>,
    /** 特殊事件列表 */
    @SerializedName("specialEvents")
    val specialEvents: List<ISActivity>,
    /** 持有者信息 */
    @SerializedName("holderInfos")
    val holderInfos: HolderInfos? = null,
    /** 环境应用到期日 */
    @SerializedName("envApplicationValidityEndDate")
    val envApplicationValidityEndDate: Date? = null
) {
    /**
     * 获取具有事件的合同列表，并根据事件和合同信息返回具有元数据的事件列表。
     *
     * @return 列表`Pair<ISActivity, Contract?>`。
     */
    fun getEventContracts(): List<Pair<ISActivity, Contract2?>> {
        val eventContracts = mutableListOf<Pair<ISActivity, Contract2?>>()
        // Events dated on or before this value are dropped below.
        val now = String.parseDateAndTime("2000-01-01", "12:00")

        // An event missing its date, time, event, event code or contract pointer is skipped.
        _events.forEach { iSEvent ->
            if (iSEvent.eventDate == null || iSEvent.eventTime == null || iSEvent.event == null || iSEvent.event.eventCode == null || iSEvent.event.eventContractPointer == null) return@forEach

            // 如果找到合同，判断有效性。
            val contract = _contracts.firstOrNull { it.recordNumber == iSEvent.event.eventContractPointer }
            // With several contracts sharing a record number, the first in the list is used.
            // Events with no match or no descriptions are dropped entirely rather than paired with
            // null.
            if (contract == null || contract.descriptions == null) return@forEach

            val eventDateTime = iSEvent.eventDate?.parseDateOr(null) ?: return@forEach
            val saleDateTime = contract.saleData.saleDate?.parseDateOr(null) ?: return@forEach
            // These dates drive the pairing below. An event before the sale keeps its contract
            // only when the contract is QUANTITY and the event is after its start date; any other
            // event before the sale is paired with null. An unparsable date or a missing start
            // date drops the event.
            val startDateTime = contract.validityInfo.startDate ?: return@forEach
            // 如果年份是2000，请先检查，因为这意味着没有日期
            if (!eventDateTime.after(now)) {
                return@forEach
            }

            when {
                // 如果事件发生在销售之前，则不将事件和合同作为一对返回，
                eventDateTime.before(saleDateTime)
                // 数量类型的合同在生效日期之后除外。
                        && (contract.validityType != ContractType.QUANTITY
                        || !eventDateTime.after(startDateTime))
                -> eventContracts.add(Pair(iSEvent, null))
                else -> eventContracts.add(Pair(iSEvent, contract))
            }
        }

        // 我们反转比较器，以便最新的事件排在最前面
        val eventContractsComparator = Comparator<Pair<ISActivity, Contract2?>> { eventState1, eventState2 ->
            val eventState2Date = this.parseActivityDate(eventState2.first)
            val eventState1Date = this.parseActivityDate(eventState1.first)
            // Pairs with equal timestamps keep their insertion order, because sortWith on a
            // MutableList is a stable sort.
            compareValues(eventState2Date, eventState1Date)
        }
        eventContracts.sortWith(eventContractsComparator)
        return eventContracts
    }

    /**
     * 按时间倒序排列的事件及其合同。
     */
    val eventContractPairs: List<Pair<ISActivity, Contract2?>>
        get() = getEventContracts()

    /**
     * 最近的事件及其合同，如果没有或超过六个月则为 null。
     */
    val mostRecentEvent: Pair<ISActivity, Contract2?>?
        get() = getRecentEvent()

    /**
     * @return 合同最近的活动，如果没有则返回 null（超过六个月）。
     */
    fun getRecentEvent(): Pair<ISActivity, Contract2?>? {
        // Builds and sorts the full list again through eventContractPairs, then takes its newest
        // entry; an empty list gives null.
        val mostRecentContractEvent = eventContractPairs.firstOrNull()
        if (mostRecentContractEvent != null) {
            val mostRecentEventDate = parseActivityDate(mostRecentContractEvent.first)
            // Uses the current clock and default time zone, so the result depends on when it runs.
            val sixMonthsAgo = Calendar.getInstance()
            sixMonthsAgo.add(Calendar.MONTH, -6)
            // 如果最近的事件在 6 个月前，则返回 null
            return if (mostRecentEventDate.before(sixMonthsAgo.time)) null else mostRecentContractEvent
        }
        return null
    }

    /**
     * 解析 ISActivity 以根据日期和时间字符串返回日期对象。
     */
    private fun parseActivityDate(event: ISActivity): Date {
        // A missing date or time falls back to the same fixed values used as the cutoff in
        // getEventContracts.
        return String.parseDateAndTime(
            event.eventDate ?: "2000-01-01",
            event.eventTime ?: "12:00"
        )
    }

    /**
     * @return 返回可用的合同。
     */
    fun getActiveContracts() = _contracts.filter { contract -> contract.isAvailable() }

    companion object {}
}
