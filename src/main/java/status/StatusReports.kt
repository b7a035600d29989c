package status

import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import app.mobility.status.SupportStatus

/**
 * Entries whose key is not SourceType or whose value is not a StatusReport are dropped, and an empty map
 * gives an empty list.
 */
fun Map<*, *>.toStatusReports(): List<SupportStatus> {
    return this
        .map {
            with(it) {
                when (key) {
                    is SourceType -> {
                        if (value is StatusReport) {
                            // The is checks above guarantee that both casts succeed.
                            StatusReportBuilder(key as SourceType)
                                .withStatusReport(value as StatusReport)
                                .build()
                        } else null
                    }
                    else -> null
                }
            }
        }
        .mapNotNull { it }
        .toList()
}
