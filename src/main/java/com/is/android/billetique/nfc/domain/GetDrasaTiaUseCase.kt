package com.`is`.android.billetique.nfc.domain

import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.PassesStoreKey
import com.`is`.android.billetique.nfc.dal.repositories.ProductDistributionRepository
import com.`is`.android.billetique.nfc.models.passes.ContractStatusValidity
import com.`is`.android.billetique.nfc.models.passes.LogicalCardStatus
import com.`is`.android.billetique.nfc.models.passes.MediaContent
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.OsType
import com.`is`.android.sharedextensions.CalendarType
import com.`is`.android.sharedextensions.add
import app.util.mapDataFlow as mapData
import com.calberio.core.utilities.result.Result
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import java.util.Date
import kotlinx.coroutines.flow.Flow

class GetDrasaTiaUseCase(
    val delegate: InitStatusDelegate,
    val connectIdProvider: ConnectIdProvider,
    private val getCardId: GetCardIdUseCase,
    private val repository: ProductDistributionRepository
) : InitStatusDelegate by delegate {
    suspend operator fun invoke(
        filter: MediaTypeFilter,
        forceReload: Boolean = true
    ): Flow<StoreResponse<Result<List<MediaContent>>>> {
        // Throws NullPointerException when no connect id is available, before any store request is
        // made.
        val connectId = connectIdProvider()!!
        val type = selectedSupport.type
        // The card id is fetched even when no support is initialized, and is then discarded.
        val cardId = getCardId(type)
        // The card id is only used once a support has been initialized
        val calypsoId = if (hasInitializedSupport().not()) null else cardId
        // A null calypsoId gives a cache entry separate from the per-card ones for the same
        // connect id.
        val key = PassesStoreKey(
            connectId,
            calypsoId
        )
        return repository.getPasses().stream(StoreRequest.cached(key, forceReload)).mapData {
            when (it) {
                is Result.Error -> it
                is Result.Success -> Result.Success(
                    when (filter) {
                        // Only this filter uses the card id. The three backup filters below share
                        // one extraction.
                        MediaTypeFilter.MY_DEVICES -> extractDevices(it.data, calypsoId)
                        MediaTypeFilter.DEVICE_RECOVERY -> extractDevicesForDeviceRecovery(it.data)
                        MediaTypeFilter.LOST_STOLEN -> extractActiveDevices(it.data)
                        MediaTypeFilter.BACKUP_RECOVERY, MediaTypeFilter.BACKUPS, MediaTypeFilter.INSTALL_BACKUP -> extractBackups(
                            it.data
                        )
                    }
                )
            }
        }
    }
}

/**
 * Extracts personalized passes and passes with a backup in progress
 *
 * @param calypsoId: the current device calypso id
 */
internal fun List<MediaContent>.extractDevices(calypsoId: String): List<MediaContent> =
    filter {
        // False sorts before true, so the current device comes first and, within each group,
        // blocked devices come last.
        it.logicalCardStatus == LogicalCardStatus.PERSONALIZED || it.logicalCardStatus == LogicalCardStatus.BACKUP_IN_PROGRESS
    }.sortedWith(
        compareBy(
            { it.mediaSerialNumber != calypsoId },//devices with calypsoId should be shown on top
        { it.isBlocked }//Blocked tech should be shown at the end
    ))

/**
 * Extract backup passes and sort by last update date
 */
internal fun List<MediaContent>.extractBackups(): List<MediaContent> =
    filter {
        // Arguments are swapped so the most recently updated backup comes first.
        it.logicalCardStatus == LogicalCardStatus.BACKED_UP && !it.isExpired()
    }.sortedWith { o1, o2 ->
        compareValues(o2.logicalCardStatusUpdateDate, o1.logicalCardStatusUpdateDate)
    }

//An expired pass is a pass where no contract is active or scheduled and status update date is more than 2 months ago
private fun MediaContent.isExpired() : Boolean{
    // With no contracts, any is false, so expiry rests on the update date alone.
    val hasValidContract = contracts.any {
        it.statusValidity == ContractStatusValidity.VALID || it.statusValidity == ContractStatusValidity.FUTURE
    }
    // For example, with no valid or future contract, a pass updated three months ago is expired
    // and one updated a month ago is not.
    return !hasValidContract && logicalCardStatusUpdateDate.add(CalendarType.MONTH, 2) < Date()
}


/*List of media devices to backup when launching a device recovery, excluding:
* - devices neither personalized nor with a backup in progress
* - blocked devices
* - iphones
* - current device
*/
internal fun List<MediaContent>.extractActiveDevices(): List<MediaContent> {
    return filter {
        // && binds tighter than ||, so the negation covers all four exclusions.
        !(it.logicalCardStatus != LogicalCardStatus.PERSONALIZED && it.logicalCardStatus != LogicalCardStatus.BACKUP_IN_PROGRESS ||
            it.isBlocked ||
                it.osType == OsType.Iphone ||
                it.isCurrentDevice())
    }
}

/**
 * List of devices to be able to make a device recovery if needed
 */
internal fun List<MediaContent>.extractDevicesForDeviceRecovery(): List<MediaContent>{
    return filter {
        // Unlike extractActiveDevices, blocked devices are kept here.
        listOf(
            LogicalCardStatus.PERSONALIZED,
            LogicalCardStatus.BACKUP_IN_PROGRESS
        ).contains(it.logicalCardStatus) && it.osType != OsType.Iphone && !it.isCurrentDevice()
    }
}
