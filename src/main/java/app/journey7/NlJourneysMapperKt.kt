/*
 * Converts a whole journeys response into Journey models. For each journey it looks up the ceiling
 * on the same calendar day and the incomplete-journey info with the same reference. It then sorts
 * the travels and hands all three to toJourneyModel. A journey that fails to convert is logged and
 * dropped.
 */
package app.journey7

import app.incompletejourneys.IncompleteJourneysInfo
import app.journey6.Journey
import logging.Logger2
import app.util.formatWithPattern
import app.util.parseDate

fun NlJourneysResponse.toJourneyModels(incompleteJourneysInfosList: List<IncompleteJourneysInfo>?): List<Journey> {
    return journeys.mapNotNull {
        try {
            // On match le prix plafond avec le journey en se basant sur la date  de début
            val journeyDate = it.beginDate?.let { beginDate -> beginDate.parseDate("yyyy-MM-dd'T'HH:mm:ss") }
            val formattedOutstandingsCeilingsBeginDate =
                journeyDate?.let { it1 -> it1.formatWithPattern("dd/MM/yyyy") }
            // Only day, month and year are compared, so the first ceiling on that day wins. A
            // journey with no begin date matches the first ceiling that also has none, because
            // null equals null.
            val outstandingsCeilings = ceilings.firstOrNull {
                val formattedCeilingDate =
                    it.beginDate?.let { beginDate -> beginDate.parseDate("yyyy-MM-dd'T'HH:mm:ss") }
                        ?.let { it1 -> it1.formatWithPattern("dd/MM/yyyy") }
                formattedCeilingDate == formattedOutstandingsCeilingsBeginDate
            }
            // A null list or no matching reference yields null, which makes toJourneyModel return
            // a complete journey.
            val incompleteJourneysInfos = incompleteJourneysInfosList?.firstOrNull() { infos ->
                infos.reference == it.reference
            }
            // compareBy puts travels with a null date first. Because sortedWith is stable,
            // reversing first leaves travels with equal dates in reverse response order.
            val sortedTravels =
                it.travels.reversed().sortedWith(
                    compareBy(
                        { it.beginDate?.let { beginDate -> beginDate.parseDate("yyyy-MM-dd'T'HH:mm:ss") } },
                        { it.endDate?.let { endDate -> endDate.parseDate("yyyy-MM-dd'T'HH:mm:ss") } })
                )

            it.copy(travels = sortedTravels)
                .toJourneyModel(
                    outstandingsCeilings,
                    incompleteJourneysInfos,
                    null
                )
        } catch (exception: Exception) {
            // Any exception is logged here with the raw journey, including the null assertions and
            // parse failures in toJourneyModel. Returning null lets mapNotNull skip that journey.
            Logger2.logError(
                name = NlJourneyResponse::class.simpleName ?: "Unknown",
                data = it,
                exception = Exception(exception)
            )
            null
        }
    }
}
