package com.cysafen.sdk.ugap.common.entrypoint

/** The status of a support: the enum EligibilityStatus, named ResultStatus by its callers. */
typealias ResultStatus = EligibilityStatus
