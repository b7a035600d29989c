package eligibility

import java.util.Date

/** The window in which an NL subscription may start: the earliest and the latest start date. */
data class NlEligibleDates(
    val minValidityDate: Date,
    val maxValidityDate: Date,
)
