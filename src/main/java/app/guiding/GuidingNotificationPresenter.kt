/*
 * Shows the guidance foreground notification for the guiding service. notifyGuidance does nothing
 * without a current guidance. Otherwise it builds an intent that reopens the app on the guidance
 * deep link, then builds either the step notification or the arrived notification and starts the
 * service in the foreground with it. Building the step notification writes the chosen step
 * position back to the repository, so the next previous or next command moves on from there.
 */
package app.guiding

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.guiding.data.GuidingRepository
import app.guiding.notification.GuidingNotifier
import app.integration.DeepLinkHandler
import app.service.guidance.GuidanceNotifier
import transit.schedule.Departure

class GuidingNotificationPresenter(
    private val guidingRepository: GuidingRepository,
    private val guidingNotifHelper: GuidingNotifier,
    private val mainActivityClass: Class<out Activity>
) : GuidanceNotifier {

    override fun notifyGuidance(
        guidingService: Service,
        command: String,
        showV2Notification: Boolean,
        isCalvaDex: Boolean,
        pellaBex: List<Departure>
    ) {
        guidingRepository.currentGuidance() ?: return
        val resumingIntent = createContentIntent(guidingService, isCalvaDex)

        val notification = if (showV2Notification) {
            buildV2Notification(guidingService, command, resumingIntent, pellaBex)
        } else {
            guidingNotifHelper.buildArrivedNotification(resumingIntent)
        }
        // When no notification could be built, startForeground is not called.
        notification?.let {
            guidingService.startForeground(55, it)
        }
    }

    private fun buildDeepLinkUri2(): Uri =
        DeepLinkHandler.buildDeepLinkUri(mapOf("featureName" to "journeyRoadmapGuidance"))

    private fun createContentIntent(context: Context, isCalvaDex: Boolean): PendingIntent {
        // This is the app's launcher intent, or an explicit intent for mainActivityClass when the
        // package has none.
        val resumingIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName.toString())
                ?: Intent(context, mainActivityClass)

        resumingIntent.data = buildDeepLinkUri2()
        resumingIntent.putExtra("isWalkingGuidance", isCalvaDex)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call refresh the extras of the same
        // PendingIntent.
        return PendingIntent.getActivity(
            context,
            0,
            resumingIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun buildV2Notification(
        context: Context,
        command: String,
        resumingIntent: PendingIntent,
        pellaBex: List<Departure>
    ): Notification? {
        var notification: Notification? = null
        val guidingNotification = guidingRepository.currentNotification()
        if (guidingNotification != null) {
            val steps = guidingNotification.steps
            val currentStepPosition = guidingNotification.currentStepPosition ?: 0
            // Any other command resets the notification to the first step.
            val stepIndex = when (command) {
                "COMMAND_NOTIF_PREVIOUS" -> currentStepPosition - 1
                "COMMAND_NOTIF_NEXT" -> currentStepPosition + 1
                "COMMAND_NOTIF_NEXT_DEPARTURES" -> currentStepPosition
                else -> 0
            }
            // The index is clamped to the steps. Example: PREVIOUS at position 0 gives -1, which
            // becomes 0. NEXT at position 2 of 3 steps gives 3, which becomes 2. With no steps the
            // range is 0..0 and getOrNull below returns null.
            val realPosition =
                stepIndex.coerceIn(
                    0,
                    steps.lastIndex.coerceAtLeast(0)
                )
            val actualStep = steps.getOrNull(realPosition)
            if (actualStep != null) {
                // Only the next-departures command replaces the step's departures with the ones
                // passed in.
                val step = if (command == "COMMAND_NOTIF_NEXT_DEPARTURES") {
                    actualStep.copy(pellaBex = pellaBex)
                } else {
                    actualStep
                }
                notification = guidingNotifHelper.buildNotification(
                    context,
                    step,
                    resumingIntent
                )
                // The position is saved only when a step was found, so an empty step list leaves
                // it unchanged.
                guidingRepository.setCurrentStepPosition(realPosition)
            }
            return notification
        } else {
            return null
        }
    }
}
