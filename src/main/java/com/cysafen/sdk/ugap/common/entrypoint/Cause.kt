package com.cysafen.sdk.ugap.common.entrypoint

/** The cause reported with an SDK result: the enum EntryPointCallback, named Cause by its callers. */
typealias Cause = EntryPointCallback
