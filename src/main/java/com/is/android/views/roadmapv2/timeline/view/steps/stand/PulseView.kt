/*
 * Draws a circular badge with a stand count on top of a background view. When availability is real
 * time, that background pulses without end: it grows and fades out. Every constructor calls
 * initLayout, which inflates the inner layout and caches both child views, so populateView can
 * only run after construction. Moving to a non-real-time stand stops the pulse and puts the
 * background back to its resting look.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.calberio.instantbase.model.trip.results.step.TimelineStandInterface
import com.calberio.log.Timber
import com.`is`.android.R

class PulseView : FrameLayout {
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context,
        attrs,
        defStyleAttr,
        defStyleRes) {
        initLayout()
    }

    private lateinit var standCountsBG: View
    private lateinit var standCounts: TextView
    /**
     * Holds the alpha the background has in the layout, so the resting look can be restored once
     * pulsing stops.
     */
    private var standCountsBGAlpha = 1f

    private fun initLayout() {
        inflate(context, R.layout.roadmap_v2_pulse_view_internal, this)

        standCountsBG = findViewById(R.id.view_stand_count_bg)
        standCounts = findViewById(R.id.text_stand_count)
        standCountsBGAlpha = standCountsBG.alpha
        setBackgroundResource(com.`is`.android.R.drawable.circle)

        // Turning off clipping lets the pulsing background grow to twice its size past the view's
        // bounds without being cut off.
        clipToPadding = false
        clipChildren = false
    }

    fun populateView(timelineStandInterface: TimelineStandInterface?) {
        if (timelineStandInterface == null) {
            // A null input only logs a warning and leaves whatever was shown before.
            Timber.w(Exception("timelineStandInterface is null"))
            return
        }
        val count = timelineStandInterface.count
        val statusColor = timelineStandInterface.getStatusColor(context)

        standCounts.text = count.toString()
        // -1 means no status color is available
        if (statusColor != -1) {
            (standCounts.background as GradientDrawable).setColor(statusColor)
            (standCountsBG.background as GradientDrawable).setColor(statusColor)
        }
        if (timelineStandInterface.isAvailabilityRealTime) {
            animatePulse()
        } else {
            // Needed for reused views: without the cancel and reset, a row that used to be real
            // time would keep pulsing at a changed scale and alpha.
            ViewCompat.animate(standCountsBG).cancel()
            standCountsBG.scaleX = 1f
            standCountsBG.scaleY = 1f
            standCountsBG.alpha = standCountsBGAlpha
        }
    }

    private fun animatePulse() {
        // Each cycle starts at scale 1 and alpha 0.6. Over 2000 ms it moves to scale 2 and alpha
        // 0.
        standCountsBG.clearAnimation()
        standCountsBG.scaleX = 1f
        standCountsBG.scaleY = 1f
        standCountsBG.alpha = 0.6f
        // The end action starts the next cycle, so the loop runs until the cancel in populateView
        // stops it.
        ViewCompat.animate(standCountsBG)
            .alpha(0f)
            .scaleX(2f)
            .scaleY(2f)
            .setDuration(2000)
            .setInterpolator(FastOutSlowInInterpolator())
            .withLayer()
            .withEndAction { animatePulse() }
    }
}
