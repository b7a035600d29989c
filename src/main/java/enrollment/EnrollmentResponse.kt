package enrollment

import domain.Enrollment
import domain.EnrollmentStatus
import serialization.JsonName

data class EnrollmentResponse(
    @JsonName("altetroId") val altetroId: String? = null,
    @JsonName("deviceToken") val deviceToken: String? = null,
    @JsonName("deviceType") val deviceType: String? = null,
    @JsonName("status") val status: String? = null,
    @JsonName("creationDate") val creationDate: String? = null,
    @JsonName("lastSeenAt") val lastSeenAt: String? = null,
) {
    fun toEnrollment() = Enrollment(
        altetroId = altetroId,
        deviceToken = deviceToken,
        deviceType = deviceType,
        status = status?.let {
            // An unknown status string makes valueOf throw IllegalArgumentException; a null status
            // stays null instead of failing.
            EnrollmentStatus.valueOf(it)
        },
        creationDate = creationDate,
        lastSeenAt = lastSeenAt,
    )
}
