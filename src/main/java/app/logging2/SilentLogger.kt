/*
 * Logger whose write discards everything, whatever level is passed.
 */
package app.logging2

class SilentLogger : Logger2(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) = Unit
}
