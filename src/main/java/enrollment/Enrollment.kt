package enrollment

/**
 * The device's push-notification enrollment as the server keeps it (EnrollmentResponse mapped).
 */
data class Enrollment(
    val altetroId: String?,
    val deviceToken: String?,
    val deviceType: String?,
    val status: EnrollmentStatus?,
    val creationDate: String?,
    val lastSeenAt: String?,
)
