/*
 * Groups the notification steps with a nullable current step position.
 */
package app.guiding.notification

data class GuidingNotification(
    val steps: List<NotificationStep>,
    val currentStepPosition: Int?,
)
