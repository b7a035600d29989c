/*
 * Turns media records into list items for a passes screen and picks the action each item offers.
 * toPasseItem chooses the item kind from the logical card status, converts each contract through
 * toTicketItem, and asks getAction for the action that fits the screen's MediaTypeFilter.
 * canRestore then sums up how many of an item's tickets can be restored.
 */
package com.`is`.android.billetique.nfc.models.passes

import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.extensions.resourceName
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import kotlinx.collections.immutable.toImmutableList

/**
 * Returns null for any status other than personalized, backup in progress or backed up, so callers
 * must skip such media.
 */
fun MediaContent.toPasseItem(showInList: MediaTypeFilter? = null): MediaTypeItem? =
    when (logicalCardStatus) {
        LogicalCardStatus.PERSONALIZED, LogicalCardStatus.BACKUP_IN_PROGRESS -> {
            DeviceItem(
                mediaSerialNumber = mediaSerialNumber,
                tickets = contracts.mapNotNull {
                    // A contract whose conversion throws is passed to Timber.parser and dropped by
                    // mapNotNull, so it does not fail the whole device.
                    try {
                        it.toTicketItem(false)
                    } catch (e: Exception) {
                        Timber.parser(PasseContract::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }.toImmutableList(),
                holderDataCommercialId = holderDataCommercialId,
                osType = osType,
                isCurrentDevice = isCurrentDevice,
                isBlocked = isBlocked,
                isLossOrStolen = when (showInList) {
                    MediaTypeFilter.MY_DEVICES -> !isCurrentDevice && osType == OsType.Android
                    MediaTypeFilter.LOST_STOLEN -> true
                    else -> false
                },
                action = getAction(mediaTypeFilter = showInList)
            )
        }
        // Backed-up media pass true, so their contract items carry the sold quantity.
        LogicalCardStatus.BACKED_UP -> BackupItem(
            mediaSerialNumber = mediaSerialNumber,
            tickets = contracts.mapNotNull {
                try {
                    it.toTicketItem(true)
                } catch (e: Exception) {
                    Timber.parser(PasseContract::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }.toImmutableList(),
            backupDate = logicalCardStatusUpdateDate
        )
        else -> {
            null
        }
    }

/**
 * The result depends on both the filter and the media state; a null or unlisted filter yields no
 * action.
 */
fun MediaContent.getAction(mediaTypeFilter: MediaTypeFilter?): PasseMediaAction? =
    when (mediaTypeFilter) {
        MediaTypeFilter.MY_DEVICES -> {
            when {
                // This check runs first, so media still being backed up offers no action even when
                // blocked.
                logicalCardStatus == LogicalCardStatus.BACKUP_IN_PROGRESS -> null
                // Example: another unblocked Android device gets DECLARE_LOSS_OR_STOLEN, the same
                // device once blocked falls through to RESTORE_TICKETS, and iPhones get neither.
                !isCurrentDevice && !isBlocked && osType != OsType.Iphone -> PasseMediaAction.DECLARE_LOSS_OR_STOLEN
                isBlocked && osType != OsType.Iphone -> PasseMediaAction.RESTORE_TICKETS
                else -> null
            }
        }
        MediaTypeFilter.LOST_STOLEN, MediaTypeFilter.INSTALL_BACKUP -> PasseMediaAction.SELECT
        MediaTypeFilter.DEVICE_RECOVERY, MediaTypeFilter.BACKUP_RECOVERY -> {
            // Recovery screens offer ticket restoration for blocked media and plain selection for
            // the rest.
            if (isBlocked) PasseMediaAction.RESTORE_TICKETS else PasseMediaAction.SELECT
        }
        else -> null
    }

/**
 * An item with no tickets counts as ALL, because all on an empty list is true.
 */
fun MediaTypeItem.canRestore(): CanRestoreContracts {
    return when {
        tickets.all { it.restorable } -> CanRestoreContracts.ALL
        tickets.none { it.restorable } -> CanRestoreContracts.NONE
        else -> CanRestoreContracts.PARTIAL
    }
}

fun PasseContract.toTicketItem(isBackupMedia: Boolean): PasseContractItem {
    // A ticket is restorable only when the contract's restorable flag is set and its status is
    // VALID or FUTURE; any other status blocks restoring.
    val isRestorable = statusValidity in listOf(
        ContractStatusValidity.VALID,
        ContractStatusValidity.FUTURE
    ) && restorable
    // In every branch isSelected mirrors the contract's saveable flag.
    return when (contractType) {
        ContractType.RANGE_DATE, ContractType.UNTIL_DATE -> PasseContractDayIntervalItem(
            title = descriptions?.title,
            contractResourceName = descriptions?.resources.resourceName(),
            zones = contractValidityZones,
            isRestorable = isRestorable,
            isSelected = saveable,
            validityStartDate = validityStartDate,
            validityEndDate = validityEndDate
        )
        ContractType.QUANTITY -> PasseContractQuantityItem(
            title = descriptions?.title,
            contractResourceName = descriptions?.resources.resourceName(),
            zones = contractValidityZones,
            isRestorable = isRestorable,
            isSelected = saveable,
            quantity = if (isBackupMedia) unitSaled else null
        )
        // A single-date contract without a start date is shown as a quantity, as toPasseContractItem does.
        ContractType.SINGLE_DATE -> validityStartDate?.let {
            PasseContractDayItem(
                title = descriptions?.title,
                contractResourceName = descriptions?.resources.resourceName(),
                zones = contractValidityZones,
                isRestorable = isRestorable,
                isSelected = saveable,
                validityDate = it
            )
        } ?: PasseContractQuantityItem(
            title = descriptions?.title,
            contractResourceName = descriptions?.resources.resourceName(),
            zones = contractValidityZones,
            isRestorable = isRestorable,
            isSelected = saveable,
            quantity = if (isBackupMedia) unitSaled else null
        )
    }
}
