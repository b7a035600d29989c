package com.cysafen.sdk.ugap.common.entrypoint

import app.calypso.SupportContent
import app.mobility.status.SupportStatus
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import app.offer.Offer

/**
 * The success of one app.applet.CardReader request, one subtype per request, carrying what the SDK
 * answered.
 */
sealed class EntryPointStatus {
    /** The SDK is ready: its readiness listener answered OK. */
    object Setup : EntryPointStatus()

    /** The HCE notification listener is registered. */
    object ListenerSet : EntryPointStatus()

    data class StatusRetrieved(val supportStatuses: List<SupportStatus>) : EntryPointStatus()

    data class Initialised(val supportStatuses: List<SupportStatus>) : EntryPointStatus()

    data class CardId(val cardId: String) : EntryPointStatus()

    data class CardRead(val supportContent: SupportContent) : EntryPointStatus()

    data class Finish(val info: Info) : EntryPointStatus()

    /** The offers the SDK listed, as the app's offers (toArticles). */
    data class Offers(val offers: List<Offer>) : EntryPointStatus()

    /** operations is null when the SDK answered without a pending operation. */
    data class PendingOperationRetrieved(val operations: RetrievePendingOperationsResponse?) : EntryPointStatus()

    data class OperationWritten(val operations: OperationDetails) : EntryPointStatus()

    object Refunded : EntryPointStatus()

    data class Dumped(val cardDump: CardDump) : EntryPointStatus()

    object AppletSet : EntryPointStatus()
}
