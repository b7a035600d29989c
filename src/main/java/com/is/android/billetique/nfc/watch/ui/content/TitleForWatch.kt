package com.`is`.android.billetique.nfc.watch.ui.content

import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContractUiItem

/** A title of the watch as the screen's previews give it. */
internal data class TitleForWatch(
    val id: Long,
    val label: String,
    val titleRef: String,
    val passengerType: String,
    val zoneString: String?,
    val validationInfo: String?,
    val validationPassed: Boolean,
    val remainingJourneys: Int?,
    val hasPendingCancellation: Boolean,
)

/** A title that counts its journeys is shown with what remains of them, any other one by its date. */
internal fun TitleForWatch.toWatchUiItem(): WatchContractUiItem =
    remainingJourneys?.let { WatchContractUiItem.Quantity(label, zoneString, it) }
        ?: WatchContractUiItem.SingleDate(label, zoneString, null)
