/*
 * Holds one validation event ready for display. It is built from an activity and its optional
 * contract, with defaults filling any gaps.
 */
package com.`is`.android.billetique.nfc.models.validations

import com.`is`.android.billetique.nfc.common.extensions.resourceName
import com.`is`.android.billetique.nfc.models.contracts.ISActivity
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract

data class CylaTroEvent(
    val title: String,
    val date: String,
    val time: String,
    val pattern: String,
    val code: String?,
    val iconName: String
) {
    /**
     * A missing contract gives an empty title, and a missing date or time falls back to 2000-01-01
     * and 12:00. The code stays null when the activity has no event.
     */
    constructor(pair: Pair<ISActivity, StifTicketingContract?>, datePattern: String) : this(
        title = pair.second?.title ?: "",
        date = pair.first.eventDate ?: "2000-01-01",
        time = pair.first.eventTime ?: "12:00",
        pattern = datePattern,
        code = pair.first.event?.eventCode,
        iconName = pair.second?.resources.resourceName()
    )
}
