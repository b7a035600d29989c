package com.cysafen.sdk.ugap.common.entrypoint

/** The SDK entry points with their default time outs: the enum EntrypointsTimeouts. */
typealias EntryPointType = EntrypointsTimeouts
