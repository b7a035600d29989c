package com.cysafen.sdk.ugap.common.entrypoint

/** The eligibility/initialisation status of a support: the enum EligibilityStatus, named Status by its callers. */
typealias Status = EligibilityStatus
