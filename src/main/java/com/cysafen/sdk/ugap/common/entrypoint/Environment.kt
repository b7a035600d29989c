package com.cysafen.sdk.ugap.common.entrypoint

/** The SDK backend environment: the enum Environment2, named Environment by its callers. */
typealias Environment = Environment2
