/*
 * Gson-mapped enrollment record in which every field is nullable, so missing JSON keys stay null;
 * toEnrollment copies it into an Enrollment and turns the status text into an EnrollmentStatus.
 */
package enrollment

import com.google.gson.annotations.SerializedName

data class EnrollmentResponse(
    @SerializedName("altetroId") val altetroId: String? = null,
    @SerializedName("deviceToken") val deviceToken: String? = null,
    @SerializedName("deviceType") val deviceType: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("creationDate") val creationDate: String? = null,
    @SerializedName("lastSeenAt") val lastSeenAt: String? = null,
) {
    /**
     * Copies the string fields as they are, and only the status changes type.
     */
    fun toEnrollment() = Enrollment(
        altetroId = altetroId,
        deviceToken = deviceToken,
        deviceType = deviceType,
        status = status?.let {
            // Matches the exact, case-sensitive constant name; text that names no constant throws
            // IllegalArgumentException, while a null status gives null.
            EnrollmentStatus.valueOf(it)
        },
        creationDate = creationDate,
        lastSeenAt = lastSeenAt,
    )
}
