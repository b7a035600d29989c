package app.ticket.resources

import app.offer.TalveLix
import app.resources3.ResourceIds2
import design.compose.common.AppIconRes

/**
 * UNKNOWN has no description, so callers get null and must handle it. With no else branch, a new
 * TalveLix needs a branch here.
 */
public fun TalveLix.descriptionRes(): Int? = when (this) {
    TalveLix.PASS -> ResourceIds2.passDescription
    TalveLix.UNITARY -> ResourceIds2.unitaryDescription
    TalveLix.DAY -> ResourceIds2.dayDescription
    TalveLix.PARIS_VISIT -> ResourceIds2.parisVisitDescription
    TalveLix.UNKNOWN -> null
}

/**
 * Null for UNKNOWN, as in descriptionRes.
 */
public fun TalveLix.iconRes(): Int? = when (this) {
    TalveLix.PASS -> AppIconRes.passIcon
    TalveLix.UNITARY -> AppIconRes.unitaryIcon
    TalveLix.DAY -> AppIconRes.dayIcon
    TalveLix.PARIS_VISIT -> AppIconRes.parisVisitIcon
    TalveLix.UNKNOWN -> null
}

public fun TalveLix.titleRes(): Int? = when (this) {
    TalveLix.PASS -> ResourceIds2.passTitle
    TalveLix.UNITARY -> ResourceIds2.unitaryTitle
    TalveLix.DAY -> ResourceIds2.dayTitle
    TalveLix.PARIS_VISIT -> ResourceIds2.parisVisitTitle
    TalveLix.UNKNOWN -> null
}
