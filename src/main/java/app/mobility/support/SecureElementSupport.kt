package app.mobility.support

import app.mobility.state.CauseCode
import app.mobility.state.InitState

/**
 * Wrapper for virtual Card support statuses.
 */
abstract class SecureElementSupport(
    ticketingSupportType: SupportType,
    initStatus: InitState,
    initCause: CauseCode,
    eligibility: InitState,
) : AbstractCardSupport(ticketingSupportType, initStatus, initCause, eligibility)
