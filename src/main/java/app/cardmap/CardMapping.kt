package app.cardmap

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Url
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.ContractSaleData
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.ContractValidityInfo
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Counter
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Holder
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Event
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.special.event.Record2060
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent

import app.calypso.ContractEventsInfo
import app.calypso.ContractSaleData2
import app.calypso.ContractValidityInfo2
import app.calypso.ContractValidityJourneys2
import app.calypso.HolderInfos
import app.calypso.ISActivity
import app.calypso.ISEvent
import app.calypso.Contract2
import app.calypso.ContractStatus

import app.contract.ContractInfo
import app.contract.CounterType
import app.contract.CustomData
import app.contract.LocalizedDescriptions
import app.contract.StifCounter
import app.contract.TicketingResource

import app.util.parseDateFormat

/**
 * Absent card lists become empty lists, so consumers never see null collections.
 */
fun CardContent.toCardData() = ContractEventsInfo(
    contracts = contracts?.map { it.toContract() } ?: emptyList(),
    events = events?.map { it.toEventRecord() } ?: emptyList(),
    specialEvents = specialEvents?.map { it.toSpecialEventRecord() } ?: emptyList(),
    holderInfos = try {
        // Only the last environment is read. toHolder throws when a profile lacks its number or
        // parsed date.
        environments?.lastOrNull()?.holder?.toHolder()
    } catch(e: Throwable){
        // A malformed holder drops holderInfos instead of failing the whole card read.
        null
    },
    environmentExpiryDate = environments?.lastOrNull()?.environment?.envApplicationValidityEndDate?.parseDateFormat("yyyy-MM-dd")
)

/**
 * A null description still yields a ContractInfo with empty texts, empty resources and a null
 * title.
 */
fun Description?.toDescription() = ContractInfo(
    longDesc = this?.longDesc ?: "",
    resources = this?.resources?.toResources() ?: emptyList(),
    shortDesc = this?.shortDesc ?: "",
    title = this?.title
)

/**
 * Absent or non-integer values become -1. For example "7" gives 7, while "7a" or a missing key
 * gives -1.
 */
fun Map<String, String>.toCustomData() = CustomData(
    tresholdMinTiket = this["customData1"]?.let { it.toIntOrNull() } ?: -1,
    tresholdMaxTiket = this["customData2"]?.let { it.toIntOrNull() } ?: -1,
    minDayBeforeStart = this["customData3"]?.let { it.toIntOrNull() } ?: -1,
    minDayBeforeEnd = this["customData4"]?.let { it.toIntOrNull() } ?: -1,
)

/**
 * Each missing language gets an empty ContractInfo rather than null.
 */
fun Map<String, Description>?.toDescriptions() = LocalizedDescriptions(
    de = this?.get("de").toDescription(),
    en = this?.get("en").toDescription(),
    es = this?.get("es").toDescription(),
    fr = this?.get("fr").toDescription(),
)

/**
 * Null when there is no first profile.
 */
fun Holder.toHolder() = holderProfiles?.profile1?.let { profile ->
    HolderInfos(
        profile.profileNumber!!,
        profile.profileDate?.parseDateFormat("yyyy-MM-dd")!!
    )
}

fun Record2010.toEventRecord() = ISActivity(
    event = event?.toEvent(),
    date = eventDate,
    time = eventTime
)

/**
 * Special events take their event from eventBitmap and use the stamp fields for date and time.
 */
fun Record2060.toSpecialEventRecord() = ISActivity(
    event = eventBitmap?.toEvent(),
    date = eventDateStamp,
    time = eventTimeStamp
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
 * Missing sale data maps to agent 0, an empty date and device 0.
 */
fun ContractSaleData?.toSaleData() = ContractSaleData2(
    contractSaleAgent = this?.contractSaleAgent ?: 0,
    contractSaleDate = this?.contractSaleDate ?: "",
    contractSaleDevice = this?.contractSaleDevice ?: 0,
)

/**
 * A missing count or first stamp defaults to 0; counterType may still be null.
 */
fun Counter.toCounter() = StifCounter(
    counterType = this.toCounterStructure(),
    counterContractCount = this.counterContractCount ?: 0,
    counterRelativeFirstStamp15Mn = this.counterRelativeFirstStamp15Mn ?: 0
)

fun Contract.toContract(): Contract2 {
    // Mapped once and shared by validityInfo and structureCounter so both see the same counter.
    val structureCounter = counter?.toCounter()
    return Contract2(
        customData = contractCustomDatasMap?.toCustomData() ?: CustomData(),
        descriptions = contractDescriptionsMap?.toDescriptions(),
        saleData = contractSaleData.toSaleData(),
        statusCode = contractStatus.toContractStatus(),
        statusRaw = contractStatus,
        tarif = contractTarif ?: 0,
        validityInfo = contractValidityInfo.toValidityInfo(structureCounter),
        structureCounter = structureCounter,
        priority = priority ?: 0,
        recordNumber = recordNumber ?: 0,
        contractAuthenticator = contractAuthenticator,
        contractPayMethod = contractPayMethod,
        contractPriceAmount = contractPriceAmount,
        contractProvider = contractProvider,
        contractSerialNumberSigned = contractSerialNumberSigned,
    )
}

/**
 * Entries missing a tag or url are dropped; the exception only signals the skip.
 */
fun ArrayList<Url>.toResources() = mapNotNull {
    try{
        TicketingResource(
            localePreambule = it.tag ?: throw IllegalStateException(""),
            url = it.url ?: throw IllegalStateException(""),
        )
    } catch(e: IllegalStateException) {
        null
    }
}

// A duration counter supplies the end date; otherwise the contract's own start and end dates are used
fun ContractValidityInfo?.toValidityInfo(counter: StifCounter?): ContractValidityInfo2 {
    val validityJourneys = this?.contractValidityJourneys
    // A missing counter, a missing type or a non-Duration type all take the null branch, so
    // StructureNumber counters use the contract's own dates.
    return when(counter?.counterType as? CounterType.Duration) {
        null -> {
            val startDate = this?.contractStartDate?.parseDateFormat("yyyy-MM-dd")
            val endDate = this?.contractEndDate?.parseDateFormat("yyyy-MM-dd")
            ContractValidityInfo2(
                startDate = startDate,
                endDate = endDate,
                zones = this?.contractZones,
                numberJourneyWithTicketLoaded = null,
                journeyInfo = ContractValidityJourneys2(
                    bit15OfBuffer = validityJourneys?.bit15,
                    last8JourneyCounterLoad = validityJourneys?.counterLastLoad,
                    counterType = validityJourneys?.counterStructure,
                    last8JourneyCodeRUF = validityJourneys?.ruf
                )
            )
        }

        else -> {
            // Start date is always null here. End date is also null when the duration counter's
            // contract count was nonzero.
            val endDate = (counter?.counterType as? CounterType.Duration)?.endDate?.parseDateFormat("yyyy-MM-dd")
            ContractValidityInfo2(
                startDate = null,
                endDate = endDate,
                zones = this?.contractZones,
                numberJourneyWithTicketLoaded = validityJourneys?.counterLastLoad,
                journeyInfo = ContractValidityJourneys2(
                    bit15OfBuffer = validityJourneys?.bit15,
                    last8JourneyCounterLoad = validityJourneys?.counterLastLoad,
                    counterType = validityJourneys?.counterStructure,
                    last8JourneyCodeRUF = validityJourneys?.ruf
                ),
            )
        }
    }
}
