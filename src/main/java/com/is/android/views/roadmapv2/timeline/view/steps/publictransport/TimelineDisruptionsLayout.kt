/*
 * Shows a trip step's disruptions as a clickable header with an expandable list below it. The
 * expanded state is stored per adapter position in a StepStateHolder, so it carries over when a
 * recycled view is bound again. bindStep first clears the old content and restores that stored
 * state. It then shows the first alert's icon and title, puts a list of all alerts into the
 * expandable area, and hides the whole view if the step has no line or no alerts. A click flips
 * the stored flag and toggles the area.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.LinePatternAdapter
import analytics.FeedbackTracker
import com.calberio.design.view.StopsExpandableLayout
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.`18`.GuidingStepCardScrollView
import app.config3.ArrayIds
import app.config3.StringIds
import app.config3.ViewIds
import app.disruption2.DisruptionIcons
import patterns.PatternViewFactory
import steps.DisruptionStep
import systembar.SystemBarHost
import timeline.StepStateHolder
import app.map.UiHelper
import util.findViewsByType
import util.setHtmlText

/**
 * The third argument is the default style attribute passed to LinearLayout.
 */
class TimelineDisruptionsLayout constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(
        context,
        attrs,
        ArrayIds.timelineDisruptionsStyle
    ) {

    private lateinit var stepDisruptionAlertLabel: TextView
    private lateinit var stepDisruptionAlertArrow: ImageView
    private lateinit var stepDisruptionExpandable: StopsExpandableLayout

    init {
        bindViews()
    }

    private fun bindViews() {
        // Inflates the layout directly into this view, so the child ids below resolve inside it.
        View.inflate(context, StringIds.timelineDisruptions, this)
        stepDisruptionAlertLabel = findViewById(ViewIds.stepDisruptionAlertLabel)
        stepDisruptionAlertArrow = findViewById(ViewIds.stepDisruptionAlertArrow)
        stepDisruptionExpandable = findViewById(ViewIds.stepDisruptionExpandable)
    }

    fun bindStep(
        step: TripResultStep,
        timelineStates: StepStateHolder,
        adapterPos: Int,
        tagManager: FeedbackTracker,
        patternViewFactory: PatternViewFactory?,
        activity: SystemBarHost?
    ) {

        stepDisruptionExpandable.setArrowView(stepDisruptionAlertArrow)
        // Removing the list from a previous bind keeps a reused view from collecting several
        // lists.
        stepDisruptionExpandable.removeAllViews()
        // Restores the stored state for this position, defaulting to collapsed.
        if (timelineStates.getFlag(adapterPos, "disruptions_expanded", false)) {
            stepDisruptionExpandable.expand(false, false)
        } else {
            stepDisruptionExpandable.collapse(false, false)
        }

        val alerts = (step as? DisruptionStep)?.alerts
        val line = (step as? DisruptionStep)?.line
        // A step that is not a DisruptionStep, has no line, or has null or empty alerts hides this
        // view with GONE.
        if (line != null && alerts?.isNotEmpty() == true) {
            visibility = View.VISIBLE
            // The header shows only the first alert, while the list below receives every alert.
            val alert = alerts.first()
            stepDisruptionAlertLabel.setCompoundDrawablesWithIntrinsicBounds(
                DisruptionIcons.getIconRes(alert),
                0,
                0,
                0
            )
            // 12 dp is converted to pixels for the spacing between the icon and the title.
            stepDisruptionAlertLabel.compoundDrawablePadding = UiHelper.dpToPixels(12f, context).toInt()
            stepDisruptionAlertLabel.setHtmlText(alert.title)

            // A fresh RecyclerView is created on every bind. This goes together with
            // removeAllViews above.
            val rv = RecyclerView(context).apply {
                this.layoutManager = LinearLayoutManager(context)
                this.adapter = LinePatternAdapter(
                    context,
                    alerts,
                    patternViewFactory,
                    activity,
                    line
                )
            }
            stepDisruptionExpandable.addView(rv)
        } else {
            visibility = View.GONE
        }

        // The listener is set even when the view is hidden and captures the adapterPos of this
        // bind.
        setOnClickListener {
            toggleExpanded(adapterPos, timelineStates)
        }
    }

    /**
     * The stored flag is flipped before the view toggles, so the saved state matches what will be
     * shown.
     */
    private fun toggleExpanded(adapterPos: Int, timelineStates: StepStateHolder) {
        timelineStates.setFlag(
            adapterPos,
            "disruptions_expanded",
            !timelineStates.getFlag(adapterPos, "disruptions_expanded", false)
        )
        // After the toggle, the first GuidingStepCardScrollView inside the area, if there is one,
        // gets a scroll call. post defers that call to a later pass of the main-thread message
        // queue.
        stepDisruptionExpandable.toggle(false) {
            findViewsByType(stepDisruptionExpandable, GuidingStepCardScrollView::class.java)
                .firstOrNull()
                ?.run {
                    post {
                        scrollWithOffset(0, 10)
                    }
                }
        }
    }
}
