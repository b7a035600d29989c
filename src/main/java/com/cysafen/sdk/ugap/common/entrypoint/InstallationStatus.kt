package com.cysafen.sdk.ugap.common.entrypoint

/** The installation status stored for a support: the enum EligibilityStatus, named InstallationStatus by its callers. */
typealias InstallationStatus = EligibilityStatus
