/*
 * Turns a list of GuidedStep values into NotificationStep entries for a guiding notification, and
 * formats the departure line shown with them. toNotificationSteps walks the list with each step's
 * neighbours, and the kinds of the previous and next step decide whether a step is skipped,
 * emitted once, or split into a transfer entry plus a transit entry. Private helpers fill each
 * field: titles and instructions from string resources, icons as bitmaps (line icons, mode icons,
 * or a default icon drawn on a rounded background by createRoundedBitmap), a distance label and a
 * duration in minutes. Line icon loading suspends, so toNotificationSteps must run inside a
 * coroutine.
 */
package app.guiding.notification

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.actions.StepPosition
import app.config3.DrawableIds
import app.journey.data.JourneyContext
import app.journey.data.JourneyScheduleKey
import app.line3.TransportMode
import app.marker.getModeBorderedDrawable
import app.marker.getModeName
import app.navigation.step.GuidedStep
import app.resources4.DimenIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.time.DurationFormatter
import app.trip.step.modeLabel
import app.units.dpToPx
import app.util.drawableToBitmap
import app.util.formatTime
import app.util.getDrawable
import app.util.isNotBlank
import app.util.loadDrawable
import app.util.parseColorOrDefault
import app.util.toBitmapOrNull
import com.calberio.core.util.DistanceFormatter
import com.calberio.core.util.LineIconLoader
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Builds one text listing the entries of pellaBex, separated by commas. With realtime data each
 * entry shows the time left from now; without it, a theoretical-departures prefix is written once
 * and each entry shows its clock time. A platform, when present, follows its entry in parentheses.
 */
fun NotificationStep.buildDepartureText(hasRealtime: Boolean, resources: Resources): AnnotatedString = buildAnnotatedString {
    if (!hasRealtime) {
        append(resources.getString(StringIds2.guiding_theoretical_departures))
        append(" ")
    }
    pellaBex.forEach { departure ->
        if (hasRealtime) {
            // Milliseconds until departure become whole seconds, and integer division truncates: a
            // departure 90 500 ms ahead gives 90 s.
            val departureTimeInSeconds = (departure.date.time - Date().time) / 1000
            // A departure already in the past would give a negative count, so it is clamped to 0
            // before formatting.
            val departureTimeInSecondsPositive = departureTimeInSeconds.coerceAtLeast(0)
            append(
                DurationFormatter.format(
                    departureTimeInSecondsPositive,
                    resources,
                    DurationFormatter.Precision.Minute
                )
            )
        } else {
            append(departure.date.formatTime())
        }
        departure.platform?.let {
            append(" ")
            val departOnTime = resources.getString(StringIds2.guiding_departure_platform)
            append("($departOnTime $it)")
        }
        // The comma is left out after the final entry; the check compares by equality with
        // pellaBex.last(), not by index.
        if (departure != pellaBex.last()) {
            append(", ")
        }
    }
}

/**
 * Returns the arrivalHour text of the given step's inner step, or null when the step, the value or
 * its text is missing or blank. Callers pass the journey's last step, so every entry of one list
 * gets the same value.
 */
private fun getLastStepPlatform(lastStep: GuidedStep?): String? {
    return lastStep?.step?.arrivalHour?.let {
        if (it.isNotBlank()) it else null
    }
}

/**
 * Formats the step's distance in the non-medium style and turns a blank result into null, so an
 * empty label is never shown.
 */
private fun getStepPlatformLabel(context: Context, step: GuidedStep): String? {
    val distanceLabel = DistanceFormatter.format(
        context = context,
        distance = step.step.distance,
        useMedium = false
    )
    return distanceLabel.takeIf { it.isNotBlank() }
}

/**
 * Only Walk and PtStep get a small mode icon; every other step kind gives null, and the bitmap
 * conversion can also give null.
 */
private fun GuidedStep.getStepIcon(context: Context): Bitmap? {
    val drawable = when (this) {
        is GuidedStep.Walk -> {
            getDrawable(context, BikeResIds.ic_walk)
        }

        is GuidedStep.PtStep -> {
            getDrawable(context, DrawableIds.ic_public_transport)
        }

        else -> {
            null
        }
    }

    return drawable?.toBitmapOrNull()
}

private suspend fun getNotificationIconBitmap(context: Context, step: GuidedStep): Bitmap? {
    // Branches are tested in order, so an Endpoint or PtStep always gets its line icon, even when
    // its mode2 is WALK.
    return when {
        step is GuidedStep.Endpoint || step is GuidedStep.PtStep -> {
            // An Endpoint holds its line on its inner step while a PtStep exposes it directly,
            // hence the two lookups.
            val transportLine = if (step is GuidedStep.Endpoint) {
                step.step.line
            } else {
                (step as GuidedStep.PtStep).line
            }

            // This is the suspending call; line colors that fail to parse fall back to white, and
            // a null drawable from the loader yields a null icon.
            val lineIconDrawable = LineIconLoader.getInstance().loadLineIconDrawable(
                context,
                transportLine.getId(),
                transportLine.icon,
                transportLine.darkIcon,
                parseColorOrDefault(transportLine.color, android.graphics.Color.WHITE),
                parseColorOrDefault(transportLine.textColor, android.graphics.Color.WHITE),
                transportLine.sname
            )
            lineIconDrawable?.let { drawableToBitmap(it) }
        }

        // ViaDirection steps always use the default icon on its rounded background.
        step is GuidedStep.ViaDirection -> getDefaultStepIcon(context)

        step.mode2 == TransportMode.WALK -> {
            val drawable = loadDrawable(context, BikeResIds.ic_walk)
            val size = context.resources.getDimension(DimenIds.notification_icon_size).toInt()
            // Width-to-height ratio of the walk icon, used to centre it horizontally in a square;
            // with no drawable the ratio is 1 and no inset is applied.
            val iconRatio = if (drawable != null) {
                drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
            } else {
                1f
            }
            // Inset on each side, e.g. size 48 px and ratio 0.5 give (48 - 24) / 2 = 12 px,
            // leaving a 24 px wide icon in the middle.
            val padding = ((size - iconRatio * size) / 2).toInt()
            // The single layer is inset on the left and right only, and the whole drawable is
            // sized to the square before createRoundedBitmap draws it.
            val layerDrawable = LayerDrawable(arrayOf(drawable)).apply {
                setLayerInset(0, padding, 0, padding, 0)
                setBounds(0, 0, size, size)
            }
            layerDrawable.createRoundedBitmap(context)
        }

        else -> {
            // Gestion générique pour les autres types de transport
            getModeBorderedDrawable(step.mode2, context)?.toBitmapOrNull()
        }
    }
}

/**
 * Returns the instruction line, or null when none applies. A ViaDirection describes itself, a Walk
 * looks ahead at the next step, a PtStep uses its distance and destination label, and all other
 * kinds give null.
 */
private fun getStepInstruction(
    context: Context,
    step: GuidedStep,
    nextStep: GuidedStep?,
    isLastStep: Boolean,
): String? {
    return when (step) {

        is GuidedStep.ViaDirection -> {
            // The first fragment says whether the via is at the start or gives its code; a missing
            // via code is passed as an empty string.
            val stepInstruction = if (step.isAtStart) {
                context.getString(StringIds2.guiding_instruction_via_start)
            } else {
                context.getString(
                    StringIds2.guiding_instruction_via_code,
                    step.walkStep.via?.code?.toString() ?: ""
                )
            }

            // Both fragments go into the same via template together with the via name.
            context.getString(
                StringIds2.guiding_instruction_via,
                stepInstruction,
                step.walkStep.via.name
            )
        }

        is GuidedStep.Walk -> {
            // A walk that leads into a ViaDirection announces that via; otherwise only the final
            // walk gets a reach instruction and intermediate walks get none.
            when (nextStep) {
                is GuidedStep.ViaDirection -> {
                    val nextStepInstruction = if (nextStep.isAtStart) {
                        context.getString(StringIds2.guiding_instruction_next_via_start)
                    } else {
                        context.getString(
                            StringIds2.guiding_instruction_next_via_code,
                            nextStep.walkStep.via?.code?.toString() ?: ""
                        )
                    }
                    context.getString(
                        StringIds2.guiding_instruction_via,
                        nextStepInstruction,
                        nextStep.walkStep.via.name
                    )
                }

                else -> if (isLastStep) {
                    context.getString(
                        StringIds2.guiding_instruction_reach,
                        step.step.toStop.name
                    )
                } else {
                    null
                }
            }
        }

        is GuidedStep.PtStep -> {
            context.getString(
                StringIds2.guiding_instruction_walk_to,
                step.step.getDistanceText(context),
                step.step.toStop.label
            )
        }

        else -> {
            null
        }
    }
}

/**
 * Always returns a string. Transit steps combine the mode name and short line name with the
 * destination; an Endpoint prefers its line display name and falls back to the mode label.
 */
internal fun getStepTitle(
    context: Context,
    step: GuidedStep,
    isLastStep: Boolean,
): String = with(context) {
    val resources = context.resources
    when (step) {
        is GuidedStep.PtStep -> {
            context.getString(
                StringIds2.guiding_title_with_destination,
                getModeName(step.mode2, resources) + " " + step.line.sname,
                step.ptStep.toName
            )
        }

        is GuidedStep.ViaDirection -> {
            context.getString(StringIds2.guiding_title_towards, step.walkStep.destination.name)
        }

        is GuidedStep.Endpoint -> {
            step.step.line.displayName ?: step.step.modeLabel(resources)
        }

        is GuidedStep.BasicStep, is GuidedStep.ExtendedStep, is GuidedStep.FreeFloatingStep, is GuidedStep.Walk -> {
            // These plain step kinds use the last-step template at the end of the journey and name
            // their destination stop everywhere else.
            if (isLastStep) {
                context.getString(StringIds2.guiding_title_last, step.step.modeLabel(resources))
            } else {
                context.getString(
                    StringIds2.guiding_title_with_destination,
                    step.step.modeLabel(resources),
                    step.step.toStop.name
                )
            }
        }

        else -> {
            // Any other step kind is titled with its mode label alone.
            step.step.modeLabel(resources)
        }
    }
}

/**
 * Converts the duration from seconds to whole minutes, truncating: 150 s gives 2.
 */
private fun getStepMinutes(step: GuidedStep): Int {
    return step.step.duration.toDuration(DurationUnit.SECONDS)
        .toInt(DurationUnit.MINUTES)
}

// Default step icon drawn on a rounded background
internal fun getDefaultStepIcon(context: Context): Bitmap {
    // Wrapping the icon in a one-layer LayerDrawable lets createRoundedBitmap add the background
    // and the 4 dp inset.
    return LayerDrawable(arrayOf(getDrawable(context, DrawableIds.ic_guiding_step)))
        .let { it.createRoundedBitmap(context) }
}

/**
 * Output keeps the input order, but one input step can give zero, one or two entries, so output
 * indexes need not match input indexes; isFirstStep and isLastStep always refer to the input
 * position.
 */
internal suspend fun List<GuidedStep>.toNotificationSteps(context: Context): List<NotificationStep> {
    val list = mutableListOf<NotificationStep>()

    this.forEachIndexed { index, step ->

        val previousStep = this.getOrNull(index - 1)
        // getOrNull gives null past either end, so conditions that need a neighbour of a given
        // kind never match on the first or last step.
        val nextStep = this.getOrNull(index + 1)
        val isLastStep = index == this.lastIndex
        val isFirstStep = index == 0

        // Order matters: the ViaDirection case with neighbours must come before the bare
        // ViaDirection branch, and the walk-between-transit case before the generic branch.
        when {
            // A ViaDirection between a PtStep and a Walk is the only ViaDirection that yields an
            // entry, and it carries no distance or duration.
            step is GuidedStep.ViaDirection && previousStep is GuidedStep.PtStep && nextStep is GuidedStep.Walk -> {
                val instruction = getStepInstruction(context, step, nextStep, isLastStep)
                list.addAll(
                    listOf(
                        NotificationStep(
                            icon = getNotificationIconBitmap(context, step),
                            title = getStepTitle(context, step, isLastStep),
                            instruction = instruction,
                            distance = null,
                            durationIcon = null,
                            durationInMinute = null,
                            arrivalTime = getLastStepPlatform(this.lastOrNull()),
                            isFirstStep = isFirstStep,
                            isLastStep = isLastStep
                        )
                    )
                )
            }

            // Other via steps produce no notification step
            step is GuidedStep.Via -> {
            }

            // Every other ViaDirection step yields nothing.
            step is GuidedStep.ViaDirection -> {
            }

            // A walk between two transit steps becomes two entries: a transfer entry, then an
            // entry for the next PtStep that carries the walk's distance, icon and minutes. That
            // PtStep is still handled again on its own iteration.
            step is GuidedStep.Walk && previousStep is GuidedStep.PtStep && nextStep is GuidedStep.PtStep -> {
                val walkStepIcon = getDefaultStepIcon(context)
                // The transfer title names the previous transit step's infoStep.
                val walkStepTitle = context.getString(
                    StringIds2.guiding_title_towards,
                    previousStep.infoStep.name
                )
                val instructionWalk = context.getString(StringIds2.guiding_instruction_transfer)
                // This entry is never marked last, because the transit entry added in the same
                // branch always follows it.
                val walkNotificationStep = NotificationStep(
                    icon = walkStepIcon,
                    title = walkStepTitle,
                    instruction = instructionWalk,
                    distance = null,
                    durationIcon = null,
                    durationInMinute = null,
                    arrivalTime = getLastStepPlatform(this.lastOrNull()),
                    isFirstStep = isFirstStep,
                    isLastStep = false
                )

                // The second entry's icon, title and direction come from the next PtStep, not from
                // the walk.
                val ptStepIcon = getNotificationIconBitmap(context, nextStep)
                val ptStepTitle = context.getString(
                    StringIds2.guiding_title_line,
                    getModeName(nextStep.mode2, context.resources), nextStep.line.sname
                )
                val ptStepInstruction = context.getString(
                    StringIds2.guiding_instruction_direction,
                    nextStep.ptStep.toName
                )
                val ptNotificationStep = NotificationStep(
                    icon = ptStepIcon,
                    title = ptStepTitle,
                    instruction = ptStepInstruction,
                    distance = getStepPlatformLabel(context, step),
                    durationIcon = step.getStepIcon(context),
                    durationInMinute = getStepMinutes(step),
                    arrivalTime = getLastStepPlatform(this.lastOrNull()),
                    isFirstStep = isFirstStep,
                    isLastStep = isLastStep
                )
                list.addAll(listOf(walkNotificationStep, ptNotificationStep))
            }

            // Departure steps get a schedule key and boarding positions, but no instruction,
            // duration icon or minutes.
            step is GuidedStep.PtStep.Departure -> {
                // The key is built from the ptStep's stops, cost, boarding time and line, with two
                // arguments null and the NOTIFICATION context.
                val scheduleKey = JourneyScheduleKey(
                    step.ptStep.type,
                    step.ptStep.boardingStop.code,
                    step.ptStep.cost,
                    step.ptStep.alightingStop.code,
                    step.ptStep.boardingTime,
                    step.ptStep.line.getId(),
                    step.ptStep.fromName,
                    step.ptStep.toName,
                    step.ptStep.bookAndRide,
                    null,
                    null,
                    JourneyContext.NOTIFICATION
                )
                list.addAll(
                    listOf(
                        NotificationStep(
                            icon = getNotificationIconBitmap(context, step),
                            title = getStepTitle(context, step, isLastStep),
                            instruction = null,
                            distance = getStepPlatformLabel(context, step),
                            durationIcon = null,
                            durationInMinute = null,
                            arrivalTime = getLastStepPlatform(this.lastOrNull()),
                            isFirstStep = isFirstStep,
                            isLastStep = isLastStep,
                            journeyScheduleKey = scheduleKey,
                            positioning = step.ptStep.positions.mapNotNull {
                                // Values that StepPosition.fromValue maps to null are dropped from
                                // the positions.
                                StepPosition.fromValue(it)
                            }
                        )
                    )
                )
            }

            else -> {
                // Every remaining step kind yields one entry with all fields computed from the
                // step and its next neighbour.
                val stepIcon = getNotificationIconBitmap(context, step)
                val instruction = getStepInstruction(context, step, nextStep, isLastStep)

                list.addAll(
                    listOf(
                        NotificationStep(
                            icon = stepIcon,
                            title = getStepTitle(context, step, isLastStep),
                            instruction = instruction,
                            distance = getStepPlatformLabel(context, step),
                            durationIcon = step.getStepIcon(context),
                            durationInMinute = getStepMinutes(step),
                            arrivalTime = getLastStepPlatform(this.lastOrNull()),
                            isFirstStep = isFirstStep,
                            isLastStep = isLastStep
                        )
                    )
                )
            }
        }
    }

    return list
}

/**
 * Draws the receiver over a rounded rectangle into a new square bitmap of notification_icon_size.
 * Placing the receiver as layer 1 and setting the outer bounds also resizes the receiver, so
 * earlier bounds on it are replaced.
 */
private fun LayerDrawable.createRoundedBitmap(context: Context): Bitmap {
    // Define the corner radius
    val cornerRadius = dpToPx(6.dp, context.resources).toFloat()

    // Create a rounded rectangle shape
    val radii = floatArrayOf(
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius
    )
    // Eight equal radii (an x and a y for each corner) with no inset or inner shape give a filled
    // rectangle with uniform 6 dp corners.
    val roundedRect = RoundRectShape(radii, null, null)

    // Create a drawable using the rounded shape
    val shapeDrawable = ShapeDrawable(roundedRect).apply {
        // If parsing the background color throws, the background falls back to white.
        this.paint.color = runCatching { Color.parseColor("#F0F0F0") }.getOrDefault(Color.WHITE)
    }

    val size = context.resources.getDimension(DimenIds.notification_icon_size).toInt()

    // Create a bitmap with the specified dimensions
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    // The canvas matches the bitmap, so bounds taken from the canvas fill the whole square.
    val canvas = Canvas(bitmap)

    // Create a layered drawable: shape + original drawable
    val finalDrawable = LayerDrawable(arrayOf(shapeDrawable, this)).apply {

        // The icon is inset by 4 dp on every side; at a density of 3, a 48 px square leaves 48 - 2
        // × 12 = 24 px for the icon.
        val padding = dpToPx(4.dp, context.resources)
        setLayerInset(
            1,
            padding,
            padding,
            padding,
            padding
        ) // Add padding to the original drawable(1 stands for index of icon inside LayerDrawable)
        setBounds(
            0,
            0,
            canvas.width,
            canvas.height
        ) // Set the bounds for the entire layered drawable

    }

    // Draw the layered drawable on the canvas
    finalDrawable.draw(canvas)
    // A new bitmap is created on every call and handed to the caller.
    return bitmap
}
