package com.cysafen.sdk.ugap.common.entrypoint

/** The status of a support: the enum EligibilityStatus, named EntryStatus by its callers. */
typealias EntryStatus = EligibilityStatus
