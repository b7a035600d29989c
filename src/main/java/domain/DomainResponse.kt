package domain

import app.line3.Disruption
import java.util.Date

/** The disruptions of some lines: when the server answered, each line with its current disruptions, and all the disruptions. */
data class DomainResponse(
    val timestamp: Date,
    val lines: List<DomainLine>,
    val disruptions: List<Disruption>,
)
