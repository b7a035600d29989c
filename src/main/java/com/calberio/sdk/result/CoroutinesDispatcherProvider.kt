package com.calberio.sdk.result

/** The dispatchers holder under this package's name; the class is [app.core.result.CoroutinesDispatcherProvider]. */
typealias CoroutinesDispatcherProvider = app.core.result.CoroutinesDispatcherProvider
