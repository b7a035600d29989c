package enrollment

/**
 * Whether the server sends push notifications to the enrolled device; read with valueOf from the
 * enrollment answer's status.
 */
enum class EnrollmentStatus {
    ENABLED,
    DISABLED,
}
