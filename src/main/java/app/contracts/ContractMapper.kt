/*
 * Converts the server's responses for card media, profiles and contracts into domain models, and
 * maps its text codes onto enums. A search response sends each media item through toSafe, which
 * calls the media mapper and turns any exception into a logged null that is dropped from the list.
 * Such an exception can come from a missing required field or an unknown card status hitting `!!`.
 * The media mapper maps each profile and contract, taking contract descriptions by tariff and
 * validity zones by key from the caller's maps.
 */
package app.contracts

import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.calypso.Contract2
import app.calypso.SupportContent
import app.card.model.ApplicationType
import app.card.model.CardStatus
import app.card.model.ContractStatus
import app.card.model.MediaContent
import app.card.model.DrasaTia
import app.card.model.OsType
import app.card.model.PasseContract
import app.card.model.PasseProfile
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions as LocalizedDescriptions
import logging.Logger2

/**
 * A null required field, or a logicalCardStatus or commercial id that does not parse, throws here,
 * which is why list callers go through toSafe. A media counts as the current device when its
 * serial equals either the phone or the watch Calypso id.
 */
internal fun PasseMediaContentResponse.toDomain(
    deviceCalypsoId: String?,
    watchCalypsoId: String?,
    contractDescriptions: Map<Int, LocalizedDescriptions>,
    contractValidityZones: Map<String, String>,
    sdkContracts: List<Contract2>?,
): MediaContent = MediaContent(
    isCurrentDevice = mediaSerialNumber == deviceCalypsoId || mediaSerialNumber == watchCalypsoId,
    isBlocked = mediaBlacklisted == true || mediaIsInvalid == true,
    profiles = profiles?.map { it.toDomain() }.orEmpty(),
    contracts = contracts?.map { contract -> contract.toDomain(contractDescriptions, contractValidityZones) }.orEmpty(),
    mediaSerialNumber = mediaSerialNumber!!,
    logicalCardStatus = logicalCardStatus.parseCardStatus()!!,
    logicalCardStatusUpdateDate = logicalCardStatusUpdateDate!!,
    holderDataCardStatus = holderDataCardStatus!!,
    holderDataCommercialId = if (cardState(watchCalypsoId) is OsType.Iphone) null else holderDataCommercialId.parseApplicationType()!!,
    osType = cardState(watchCalypsoId),
    mediaProvider = mediaProvider!!,
    expirationDate = expirationDate!!,
    expirationDateState = expirationDateState!!,
    mediaBlacklisted = mediaBlacklisted == true,
    mediaIsInvalid = mediaIsInvalid == true,
    hceExpiration = hceExpiration,
    holderBirthdate = holderBirthdate,
    cardAccountId = cardAccountId,
    sdkContracts = sdkContracts,
)

/**
 * Items that fail to map are dropped, so items can hold fewer entries than totalItem. totalItem is
 * null when the page block is absent, and a null items list gives an empty list.
 */
internal fun SearchSupportResponse.toDomain(
    deviceCalypsoId: String?,
    watchCalypsoId: String?,
    contractDescriptions: Map<Int, LocalizedDescriptions>,
    contractValidityZones: Map<String, String>,
    sdkContracts: List<SupportContent>?,
) = DrasaTia(
    items = items?.mapNotNull { it.toSafe(deviceCalypsoId, watchCalypsoId, contractDescriptions, contractValidityZones, sdkContracts) }.orEmpty(),
    totalItem = page?.totalElements
)

internal fun PasseProfileResponse.toDomain(): PasseProfile = PasseProfile(
    code = code,
    startValidityDate = startValidityDate,
    expirationDate = expirationDate,
)

/**
 * Only contractIdx, restorable and saveable are required, and a null in any of them throws. The
 * zone label is looked up with the response's contractValidityZones as key and descriptions with
 * contractTariff, each giving null when absent.
 */
internal fun PasseContractResponse.toDomain(
    contractDescriptions: Map<Int, LocalizedDescriptions>,
    contractValidityZonesMap: Map<String, String>,
): PasseContract = PasseContract(
    contractIdx = contractIdx!!,
    contractProvider = contractProvider,
    contractTariff = contractTariff,
    productKnown = productKnown,
    contractCustomerProfile = contractCustomerProfile,
    validityStartDate = validityStartDate,
    startValidityDateHourMinute = startValidityDateHourMinute,
    useValidityEndDate = useValidityEndDate,
    validityEndDate = validityEndDate,
    endValidityHourMinute = endValidityHourMinute,
    slidingValidityEndDate = slidingValidityEndDate,
    serialNumber = serialNumber,
    saleDate = saleDate,
    sold = sold,
    unitSaled = unitSaled,
    soldType = soldType,
    contractValidityZones = contractValidityZonesMap[contractValidityZones],
    statusValidity = statusValidity.parseContractStatus(),
    contractRestrictCode = contractRestrictCode,
    contractType = this.toContractType(),
    priceAmount = priceAmount,
    contractPayMethod = contractPayMethod,
    contractSaleAgent = contractSaleAgent,
    restorable = restorable!!,
    unrestorableReason = unrestorableReason,
    saveable = saveable!!,
    descriptions = contractTariff?.let { contractDescriptions[it] },
)

/**
 * Rules are checked in order, so a contract with both useValidityEndDate and unitSaled set is
 * UNTIL_DATE.
 */
internal fun PasseContractResponse.toContractType() = when {
    useValidityEndDate != null -> ContractType.UNTIL_DATE
    unitSaled != null -> ContractType.QUANTITY
    // Equal values include both being null, so a contract with no dates, no end-date flag and no
    // quantity becomes SINGLE_DATE here.
    validityStartDate == validityEndDate -> ContractType.SINGLE_DATE
    // Reached only when the dates differ; if just one of them is set, the else branch still gives
    // SINGLE_DATE.
    validityStartDate != null && validityEndDate != null -> ContractType.RANGE_DATE
    else -> ContractType.SINGLE_DATE
}

/**
 * Matching is exact and case-sensitive, and null or any other string gives null.
 */
internal fun String?.parseContractStatus(): ContractStatus? = when (this) {
    "Invalid" -> ContractStatus.INVALID
    "Not_validable" -> ContractStatus.NOT_VALIDABLE
    "Valid" -> ContractStatus.VALID
    "Refundable" -> ContractStatus.REFUNDABLE
    "Suspended" -> ContractStatus.SUSPENDED
    "Expired" -> ContractStatus.EXPIRED
    "Deletable" -> ContractStatus.DELETABLE
    "Future" -> ContractStatus.FUTURE
    else -> null
}

internal fun String?.parseApplicationType(): ApplicationType? = when (this) {
    "B" -> ApplicationType.MY_TICKETING_ALTETRO_APP
    "9" -> ApplicationType.SECURED_ELEMENT
    else -> null
}

internal fun String?.parseCardStatus(): CardStatus? = when (this) {
    "BCC", "BACKUP_IN_PROGRESS" -> CardStatus.BACKUP_IN_PROGRESS
    "SAV", "BACKED_UP" -> CardStatus.BACKED_UP
    "DET", "PERSONALIZED" -> CardStatus.PERSONALIZED
    "INU", "UNUSABLE" -> CardStatus.UNUSABLE
    "REC", "REBUILT" -> CardStatus.REBUILT
    "RES", "RESTORED" -> CardStatus.RESTORED
    else -> null
}

private fun PasseMediaContentResponse.toSafe(
    deviceCalypsoId: String?,
    watchCalypsoId: String?,
    contractDescriptions: Map<Int, LocalizedDescriptions>,
    contractValidityZones: Map<String, String>,
    sdkContracts: List<SupportContent>?,
) = try {
    // The SDK support used is the first whose calypsoId equals the phone or watch id. When one of
    // those ids is null, a support with a null calypsoId also matches, and with no match
    // sdkContracts is null.
    this.toDomain(
        deviceCalypsoId = deviceCalypsoId,
        watchCalypsoId = watchCalypsoId,
        contractDescriptions = contractDescriptions,
        contractValidityZones = contractValidityZones,
        sdkContracts = sdkContracts?.firstOrNull { listOf(deviceCalypsoId, watchCalypsoId).contains(it.calypsoId) }?.selectedContracts,
    )
} catch (e: Exception) {
    // Logs under the class's simple name with the failing response, wrapping the cause; returning
    // null lets mapNotNull drop this item.
    Logger2.error(
        PasseMediaContentResponse::class.simpleName ?: "Unknown",
        this,
        Exception(e),
    )
    null
}

// Commercial id "A" marks an iPhone card; otherwise the watch serial tells watch from phone
private fun PasseMediaContentResponse.cardState(watchCalypsoId: String?): OsType = when {
    holderDataCommercialId == "A" -> OsType.Iphone
    // Checked after the iPhone test, so an "A" card whose serial equals the watch id is still
    // Iphone.
    mediaSerialNumber == watchCalypsoId -> OsType.GalaxyWatch
    else -> OsType.AndroidPhone
}
