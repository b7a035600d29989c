package app.core.result

/** The one-shot event wrapper under the name its callers use; the class is [Event2]. */
typealias Event<T> = Event2<T>
