package com.calberio.instantbase.model

/**
 * A stop's or line's wheelchair accessibility, read from the server and the schedules database
 * by constant name.
 */
enum class Toggle {
    YES,
    NO,
    PARTIAL,
    WITH_ASSISTANCE,
    WITH_RESERVATION
}
