package com.cysafen.sdk.ugap.common.entrypoint

/** The kind of support the SDK was installed on, reported when an initialisation ends. */
enum class SourceTypeInstall {
    HCE,
    SE,
    UNKNOWN,
}
