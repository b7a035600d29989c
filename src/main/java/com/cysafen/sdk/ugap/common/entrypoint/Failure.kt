package com.cysafen.sdk.ugap.common.entrypoint

/** The result code of an SDK operation: the enum EntryPoint, named Failure by its callers. */
typealias Failure = EntryPoint
