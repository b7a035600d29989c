package app.disruptions.model

import app.transit.DisruptionResponse
import app.transit.toDisruption
import app.transit.toLine
import app.util.parseIsoOffset
import domain.DomainLine
import domain.DomainResponse
import logging.Logger2 as Logger

/** Maps one raw line object to its domain form. The line is null when the response has none; disruptions that fail to map are logged and skipped. */
fun TimeSortedLineResponse.toDomainLine(): DomainLine {
    // A response without a line object gives a domain line whose line is null rather than a
    // failure.
    val line = this.line?.let { lineResponse ->
        lineResponse.toLine()
    }

    val safeDisruptions = currentDisruptions
        .mapNotNull { disruption ->
            try {
                disruption.toDisruption()
            } catch (cause: Exception) {
                Logger.logFailure(
                    DisruptionResponse::class.simpleName ?: "Unknown",
                    disruption,
                    Exception(cause)
                )
                null
            }
        }

    return DomainLine(line = line, currentDisruptions = safeDisruptions)
}

/** Maps the full timeSortedLines response to its domain form. Fails when the timestamp is missing; lines and disruptions that fail to map are logged and skipped. */
fun TimeSortedLinesDisruptionsResponse.toDomainResponse(): DomainResponse {
    // A null timestamp throws NullPointerException here, before any line is mapped, and nothing in
    // this function catches it.
    val timestamp = this.timestamp?.parseIsoOffset()!!

    val lines = this.lines
        .mapNotNull { line ->
            try {
                line.toDomainLine()
            } catch (cause: Exception) {
                Logger.logFailure(
                    TimeSortedLineResponse::class.simpleName ?: "Unknown",
                    line,
                    Exception(cause)
                )
                null
            }
        }

    // These top-level disruptions are mapped on their own, apart from those nested under each
    // line.
    val disruptions = this.disruptions
        .mapNotNull { disruption ->
            try {
                disruption.toDisruption()
            } catch (cause: Exception) {
                Logger.logFailure(
                    DisruptionResponse::class.simpleName ?: "Unknown",
                    disruption,
                    Exception(cause)
                )
                null
            }
        }

    return DomainResponse(
        timestamp = timestamp,
        lines = lines,
        disruptions = disruptions
    )
}
