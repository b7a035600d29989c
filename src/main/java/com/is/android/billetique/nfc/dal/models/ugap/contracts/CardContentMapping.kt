/*
 * Turns what the SDK read from a card (contracts and event records), plus product metadata maps,
 * into the app's ticketing models. Absent values are replaced by defaults (0, an empty string, an
 * empty list or a default CustomDatas), so only dates, descriptions, counters and events can stay
 * null. toCustomData and toDescriptions are public because offer mapping uses them too.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.contracts

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Url
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Event
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.`is`.android.billetique.nfc.models.contracts.CalypsoData
import com.`is`.android.billetique.nfc.models.contracts.ContractSaleData
import com.`is`.android.billetique.nfc.models.contracts.ContractValidityInfo
import com.`is`.android.billetique.nfc.models.contracts.ISActivity
import com.`is`.android.billetique.nfc.models.contracts.ISEvent
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import com.`is`.android.billetique.nfc.models.customdatas.Contracti18n
import com.`is`.android.billetique.nfc.models.customdatas.CounterType
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.customdatas.StifCounter
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource
import com.`is`.android.billetique.nfc.models.customdatas.toCounterType
import com.`is`.android.sharedextensions.partIsoToDate

/**
 * The contracts and events read from a card, in the ticketing model; absent lists become empty.
 */
fun CardContent.toCalypsoData() = CalypsoData(
    contracts?.map { it.toStifContract() } ?: emptyList(),
    events?.map { it.toActivity() } ?: emptyList()
)

/**
 * Absent or non-integer values stay at -1: "7" gives 7, "7a" or a missing key gives -1.
 */
fun Map<String, String>.toCustomData() = CustomDatas(
    tresholdMinTiket = this["customData1"]?.toIntOrNull() ?: -1,
    tresholdMaxTiket = this["customData2"]?.toIntOrNull() ?: -1,
    minDayBeforeStart = this["customData3"]?.toIntOrNull() ?: -1,
    minDayBeforeEnd = this["customData4"]?.toIntOrNull() ?: -1,
)

/**
 * Each missing language gets empty texts rather than null.
 */
fun Map<String, Description>?.toDescriptions() = Descriptions(
    de = this?.get("de").toContracti18n(),
    en = this?.get("en").toContracti18n(),
    es = this?.get("es").toContracti18n(),
    fr = this?.get("fr").toContracti18n(),
)

/**
 * The receiver is nullable so toDescriptions can pass a map lookup straight in. A Description with
 * no resource list gets an empty list.
 */
private fun Description?.toContracti18n() = Contracti18n(
    longDesc = this?.longDesc ?: "",
    resources = this?.resources?.toResources() ?: emptyList(),
    shortDesc = this?.shortDesc ?: "",
    title = this?.title ?: ""
)

/** Entries missing a tag or a url are left out. */
private fun List<Url>.toResources() = mapNotNull { url ->
    val tag = url.tag ?: return@mapNotNull null
    // For example, entries of (tag fr, url null) and (tag en, url u) give a single resource, for
    // en.
    val value = url.url ?: return@mapNotNull null
    // The entry's tag is stored as the resource's locale preamble.
    StifTicketingResource(localePreambule = tag, url = value)
}

/**
 * Unlike customDatas, descriptions stays null when the contract has no descriptions map. Sale
 * agent, device, tariff, priority and record number default to 0, and the sale date and status
 * default to an empty string.
 */
private fun Contract.toStifContract() = StifTicketingContract(
    customDatas = contractCustomDatasMap?.toCustomData() ?: CustomDatas(),
    descriptions = contractDescriptionsMap?.toDescriptions(),
    saleData = ContractSaleData(
        saleAgent = contractSaleData?.contractSaleAgent ?: 0,
        saleDate = contractSaleData?.contractSaleDate ?: "",
        saleDevice = contractSaleData?.contractSaleDevice ?: 0
    ),
    status = contractStatus ?: "",
    tarif = contractTarif ?: 0,
    validityInfo = toValidityInfo(),
    counter = counter?.toStifCounter(),
    priority = priority ?: 0,
    recordNumber = recordNumber ?: 0
)

/**
 * Count and first stamp default to 0 when the card left them out.
 */
private fun Counter.toStifCounter() = StifCounter(
    counterType = toCounterType(),
    count = counterContractCount ?: 0,
    firstStamp = counterRelativeFirstStamp15Mn ?: 0
)

/**
 * A duration counter gives the end date (and no start date); otherwise the contract's own dates
 * are used.
 */
private fun Contract.toValidityInfo(): ContractValidityInfo {
    val validity = contractValidityInfo
    // The safe cast yields null both when there is no counter and when the counter is of another
    // type, and either case takes the else branch.
    val duration = counter?.toCounterType() as? CounterType.Duration
    return if (duration != null) {
        // Zones and duration come from the contract's validity info in both branches; only the
        // dates differ.
        ContractValidityInfo(
            startDate = null,
            endDate = duration.endDate.partIsoToDate(null),
            zones = validity?.contractZones,
            duration = validity?.contractDuration
        )
    } else {
        ContractValidityInfo(
            startDate = validity?.contractStartDate.partIsoToDate(null),
            endDate = validity?.contractEndDate.partIsoToDate(null),
            zones = validity?.contractZones,
            duration = validity?.contractDuration
        )
    }
}

/**
 * Event date and time are copied as read, and a record without an event gets a null event.
 */
private fun Record2010.toActivity() = ISActivity(
    event = event?.toISEvent(),
    eventDate = eventDate,
    eventTime = eventTime
)

/**
 * A one-to-one copy of the card event's fields.
 */
private fun Event.toISEvent() = ISEvent(
    eventCode = eventCode,
    eventContractPointer = eventContractPointer,
    eventDevice = eventDevice,
    eventLocationId = eventLocationId,
    eventRouteNumber = eventRouteNumber,
    eventServiceProvider = eventServiceProvider
)
