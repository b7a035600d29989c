/*
 * Converts product-distribution search responses into the app's pass models. A search response
 * maps each media item, and each item maps its own profiles and contracts. The caller's calypsoId,
 * tariff-keyed description map and zone lookup map are passed down unchanged to the contract
 * level. Private helpers turn raw status and code strings into enums and give null or a default
 * for values they do not list.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toDescriptions
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.`is`.android.billetique.nfc.models.passes.ContractStatusValidity
import com.`is`.android.billetique.nfc.models.passes.DeviceMediaSupport
import com.`is`.android.billetique.nfc.models.passes.LogicalCardStatus
import com.`is`.android.billetique.nfc.models.passes.MediaContent
import com.`is`.android.billetique.nfc.models.passes.DrasaTia
import com.`is`.android.billetique.nfc.models.passes.OsType
import com.`is`.android.billetique.nfc.models.passes.PasseContract
import com.`is`.android.billetique.nfc.models.passes.PasseProfile

/**
 * Every item is mapped with the same calypsoId and lookup maps; a null item list becomes empty,
 * and totalItem is null when page is absent.
 */
fun SearchSupportResponse.toModel(
    calypsoId: String?,
    contractDescriptions: Map<Int, Map<String, Description>>,
    contractValidityZones: Map<String, String>,
): DrasaTia {
    return DrasaTia(
        items = items?.map { it.toModel(calypsoId, contractDescriptions, contractValidityZones) }
            .orEmpty(),
        totalItem = page?.totalElements
    )
}

/**
 * The media counts as the current device only when its serial number equals calypsoId, so a null
 * calypsoId against a present serial gives false. isBlocked is true if either flag is true, and a
 * null flag counts as false. The !! assertions make a missing serial, update date, card status,
 * provider, expiration date or expiration state throw NullPointerException. An unrecognised
 * logical card status also throws, because toStatus returns null for it. holderDataCommercialId
 * feeds both the media support type and the OS type.
 */
fun PasseMediaContentResponse.toModel(
    calypsoId: String?,
    contractDescriptions: Map<Int, Map<String, Description>>,
    contractValidityZones: Map<String, String>,
): MediaContent {
    return MediaContent(
        isCurrentDevice = mediaSerialNumber == calypsoId,
        isBlocked = mediaBlacklisted == true || mediaIsInvalid == true,
        profiles = profiles?.map { it.toModel() }.orEmpty(),
        contracts = contracts?.map { it.toModel(contractDescriptions, contractValidityZones) }
            .orEmpty(),
        mediaSerialNumber = mediaSerialNumber!!,
        logicalCardStatus = logicalCardStatus.toStatus()!!,
        logicalCardStatusUpdateDate = logicalCardStatusUpdateDate!!,
        holderDataCardStatus = holderDataCardStatus!!,
        holderDataCommercialId = holderDataCommercialId.toDeviceMediaSupport(),
        mediaProvider = mediaProvider!!,
        osType = holderDataCommercialId.toOsType(),
        expirationDate = expirationDate!!,
        expirationDateState = expirationDateState!!,
        mediaBlacklisted = mediaBlacklisted == true,
        mediaIsInvalid = mediaIsInvalid == true,
        hceExpiration = hceExpiration,
        holderBirthdate = holderBirthdate,
        cardAccountId = cardAccountId
    )
}

fun PasseProfileResponse.toModel(): PasseProfile {
    return PasseProfile(
        code = code,
        startValidityDate = startValidityDate,
        expirationDate = expirationDate,
    )
}

/**
 * The raw contractValidityZones string is used as a key into contractValidityZonesMap, so a key
 * not in the map yields null. Descriptions are looked up by contractTariff in the same way.
 * contractIdx, restorable and saveable must be non-null or the conversion throws.
 */
fun PasseContractResponse.toModel(
    contractDescriptions: Map<Int, Map<String, Description>>,
    contractValidityZonesMap: Map<String, String>
): PasseContract {
    return PasseContract(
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
        statusValidity = statusValidity.toStatusValidity(),
        contractRestrictCode = contractRestrictCode,
        contractType = toContractType(),
        priceAmount = priceAmount,
        contractPayMethod = contractPayMethod,
        contractSaleAgent = contractSaleAgent,
        restorable = restorable!!,
        unrestorableReason = unrestorableReason,
        saveable = saveable!!,
        descriptions = contractDescriptions[contractTariff]?.toDescriptions()
    )
}

/**
 * Matches exact upper-case names; any other value, including null or a different case, returns
 * null.
 */
private fun String?.toStatus(): LogicalCardStatus? {
    return when (this) {
        "BACKUP_IN_PROGRESS" -> LogicalCardStatus.BACKUP_IN_PROGRESS
        "BACKED_UP" -> LogicalCardStatus.BACKED_UP
        "RESTORED" -> LogicalCardStatus.RESTORED
        "UNUSABLE" -> LogicalCardStatus.UNUSABLE
        "REBUILT" -> LogicalCardStatus.REBUILT
        "PERSONALIZED" -> LogicalCardStatus.PERSONALIZED
        else -> null
    }
}

/**
 * Matching is case-sensitive on the mixed-case form, e.g. "Valid" maps to VALID but "VALID"
 * returns null.
 */
private fun String?.toStatusValidity(): ContractStatusValidity? {
    return when (this) {
        "Invalid" -> ContractStatusValidity.INVALID
        "Not_validable" -> ContractStatusValidity.NOT_VALIDABLE
        "Valid" -> ContractStatusValidity.VALID
        "Refundable" -> ContractStatusValidity.REFUNDABLE
        "Suspended" -> ContractStatusValidity.SUSPENDED
        "Expired" -> ContractStatusValidity.EXPIRED
        "Deletable" -> ContractStatusValidity.DELETABLE
        "Future" -> ContractStatusValidity.FUTURE
        else -> null
    }
}

/**
 * Only the single-character codes "B" and "9" are recognised; anything else, null included,
 * returns null.
 */
private fun String?.toDeviceMediaSupport(): DeviceMediaSupport? {
    return when (this) {
        "B" -> DeviceMediaSupport.MY_TICKETING_ALTETRO_APP
        "9" -> DeviceMediaSupport.SECURED_ELEMENT
        else -> null
    }
}

/**
 * The first matching branch wins, so a use end date outranks a unit count. With no use date or
 * units, two null validity dates compare equal and give SINGLE_DATE. Distinct start and end dates
 * give RANGE_DATE. Only one date set falls through to SINGLE_DATE.
 */
private fun PasseContractResponse.toContractType(): ContractType {
    return when {
        useValidityEndDate != null -> ContractType.UNTIL_DATE
        unitSaled != null -> ContractType.QUANTITY
        validityStartDate == validityEndDate -> ContractType.SINGLE_DATE
        (validityStartDate != null && validityEndDate != null) -> ContractType.RANGE_DATE
        else -> ContractType.SINGLE_DATE
    }
}

/**
 * Only the code "A" gives Iphone; every other value, null included, falls back to Android.
 */
private fun String?.toOsType(): OsType {
    return if (this == "A") OsType.Iphone else OsType.Android
}
