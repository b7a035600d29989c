package logging

/** The app's logger under the name some of its Kotlin callers use; the class is [Logger2]. */
typealias AppLogger = Logger2
