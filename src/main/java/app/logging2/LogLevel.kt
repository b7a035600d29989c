package app.logging2

/**
 * Logger2 writes a message when its level is at or above the configured one, so the order matters:
 * NONE, the highest, lets nothing through.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
