/*
 * Converts the card-reading SDK's Calypso records into the app's ticketing models, starting from
 * toCardData, which maps every contract, event and special event and reads holder data from the
 * last environment only. For each contract, toContract builds the counter first and hands it to
 * toValidityInfo, so the counter's type decides which dates the validity info carries. Most
 * missing SDK values become defaults (0, "", -1, empty lists or empty texts) rather than null,
 * except holder data, validity dates and descriptions, which can stay null.
 */
package app.cardmap

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Url
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Holder
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Event
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.special.event.Record2060
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent

import app.calypso.ContractEventsInfo
import app.calypso.ContractSaleData
import app.calypso.ContractValidityInfo
import app.calypso.ContractValidityJourneys
import app.calypso.HolderInfos
import app.calypso.ISActivity
import app.calypso.ISEvent
import app.calypso.Contract2
import app.calypso.ContractStatus

import com.`is`.android.billetique.nfc.models.customdatas.Contracti18n
import com.`is`.android.billetique.nfc.models.customdatas.CounterType
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.customdatas.StifCounter
import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource

import app.util.parseDateFormat

/**
 * A null contracts, events or special events list yields an empty list, and each list keeps its
 * source order.
 */
fun CardContent.toCardData() = ContractEventsInfo(
    _contracts = contracts?.map { it.toContract() } ?: emptyList(),
    _events = events?.map { it.toEventRecord() } ?: emptyList(),
    specialEvents = specialEvents?.map { it.toSpecialEventRecord() } ?: emptyList(),
    holderInfos = try {
        // toHolder applies !! to the profile number and date, so a profile1 missing either throws;
        // this catch turns any such failure into null holder info instead of aborting the whole
        // conversion.
        environments?.lastOrNull()?.holder?.toHolder()
    } catch(e: Throwable){
        null
    },
    envApplicationValidityEndDate = environments?.lastOrNull()?.environment?.envApplicationValidityEndDate?.parseDateFormat("yyyy-MM-dd")
)

/**
 * A null description still yields a Contracti18n with empty texts, empty resources and an empty
 * title.
 */
fun Description?.toDescription() = Contracti18n(
    longDesc = this?.longDesc ?: "",
    resources = this?.resources?.toResources() ?: emptyList(),
    shortDesc = this?.shortDesc ?: "",
    title = this?.title ?: ""
)

/**
 * Each of customData1 to customData4 is read as an Int, and a missing key or non-numeric text
 * gives -1, so "7" becomes 7 while "abc" or an absent key become -1.
 */
fun Map<String, String>.toCustomData() = CustomDatas(
    tresholdMinTiket = this["customData1"]?.let { it.toIntOrNull() } ?: -1,
    tresholdMaxTiket = this["customData2"]?.let { it.toIntOrNull() } ?: -1,
    minDayBeforeStart = this["customData3"]?.let { it.toIntOrNull() } ?: -1,
    minDayBeforeEnd = this["customData4"]?.let { it.toIntOrNull() } ?: -1,
)

/**
 * Each missing language gets an empty Contracti18n rather than null.
 */
fun Map<String, Description>?.toDescriptions() = Descriptions(
    de = this?.get("de").toDescription(),
    en = this?.get("en").toDescription(),
    es = this?.get("es").toDescription(),
    fr = this?.get("fr").toDescription(),
)

/**
 * Returns null when there is no profile1, but throws when profile1 has a null profile number or
 * when the date is null or parses to null.
 */
fun Holder.toHolder() = holderProfiles?.profile1?.let { profile ->
    HolderInfos(
        profile.profileNumber!!,
        profile.profileDate?.parseDateFormat("yyyy-MM-dd")!!
    )
}

/**
 * Regular and special events both become ISActivity, so later code can treat them alike.
 */
fun Record2010.toEventRecord() = ISActivity(
    event = event?.toEvent(),
    eventDate = eventDate,
    eventTime = eventTime
)

/**
 * Special records take the event from eventBitmap and the date and time from the stamp fields.
 */
fun Record2060.toSpecialEventRecord() = ISActivity(
    event = eventBitmap?.toEvent(),
    eventDate = eventDateStamp,
    eventTime = eventTimeStamp
)

fun Event.toEvent() = ISEvent(
    eventCode = eventCode,
    eventContractPointer = eventContractPointer,
    eventDevice = eventDevice,
    eventLocationId = eventLocationId,
    eventRouteNumber = eventRouteNumber,
    eventServiceProvider = eventServiceProvider,
    eventResult = eventResult,
)

// Accepts both the hex status code and its French label
fun String?.toContractStatus() = when (this?.lowercase()) {
    "01", "ok" -> ContractStatus.ACTIVE
    "3f", "invalidé" -> ContractStatus.INVALIDATE
    "05", "annulé" -> ContractStatus.CANCELED
    "ff", "supprimé" -> ContractStatus.ERASABLE
    else -> ContractStatus.RUF
}

/**
 * A null sale data record still yields a ContractSaleData, with 0 for agent and device and an
 * empty sale date.
 */
fun com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.ContractSaleData?.toSaleData() = ContractSaleData(
    saleAgent = this?.contractSaleAgent ?: 0,
    saleDate = this?.contractSaleDate ?: "",
    saleDevice = this?.contractSaleDevice ?: 0,
)

/**
 * The counter type comes from toCounterStructure and may be null; a missing count or first stamp
 * becomes 0.
 */
fun Counter.toCounter() = StifCounter(
    counterType = this.toCounterStructure(),
    count = this.counterContractCount ?: 0,
    firstStamp = this.counterRelativeFirstStamp15Mn ?: 0
)

/**
 * The raw status string is kept in statusValue next to the mapped status, so an unknown code
 * mapped to RUF is still available.
 */
fun Contract.toContract(): Contract2 {
    // The counter is built once and shared by validityInfo and the counter field, so both see the
    // same counter type.
    val structureCounter = counter?.toCounter()
    return Contract2(
        customDatas = contractCustomDatasMap?.toCustomData() ?: CustomDatas(),
        descriptions = contractDescriptionsMap?.toDescriptions(),
        saleData = contractSaleData.toSaleData(),
        status = contractStatus.toContractStatus(),
        statusValue = contractStatus,
        tarif = contractTarif ?: 0,
        validityInfo = contractValidityInfo.toValidityInfo(structureCounter),
        counter = structureCounter,
        priority = priority ?: 0,
        recordNumber = recordNumber ?: 0,
        authenticator = contractAuthenticator,
        payMethod = contractPayMethod,
        priceAmount = contractPriceAmount,
        provider = contractProvider,
        serialNumberSigned = contractSerialNumberSigned,
    )
}

/**
 * Entries without a tag or url are dropped: the throw inside the elvis is caught and mapNotNull
 * discards the null, so two entries where one lacks a url yield one resource.
 */
fun ArrayList<Url>.toResources() = mapNotNull {
    try{
        StifTicketingResource(
            localePreambule = it.tag ?: throw IllegalStateException(""),
            url = it.url ?: throw IllegalStateException(""),
        )
    } catch(e: IllegalStateException) {
        null
    }
}

// A duration counter supplies the end date; otherwise the contract's own start and end dates are used
fun com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.ContractValidityInfo?.toValidityInfo(counter: StifCounter?): ContractValidityInfo {
    val validityJourneys = this?.contractValidityJourneys
    // The safe cast yields null for a null counter, a Quantity counter or a null type, and all
    // three take the contract-dates branch.
    return when(counter?.counterType as? CounterType.Duration) {
        null -> {
            // A contract without validity info still gets a ContractValidityInfo here, with null
            // dates, zones and duration.
            val startDate = this?.contractStartDate?.parseDateFormat("yyyy-MM-dd")
            val endDate = this?.contractEndDate?.parseDateFormat("yyyy-MM-dd")
            ContractValidityInfo(
                startDate = startDate,
                endDate = endDate,
                zones = this?.contractZones,
                duration = this?.contractDuration,
                contractValidityJourneys = ContractValidityJourneys(
                    bit15 = validityJourneys?.bit15,
                    counterLastLoad = validityJourneys?.counterLastLoad,
                    counterStructure = validityJourneys?.counterStructure,
                    ruf = validityJourneys?.ruf
                )
            )
        }

        else -> {
            // The cast is repeated because the when subject is not bound; endDate is non-null only
            // when the counter's contract count was 0, and startDate is always null in this
            // branch.
            val endDate = (counter?.counterType as? CounterType.Duration)?.endDate?.parseDateFormat("yyyy-MM-dd")
            ContractValidityInfo(
                startDate = null,
                endDate = endDate,
                zones = this?.contractZones,
                duration = this?.contractDuration,
                contractValidityJourneys = ContractValidityJourneys(
                    bit15 = validityJourneys?.bit15,
                    counterLastLoad = validityJourneys?.counterLastLoad,
                    counterStructure = validityJourneys?.counterStructure,
                    ruf = validityJourneys?.ruf
                ),
            )
        }
    }
}
