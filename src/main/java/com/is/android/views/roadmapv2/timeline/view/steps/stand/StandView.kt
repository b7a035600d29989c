/*
 * Renders one stand step of a trip timeline and lets the user open its booking page. The child
 * views are looked up once at construction, and `bind` can then be called repeatedly on the same
 * instance. Each `bind` shows one of three states: the availability section (with an optional
 * prediction section), the capacity section, or nothing at all. Separately, it shows the booking
 * button when the stand has a booking URL. A click on that button hands the URL to whatever app
 * handles an `ACTION_VIEW` intent.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calberio.instantbase.model.trip.results.step.TimelineStandInterface
import strings.StringResources
import units.ActivityUtils
import logging.AppLogger
import views.IdResources
import views.LayoutResources

internal class StandView : LinearLayout {

    private lateinit var disponibilityLayout: View
    private lateinit var predictionLayout: View
    private lateinit var capacityLayout: View

    private lateinit var textDisponibilityValue: TextView
    private lateinit var textDisponibilityDescription: TextView
    private lateinit var textDisponibilityTime: TextView

    private lateinit var textPredictionValue: TextView
    private lateinit var textPredictionDescription: TextView
    private lateinit var textPredictionTime: TextView

    private lateinit var textCapacityValue: TextView
    private lateinit var textCapacityDescription: TextView

    private lateinit var buttonBookNow: Button

    /**
     * The only constructor takes an `AttributeSet`, so the view is built from an XML layout rather
     * than created directly in code.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Inflating with `this` as root attaches the layout's children directly to this
        // `LinearLayout`, so it must run before the `findViewById` lookups below.
        inflate(context, LayoutResources.view_stand, this)

        // Density-independent values are converted to pixels and truncated. For example, at
        // density 2.0 this gives 32px horizontally and 24px vertically.
        val paddingh = ActivityUtils.dpToPx(16f, context).toInt()
        val paddingv = ActivityUtils.dpToPx(12f, context).toInt()
        setPadding(paddingh, paddingv, paddingh, paddingv)

        orientation = VERTICAL

        // With clipping turned off, children can draw into the padding area without being cut off.
        clipToPadding = false
        clipChildren = false

        disponibilityLayout = findViewById(IdResources.disponibility_layout)
        predictionLayout = findViewById(IdResources.prediction_layout)
        capacityLayout = findViewById(IdResources.capacity_layout)

        textDisponibilityValue = findViewById(IdResources.text_disponibility_value)
        textDisponibilityDescription = findViewById(IdResources.text_disponibility_description)
        textDisponibilityTime = findViewById(IdResources.text_disponibility_time)

        textPredictionValue = findViewById(IdResources.text_prediction_value)
        textPredictionDescription = findViewById(IdResources.text_prediction_description)
        textPredictionTime = findViewById(IdResources.text_prediction_time)

        textCapacityValue = findViewById(IdResources.text_capacity_value)
        textCapacityDescription = findViewById(IdResources.text_capacity_description)

        buttonBookNow = findViewById(IdResources.button_book_now)
    }

    fun bind(timelineStand: TimelineStandInterface?) {
        // A null stand is only logged as non-fatal. Returning early leaves every section as the
        // previous `bind` left it.
        if (timelineStand == null) {
            AppLogger.logNonFatal(Exception("timelineStandInterface is null"))
            return
        }
        // Restores the root visibility, which a previous free-floating bind may have set to
        // `GONE`.
        visibility = VISIBLE
        // Set Availibility + prediction
        if (timelineStand.hasAvailability()) {
            // A single color from the stand tints both the availability and the prediction
            // numbers.
            val numberColor = timelineStand.getAvailabilityColor(context)
            disponibilityLayout.visibility = VISIBLE
            textDisponibilityValue.setTextColor(numberColor)
            textDisponibilityDescription.setTextColor(numberColor)
            textDisponibilityValue.text = timelineStand.getCount().toString()
            textDisponibilityDescription.text = timelineStand.getCountDescription(context)
            textDisponibilityTime.text = timelineStand.getAvailabilityTime(
                context
            )
            // Prediction is only checked inside the availability branch, so a stand without
            // availability never shows a prediction.
            if (timelineStand.hasPrediction()) {
                predictionLayout.visibility = VISIBLE
                textPredictionValue.setTextColor(numberColor)
                textPredictionDescription.setTextColor(numberColor)
                textPredictionValue.text = timelineStand.getPredictionValue()
                textPredictionDescription.text = timelineStand.getPredictionDescription(context)
                textPredictionTime.text = timelineStand.getPredictionTime(context)
            } else {
                predictionLayout.visibility = GONE
            }
            capacityLayout.visibility = GONE
        } else {
            // Putting the constant first keeps the comparison false, rather than throwing, if
            // `getType` returns null.
            if ("FREEFLOATINGINFORMATION" == timelineStand.getType()) {
                // Hides the whole view, booking button included, not just one section; the next
                // bind with a non-null stand sets the root visibility back to VISIBLE.
                visibility = GONE
            } else {
                disponibilityLayout.visibility = GONE
                predictionLayout.visibility = GONE
                capacityLayout.visibility = VISIBLE
                // A count of -1 means the capacity is unknown: a fixed string is shown and the
                // description is hidden. Any other count, including 0, shows the number and its
                // description.
                if (timelineStand.getCount() == -1) {
                    textCapacityValue.setText(StringResources.capacity_unknown)
                    textCapacityDescription.visibility = GONE
                } else {
                    textCapacityValue.text = timelineStand.getCount().toString()
                    textCapacityDescription.text = timelineStand.getCountDescription(
                        context
                    )
                    textCapacityDescription.visibility = VISIBLE
                }
            }
        }

        // Set BookNow visibility
        if (!TextUtils.isEmpty(timelineStand.getBookingUrl())) {
            // `TextUtils.isEmpty` is true for both null and an empty string, so the button appears
            // only when the URL has characters.
            buttonBookNow.visibility = VISIBLE
            // The listener is replaced on every bind and captures the current stand, so a reused
            // view opens the URL from its latest data.
            buttonBookNow.setOnClickListener { openBooking(timelineStand, it) }
        } else {
            buttonBookNow.visibility = GONE
        }
    }

    private fun openBooking(
        timelineStand: TimelineStandInterface,
        view: View
    ) {
        try {
            // `Uri.parse` does not validate its input. A malformed URL is only detected when an
            // activity tries to resolve the intent.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(timelineStand.getBookingUrl()))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no installed app can handle the intent, the exception is logged and the click
            // has no visible effect.
            AppLogger.logException(e)
        }
    }
}
