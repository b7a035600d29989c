/*
 * Filters messages by a mutable minimum level and passes the rest to a subclass's write.
 */
package app.logging2

abstract class Logger2(var level: LogLevel) {
    fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    fun error(msg: String) = log(LogLevel.ERROR, msg)
    fun info(msg: String) = log(LogLevel.INFO, msg)
    fun warning(msg: String) = log(LogLevel.WARNING, msg)

    fun log(lvl: LogLevel, msg: String) {
        // Relies on LogLevel ordering: with level INFO, info and error are written and debug is
        // dropped.
        if (this.level <= lvl) write(lvl, msg)
    }

    abstract fun write(level: LogLevel, msg: String)
}
