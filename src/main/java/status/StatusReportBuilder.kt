/*
 * Collects a support's status, cause and eligibility from a StatusReport and converts them by name
 * into a SupportStatus for the given source type. The fields start as NOT_INITIALIZED, NO_CAUSE
 * and NOT_ELIGIBLE, so calling build() before withStatusReport reports those defaults.
 */
package status

import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.`is`.android.billetique.nfc.models.supports.toTicketingSupport
import app.mobility.status.SupportStatus

class StatusReportBuilder(sourceType: SourceType) {
    val source = sourceType.toTicketingSupport()
    var status = EligibilityStatus.NOT_INITIALIZED
    var cause = EntryPointCallback.NO_CAUSE
    var eligibility = EligibilityStatus.NOT_ELIGIBLE

    /**
     * Status and eligibility both go through toEligibilityEnum, so both end up as StatusCode
     * values.
     */
    fun build() = SupportStatus(
        supportType = source,
        status = status.toEligibilityEnum(),
        cause = cause.toCauseEnum(),
        eligibility = eligibility.toEligibilityEnum(),
    )
    /**
     * Overwrites all three fields from the report and returns the same builder, so it chains
     * straight into build(); a second call keeps only the last report.
     */
    fun withStatusReport(statusAndCause: StatusReport): StatusReportBuilder {
        this.status = statusAndCause.status
        this.cause = statusAndCause.cause
        this.eligibility = statusAndCause.eli
        return this
    }
}
