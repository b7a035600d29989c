package com.calberio.sdk.result

/** The one-shot event wrapper under this package's name; the class is [app.core.result.Event2]. */
typealias Event<T> = app.core.result.Event2<T>
