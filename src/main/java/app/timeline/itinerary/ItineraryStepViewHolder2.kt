/*
 * Binds a car step row on top of the thermometer layout from ThermometerStepViewHolder. After the
 * base bind it may turn the click area into an external-guidance button. When the
 * sdkGuidanceEnabled resource flag is on, it also shows an action button, the destination
 * subtitle, a duration status and restyled texts. Clicks on the action button are first logged
 * through the tracker and then forwarded to the step click listener.
 */
package app.timeline.itinerary

import analytics.EventTracker
import analytics.FeedbackTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import com.calberio.model.core.data.network.AppNetworkManager
import app.config3.BooleanIds
import formatting.appendTimelineSubtitle
import formatting.formatDuration
import app.resources4.DrawableIds
import app.navigation.step.GuidedStep
import app.params.StringParam
import app.config3.StringIds
import timeline.StepStateHolder
import app.tracking2.EventNames
import app.tracking2.ValueEvent

class ItineraryStepViewHolder2(
    parent: ViewGroup,
) : ThermometerStepViewHolder(parent) {

    override fun getDurationLabel(): String = ""

    fun bindCarStep(
        step: GuidedStep.ExtendedStep.Car,
        timelineStates: StepStateHolder,
        itineraryClickListener: BetaSettingsState.StepClickListener?,
        appNetworkManager: AppNetworkManager,
        sdkTagManager: FeedbackTracker,
    ) {
        super.bindThermometerStep(step, timelineStates, sdkTagManager)

        val context = itemView.context

        val showGuidance = appNetworkManager.network.externalGuidanceModes.contains(step.mode)
        val clickArea = clickArea
        if (clickArea is MaterialButton && showGuidance) {
            clickArea.visibility = View.VISIBLE
            clickArea.text = context.getString(StringIds.openGuidance)
            clickArea.setOnClickListener { onGuidanceButtonClick(itineraryClickListener, step, it) }
            clickArea.setIconResource(DrawableIds.guidanceIcon)
            clickArea.setIconTint(ColorStateList.valueOf(Color.WHITE))
        }

        // The flag is read from resources on every bind. When it is false, none of the views in
        // this block are changed here.
        if (context.resources.getBoolean(BooleanIds.sdkGuidanceEnabled)) {
            actionButton.apply {
                visibility = View.VISIBLE
                text = context.getString(StringIds.openGuidance)
                setOnClickListener { onSdkGuidanceClick(sdkTagManager, itineraryClickListener, step, it) }
            }
            durationText.apply {
                visibility = View.VISIBLE
                text = step.destinationStop.name.appendTimelineSubtitle(durationText.context)
            }
            statusText.apply {
                visibility = View.VISIBLE
                // Durations above zero are formatted into the duration string; zero or a negative
                // value falls back to the no-duration text, so a duration of 0 shows noDuration.
                text = if (step.carStep.duration > 0) context.resources.getString(
                    StringIds.durationFormat,
                    step.carStep.duration.formatDuration(context.resources),
                ) else context.resources.getString(StringIds.noDuration)
            }

            // A transparent step colour leaves the extra text's colour unchanged; any other value
            // is resolved through ColorResolver.
            if (step.carStep.color != Color.TRANSPARENT) {
                extraText.setTextColor(ColorResolver.resolve(context, step.carStep.color))
            }

            stopsText.setTypeface(null, Typeface.NORMAL)
            extraText.setTypeface(null, Typeface.BOLD)
        }

        // Hidden after the flag block on every bind, whatever the flag's value.
        percentageText.visibility = View.GONE
        durationText2.visibility = View.GONE
    }

    companion object {
        private fun onGuidanceButtonClick(
            listener: BetaSettingsState.StepClickListener?,
            step: GuidedStep.ExtendedStep.Car,
            view: View,
        ) {
            listener?.onStepClick(step)
        }

        private fun onSdkGuidanceClick(
            tracker: FeedbackTracker,
            listener: BetaSettingsState.StepClickListener?,
            step: GuidedStep.ExtendedStep.Car,
            view: View,
        ) {
            // Tracking runs before the listener call and happens even when no listener is set.
            tracker.track { trackGuidanceOpened() }
            listener?.onStepClick(step)
        }

        /**
         * Logs one batch value event tagged with the guidance context, then sends the same event
         * name through two separate event creators with empty configuration.
         */
        private fun EventTracker.trackGuidanceOpened() {
            trackBatchValue(ValueEvent.OPEN_EXTERNAL_GUIDANCE) {
                tags(
                    listOf(StringParam(ValueEvent.CONTEXT.value, ValueEvent.GUIDANCE.value)),
                )
            }
            EventNames.RI_OPEN_EXTERNAL_GUIDANCE.let { eventName ->
                createSolrarenEvent(eventName.value) { }
                createMatomoEvent(eventName.value) { }
            }
        }
    }
}
