package com.cysafen.sdk.ugap.common.entrypoint

/** The status of a support: the enum EligibilityStatus, named CardStatus by its callers. */
typealias CardStatus = EligibilityStatus
