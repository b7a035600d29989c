/*
 * Display model for one history event, built from an activity and its optional contract.
 */
package validation.history

import app.calypso.Contract2
import app.calypso.ISActivity
import com.`is`.android.billetique.nfc.common.extensions.resourceName

data class CylaTroEvent(
    val title: String?,
    val date: String,
    val time: String,
    val pattern: String,
    val code: String?,
    val iconName: String,
) {

    /**
     * A missing date or time falls back to the fixed placeholder values. Title and code stay null
     * when the contract or event is absent. resourceName is still called when descriptionItems is
     * null, so it must accept a nullable receiver.
     */
    constructor(
        pair: Pair<ISActivity, Contract2?>,
        datePattern: String
    ) : this(
        title = pair.second?.descriptionText,
        date = pair.first.eventDate
            ?: "2000-01-01",
        time = pair.first.eventTime
            ?: "12:00",
        pattern = datePattern,
        code = pair.first.event?.eventCode,
        iconName = pair.second?.descriptionItems
            .resourceName()
    )


}
