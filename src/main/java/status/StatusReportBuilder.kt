package status

import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import mapping.toSupportType
import support.SupportStatus

/**
 * The fields start from defaults, so build() still produces a SupportStatus if withStatusReport is
 * never called.
 */
class StatusReportBuilder(sourceType: a0_2) {
    val source = sourceType.toSupportType()
    var status = c0_2.NOT_INITIALIZED
    var cause = a_2.NO_CAUSE
    var eligibility = c0_2.NOT_ELIGIBLE

    /**
     * Status and eligibility both go through toEligibilityEnum, so both end up as InitState
     * values.
     */
    fun build() = SupportStatus(
        source = source,
        status = status.toEligibilityEnum(),
        cause = cause.toCauseEnum(),
        eligibility = eligibility.toEligibilityEnum(),
    )
    /**
     * This overwrites all three fields at once and returns this for chaining.
     */
    fun withStatusReport(statusAndCause: StatusReport): StatusReportBuilder {
        this.status = statusAndCause.status
        this.cause = statusAndCause.cause
        this.eligibility = statusAndCause.eli
        return this
    }
}
