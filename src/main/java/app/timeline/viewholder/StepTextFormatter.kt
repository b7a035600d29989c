/*
 * Builds the styled text for timeline step rows: a bold "hour - location" headline with a greyed
 * ", locality" tail, optionally followed on a new line by wheelchair and realtime icon spans for a
 * stop. The two step entry points both render the headline through buildDepartureSpannable and
 * then add icons from buildPmrText, so the text and the icons come from the same rules. Other
 * helpers turn a duration into text, put a coloured label in front of a subtitle, and hide a
 * TextView whose text is empty. The object keeps no state between calls.
 */
package app.timeline.viewholder

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import com.calberio.instantbase.model.Toggle
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import common.ColorIds
import design.DesignDrawables
import durations.formatDurationText
import spans.createDrawableSpan
import steps.TimelineStepInterface
import app.config3.StringIds
import utils.getColorCompat
import utils.isNotBlank

internal object StepTextFormatter {

    @JvmStatic
    fun formatDuration(duration: Int, res: Resources): String =
        formatDurationText(duration, res).toString()

    @JvmStatic
    fun buildStepText(
        step: TripResultStep,
        showPMRIcons: Boolean,
        context: Context,
        withoutLocality: Boolean = false
    ): CharSequence? {
        // The headline uses the step's toStop name and its arrivalHour, and the icons below come
        // from that same toStop.
        val stepText = buildDepartureText(step, context, withoutLocality)
        val descriptionText = if (showPMRIcons) {
            buildPmrText(step.toStop, context)
        } else {
            null
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing stop or a stop with no icons
        // leaves the headline unchanged; concat keeps the spans of both parts.
        return if (!TextUtils.isEmpty(descriptionText)) {
            TextUtils.concat(stepText, "\n", descriptionText)
        } else {
            stepText
        }
    }

    @JvmStatic
    fun buildStopAccessibilityText(
        step: TripResultStep,
        showPMRIcons: Boolean,
        context: Context,
        withoutLocality: Boolean = false
    ): CharSequence {
        // The step is read through TimelineStepInterface here, and its icons come from
        // effectiveFrom rather than toStop; a null headline becomes "" so the result is never
        // null.
        val stepText = buildTimelineStepText(step, context, withoutLocality)
        return appendPmrText(
            step.effectiveFrom,
            showPMRIcons,
            stepText ?: "",
            context
        )
    }

    @JvmStatic
    fun appendTimelineSubtitle(timelineSubtitle: CharSequence?, context: Context): CharSequence? {
        // A null or empty subtitle yields null rather than a label with nothing after it.
        if (TextUtils.isEmpty(timelineSubtitle)) {
            return null
        }

        val builder = SpannableStringBuilder()

        // Only the label is coloured; the space and the subtitle are appended outside the span and
        // keep the TextView's default colour.
        val colorHighligh = context.getColorCompat(ColorIds.secondaryText)
        val charSequence = ForegroundColorSpan(colorHighligh)
        builder.inSpans(charSequence) {
            append(context.getString(StringIds.timelineSubtitleLabel))
        }

        return builder.append(" ").append(timelineSubtitle)
    }

    @JvmStatic
    fun buildPmrText(stop: Stop?, context: Context): CharSequence? {
        // The result is either the wheelchair icon alone, the realtime icon alone, both separated
        // by a space with wheelchair first, or null when the stop is null or neither applies.
        var wheelchairIcon: SpannableString? = null
        if (stop != null) {
            if (stop.wheelchairAccessibility != null) {
                wheelchairIcon = when (stop.wheelchairAccessibility) {
                    Toggle.YES -> createDrawableSpan(DesignDrawables.wheelchair, context)
                    Toggle.WITH_ASSISTANCE -> createDrawableSpan(DesignDrawables.wheelchairAssistance, context)
                    Toggle.WITH_RESERVATION -> createDrawableSpan(DesignDrawables.wheelchairReservation, context)
                    else -> null
                }
            }

            // The realtime check runs even when no wheelchair icon was made.
            if (stop.isRealtimeAvailable()) {
                val realTimeIcon = createDrawableSpan(DesignDrawables.realtime, context)

                return if (wheelchairIcon == null) {
                    realTimeIcon
                } else {
                    TextUtils.concat(wheelchairIcon, " ", realTimeIcon)
                }
            }
        }

        return wheelchairIcon
    }

    @JvmStatic
    fun buildDepartureText(
        step: TripResultStep,
        context: Context,
        withoutLocality: Boolean
    ): CharSequence? {
        val departureLocationLable = step.toStop.name
        val departureLocality = if (withoutLocality) {
            null
        } else {
            step.toStop.locality
        }

        return buildDepartureSpannable(
            departureHour = step.arrivalHour,
            departureLocation = departureLocationLable,
            departureLocality = departureLocality,
            context = context
        )
    }

    @JvmStatic
    fun buildDepartureSpannable(
        departureHour: String?,
        departureLocation: String?,
        departureLocality: String?,
        context: Context
    ): CharSequence? {
        // Example: hour "10:05" and location "Gare" give "10:05 - Gare", a blank hour gives " -
        // Gare" with a leading separator, and both blank give null even if a locality is present.
        val departureTextBuilder = StringBuilder()

        if (departureHour.isNotBlank()) {
            departureTextBuilder.append(departureHour)
        }
        if (departureLocation.isNotBlank()) {
            departureTextBuilder.append(" - ")
            departureTextBuilder.append(departureLocation)
        }
        if (departureTextBuilder.isEmpty()) {
            return null
        }

        val spannableText = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        // inSpans applies the bold span only over the text appended inside the block.
        spannableText.inSpans(boldSpan) {
            append(departureTextBuilder.toString())
        }

        val colorHighligh = context.resources.getColor(ColorIds.secondaryText)
        val charSequence = ForegroundColorSpan(colorHighligh)
        // A blank locality appends nothing, so this colour span covers an empty range.
        spannableText.inSpans(charSequence) {
            if (departureLocality.isNotBlank()) {
                append(", ")
                append(departureLocality)
            }
        }

        return spannableText
    }

    @JvmStatic
    fun buildTimelineStepText(
        timelineStepInterface: TimelineStepInterface,
        context: Context,
        withoutLocality: Boolean = false
    ): CharSequence? {
        val departureLocationLable = timelineStepInterface.departureLocation
        val departureLocality = if (withoutLocality) {
            null
        } else {
            timelineStepInterface.departureLocality
        }

        return buildDepartureSpannable(
            departureHour = timelineStepInterface.departureHour,
            departureLocation = departureLocationLable,
            departureLocality = departureLocality,
            context = context
        )
    }

    @JvmStatic
    fun hideIfEmpty(textView: TextView) {
        // Hides the view when its text is empty and shows it again otherwise, so it must be called
        // after the text is set.
        textView.isVisible = textView.text.isNotEmpty()
    }


    fun appendPmrText(
        stop: Stop?,
        showPMRIcons: Boolean,
        current: CharSequence,
        context: Context
    ): CharSequence {
        // This follows the same rule as buildStepText, but current is non-null, so the result is
        // never null.
        val pmrText = if (showPMRIcons) {
            buildPmrText(stop, context)
        } else {
            null
        }
        if (!TextUtils.isEmpty(pmrText)) {
            return TextUtils.concat(current, "\n", pmrText)
        }
        return current
    }
}
