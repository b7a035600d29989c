/*
 * Decides, as soon as an instance is constructed, whether an operation may run for the given
 * source type, and calls exactly one of the two callbacks. It reads the stored card installation
 * status for that source type. SE accepts three initialized statuses, and an external card must
 * also have card content loaded. Any other source type or a storage exception leads to the error
 * callback with an unauthorized-operation failure.
 */
package com.cysafen.sdk.ugap.common.flow.step

import a.CardContentStore
import a.Storage
import a.StorageKey
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.snappydb.SnappydbException

/**
 * Check if SE/cardInstallation is available
 */
class CheckOperationAuthorized(
    sourceType: SourceType,
    success: () -> Unit,
    error: (Failure) -> Unit
) {

    init {

        // Stays false unless a branch proves authorization, so source types without a branch fall
        // through to the error callback.
        var isOk = false
        try {
            when (sourceType) {
                SourceType.SE -> {
                    // NOT_INITIALIZED, passed as the last argument, is not among the accepted
                    // statuses, so getting that value back denies the operation.
                    val installationStatus =  Storage.getObject(
                        SourceType.SE.name,
                        StorageKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                    Status.NOT_INITIALIZED
                    ) as Status
                    isOk = listOf(Status.INITIALIZED_ESE,
                        Status.INITIALIZED_UICC,
                        Status.INITIALIZED_MULTI_INSTANCES).contains(installationStatus)
                }
                SourceType.EXTERNAL_CARD -> {
                    val installationStatus = Storage.getObject(
                        SourceType.EXTERNAL_CARD.name,
                        StorageKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                    Status.NOT_INITIALIZED
                    ) as Status
                    isOk = listOf(Status.INITIALIZED_EXTERNAL_CARD).contains(installationStatus)
                    // Even an initialized external card is refused while CardContentStore holds no
                    // card content.
                    if (!isOk || CardContentStore.calypsoCalypsoCardContent == null) {
                        isOk = false
                    }
                }
                else -> {}
            }

        } catch (exception: SnappydbException) {
            // A storage read failure counts as not authorized instead of being rethrown.
            isOk = false
        }

        if (!isOk) {
            error(Failure.UNAUTHORIZED_OPERATION)
        } else {
            success()
        }
    }
}
