/*
 * Binds one trip step of a timeline list into its row views. bind2 fills, in order, the texts,
 * banner, alert, duration and distance details, intermediate stops, click area, obstacles and path
 * information from a TripResultStep. The expanded state of the intermediate stops is not kept in
 * the holder: it lives in the shared StepStateHolder under the adapter position and the key
 * "intermediate_steps_expanded", so a recycled holder picks up the state of its new position. Both
 * toggle views go through companion helpers that flip that stored state, toggle intermediateSteps,
 * refresh the accessibility text and scroll an enclosing GuidingStepCardScrollView. bindAlert and
 * the two constraint helpers are open for subclasses to replace.
 */
package app.trip.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.config3.BooleanIds
import app.config3.DrawableIds
import app.config3.LocationHolder
import app.config3.ViewIds
import app.line3.TransportMode
import app.marker.getModeNameRes
import app.resources6.StringIds2
import app.timeline.viewholder.StepTextFormatter
import app.timeline.viewholder.TimelineBaseStepDecoratableViewHolder
import app.trip.context.StepStateHolder
import app.trip.context.TripContext
import app.trip.steps.WalkStep
import app.util.dpToPx2
import app.util.getResourceId
import app.util.nullIfBlank
import app.util.setButtonLabel
import app.util.setRoleDescription
import analytics.FeedbackTracker
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.`is`.android.views.guiding.steps.view.GuidingStepCardScrollView
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops

open class TimelineStepViewHolder(view: View) : TimelineBaseStepDecoratableViewHolder(view) {
    /**
     * Read once, when the holder is built, from the configuration's option check on
     * PT_TRIP_PLANNER. A configuration change after that does not update an existing holder.
     */
    var isViaAltetro: Boolean = LocationHolder.getInstance().getConfiguration().hasOption("PT_TRIP_PLANNER", "VIANAVIGO")
        private set
    private val container: ViewGroup = itemView.findViewById(ViewIds.stepContainer)
    val obstacleContainer: FrameLayout = itemView.findViewById(ViewIds.obstacleContainer)
    val title: TextView = itemView.findViewById(ViewIds.stepTitle)
    private val duration: TextView = itemView.findViewById(ViewIds.stepDuration)
    val subtitle: TextView = itemView.findViewById(ViewIds.stepSubtitle)
    val details: LinearLayout = itemView.findViewById(ViewIds.stepDetails)
    private val intermediateToggleContainer: ViewGroup =
        itemView
            .findViewById(ViewIds.intermediateToggleContainer)
    private val expandIcon: ImageView = itemView.findViewById(ViewIds.expandIcon)
    val stopsText: TextView = itemView.findViewById(ViewIds.stopsText)
    private val stopCountText: TextView = itemView.findViewById(ViewIds.stopCountText)
    val descriptionText: TextView = itemView.findViewById(ViewIds.descriptionText)
    val clickArea: View = itemView.findViewById(ViewIds.clickArea)
    private val bannerLayout: LinearLayout = itemView.findViewById(ViewIds.bannerLayout)
    private val bannerIcon: ImageView = itemView.findViewById(ViewIds.bannerIcon)
    private val bannerText: TextView = itemView.findViewById(ViewIds.bannerText)
    /**
     * The alert views, the stub and the detail layout may be absent from the row layout, so they
     * are nullable and each use checks for null.
     */
    var alertLayout: ConstraintLayout? = itemView.findViewById(ViewIds.alertLayout)
        private set
    var alertTitle: TextView? = itemView.findViewById(ViewIds.alertTitle)
        private set
    var alertSubtitle: TextView? = itemView.findViewById(ViewIds.alertSubtitle)
        private set
    private var alertIcon: ImageView? = itemView.findViewById(ViewIds.alertIcon)
    val intermediateSteps: TimelineIntermediateStepsLayoutStops = itemView.findViewById(ViewIds.intermediateSteps)
    var obstaclesStub: ViewStub? = itemView.findViewById(ViewIds.obstaclesStub)
        private set
    var detailLayout: LinearLayout? = itemView.findViewById(ViewIds.detailLayout)
        private set

    /**
     * Clears the details button label and sets its role description from the current expansion
     * state, before any step is bound.
     */
    init {
        setButtonLabel(details, null)
        updateDetailsAccessibility()
    }

    fun bind2(
        step: TripResultStep,
        timelineStates: StepStateHolder,
        timelineListener: TripContext?,
        sdkTagManager: FeedbackTracker,
    ) {
        // The position is read once here and used as the state key during binding. The click
        // listeners read the holder's position again at click time.
        val adapterPosition = getAdapterPosition()
        val context = itemView.getContext()
        descriptionText.text =
            StepTextFormatter.buildStepText(step, displayAllAccessibilities, descriptionText.getContext())
        // The spoken description joins the stop accessibility text with the from-stop name, which
        // is empty when absent. The last argument tells the formatter whether that name is
        // non-blank.
        descriptionText.contentDescription =
            String.format(
                context.getResources().getString(StringIds2.descriptionFormat),
                StepTextFormatter.buildStopAccessibilityText(step, displayAllAccessibilities, descriptionText.getContext(), nullIfBlank(step.fromStop?.name) != null).toString() + (step.fromStop?.name ?: ""),
            )

        bindBanner(context, step)

        bindAlert(context, step)

        // Only a walk step that follows another mode hides the description. A first walk step and
        // every other mode show it.
        if (step.previousMode != null &&
            step.mode == TransportMode.WALK
        ) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.visibility = View.VISIBLE
        }

        title.text = step.getInstructions(title.getContext())
        StepTextFormatter.hideIfEmpty(title)

        // The duration text is set only when displayAllAccessibilities is on; otherwise it is null
        // and hideIfEmpty acts on it.
        duration.text = if (displayAllAccessibilities) step.getDurationText(context) else null
        StepTextFormatter.hideIfEmpty(duration)

        subtitle.text = StepTextFormatter.appendTimelineSubtitle(step.subtitle, context)
        StepTextFormatter.hideIfEmpty(subtitle)

        // The formatted duration goes into stopCountText, which the details content description
        // reads below, so this block must run first.
        val tripResultDuration = step.durationValue
        // A zero or negative duration removes the dividers between the details children, and the
        // duration text is cleared.
        if (tripResultDuration <= 0) {
            details.showDividers = LinearLayout.SHOW_DIVIDER_NONE
            stopCountText.text = null
        } else {
            details.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            stopCountText.text = StepTextFormatter.formatDuration(tripResultDuration, context.getResources())
        }

        // The details content description is set only when the distance text is non-empty. Walk
        // steps use their own wording, and both wordings take the distance and the duration text
        // as arguments.
        val distance = step.getDistanceText(context)
        if (TextUtils.isEmpty(distance)) {
            intermediateToggleContainer.visibility = View.GONE
        } else {
            intermediateToggleContainer.visibility = View.VISIBLE
            stopsText.text = distance
            if (step.mode == TransportMode.WALK) {
                details.contentDescription =
                    context.getResources().getString(StringIds2.walkDetailsDescription, distance, stopCountText.text)
            } else {
                details.contentDescription =
                    context.getResources().getString(StringIds2.detailsDescription, distance, stopCountText.text)
            }
        }

        // Public transport steps show the stops list and the expand icon. The expanded value read
        // here is captured by both listeners and passed to toggleBoolean on click.
        if (step.isPublicTransport) {
            intermediateSteps.visibility = View.VISIBLE
            expandIcon.visibility = View.VISIBLE
            val expanded = timelineStates.getBoolean(adapterPosition, "intermediate_steps_expanded", false)
            intermediateSteps.bind(step, expanded = expanded, toggleIcon = expandIcon)
            intermediateToggleContainer.setOnClickListener { view: View? ->
                onFirstToggleClick(timelineStates, this, expanded, context, view)
            }
            expandIcon.setOnClickListener { view: View? ->
                onSecondToggleClick(timelineStates, this, expanded, context, view)
            }
            if (timelineStates.getBoolean(adapterPosition, "intermediate_steps_expanded", false)) {
                expandIcon.contentDescription = context.getResources().getString(StringIds2.stopsExpandedDescription)
            } else {
                expandIcon.contentDescription = context.getResources().getString(StringIds2.stopsCollapsedDescription)
            }
        } else {
            // Other steps clear both listeners, so a recycled row that last showed a transit step
            // cannot toggle stops.
            intermediateSteps.visibility = View.GONE
            expandIcon.visibility = View.GONE
            intermediateToggleContainer.setOnClickListener(null)
            expandIcon.setOnClickListener(null)
        }

        // The icon is set only when the click area is an ImageView.
        if (clickArea is ImageView) {
            clickArea.setImageResource(DrawableIds.clickAreaIcon)
        }
        clickArea.setOnClickListener { v: View? ->
            onTimelineClick(timelineListener, step, v)
        }
        // Nulls are dropped before joining. A mode with no name resource therefore gives three
        // parts, label, from and to, separated by ", ".
        clickArea.contentDescription =
            listOfNotNull(
                context.getResources().getString(StringIds2.clickAreaLabel),
                getModeNameRes(step.getMode())
                    ?.let { context.getResources().getString(it) },
                step.getEffectiveFrom().label,
                step.getEffectiveTo().label,
            ).joinToString(", ")

        // Only unflagged walk steps show the obstacle container. Other steps hide it.
        if (step is WalkStep) {
            if (step.isFlagged) {
                obstacleContainer.visibility = View.GONE
            } else {
                obstacleContainer.visibility = View.VISIBLE
                showObstacles(step.walkPathObstacles, sdkTagManager)
            }
        } else {
            obstacleContainer.visibility = View.GONE
        }

        // An earlier path information view found by its id is removed before the new one is added,
        // so rebinding does not stack them. A step without information leaves the container as it
        // is.
        var pathInformation = step.information
        if (pathInformation != null) {
            val layout = itemView.findViewById<LinearLayout?>(ViewIds.pathInformationContainer)
            if (layout != null) {
                val composeView = layout.findViewById<ComposeView?>(ViewIds.pathInformationView)
                if (composeView != null) {
                    layout.removeView(composeView)
                }
                layout.addView(createPathInformationView(context, pathInformation))
            }
        }
    }

    /**
     * Shows the exit banner only when the step has an exit point and the showExitBanner resource
     * is true. The icon is looked up by drawable name, and getIdentifier returns 0 when there is
     * no match, so the default direction icon name is tried next. While the banner shows, the
     * description's bottom margin is set to zero.
     */
    private fun bindBanner(
        context: Context,
        step: TripResultStep,
    ) {
        val exitPoint = step.exitPoint
        val showExitPoint = context.getResources().getBoolean(BooleanIds.showExitBanner)
        if (exitPoint != null && showExitPoint) {
            bannerLayout.visibility = View.VISIBLE

            bannerText.text = exitPoint.getDirectionLabel(context)

            var iconResId =
                context
                    .getResources()
                    .getIdentifier(exitPoint.getDirectionIcon(), "drawable", context.getPackageName())
            if (iconResId <= 0) {
                iconResId =
                    context
                        .getResources()
                        .getIdentifier(exitPoint.getDefaultDirectionIcon(), "drawable", context.getPackageName())
            }
            bannerIcon.setImageResource(iconResId)

            val layoutParams: ViewGroup.MarginLayoutParams = descriptionText.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0)
            descriptionText.setLayoutParams(layoutParams)
        } else {
            bannerLayout.visibility = View.GONE
        }
    }

    /**
     * Shows a via alert when the step has a via and the showViaAlert resource is true, and hides
     * it otherwise. Exit and entry vias each get their own subtitle, and a via code of 0 takes the
     * default title instead of the via name. Exits get 12 dp top and 4 dp bottom padding. Entries
     * first pin the obstacles to the parent top and hang the alert below them, then get 12 dp
     * bottom padding. The icon changes only when its drawable name resolves; otherwise the
     * previous image stays.
     */
    open fun bindAlert(
        context: Context,
        step: TripResultStep,
    ) {
        val via = step.via

        val via_altetro_step_view_alert = context.getResources().getBoolean(BooleanIds.showViaAlert)
        if (via != null && via_altetro_step_view_alert) {
            if (via.isExit()) {
                alertSubtitle?.text = context.getResources().getString(StringIds2.viaExitSubtitle)
                alertTitle?.text =
                    if (via.code == 0) {
                        context.getResources().getString(StringIds2.viaExitDefaultTitle)
                    } else {
                        via.name
                    }

                alertLayout?.let { layout ->
                    val topDp = 12
                    val bottomDp = 4
                    val topPx = dpToPx2(context, topDp)
                    val bottomPx = dpToPx2(context, bottomDp)
                    layout.setPadding(layout.paddingLeft, topPx, layout.paddingRight, bottomPx)
                }
            } else {
                alertSubtitle?.text = context.getResources().getString(StringIds2.viaEntrySubtitle)
                alertTitle?.text =
                    if (via.code == 0) {
                        context.getResources().getString(StringIds2.viaEntryDefaultTitle)
                    } else {
                        via.name
                    }
                resetObstacleConstraints()
                constrainAlertBelowObstacles()
                alertLayout?.let { layout ->
                    val bottomDp = 12
                    val paddingPx = dpToPx2(context, bottomDp)
                    layout.setPadding(layout.paddingLeft, layout.paddingTop, layout.paddingRight, paddingPx)
                }
            }

            alertLayout?.visibility = View.VISIBLE

            val viaIcon = getResourceId(context, via.getIconName(), "drawable")
            if (viaIcon != null) {
                alertIcon?.setImageResource(viaIcon)
            }
        } else {
            alertLayout?.visibility = View.GONE
        }
    }

    /**
     * Detaches the obstacle container from any view above it and pins its top to the parent.
     * Assigning layoutParams back makes the new constraints take effect.
     */
    open fun resetObstacleConstraints() {
        val obstacleLayoutParams = obstacleContainer.layoutParams as ConstraintLayout.LayoutParams
        obstacleLayoutParams.topToBottom = ConstraintSet.UNSET
        obstacleLayoutParams.topToTop = ConstraintSet.PARENT_ID
        obstacleContainer.layoutParams = obstacleLayoutParams
    }

    /**
     * Does nothing when the row has no alert layout. Otherwise it drops the alert's top-to-top
     * link and places the alert's top at the obstacle container's bottom, so the obstacles must be
     * positioned first.
     */
    open fun constrainAlertBelowObstacles() {
        if (alertLayout == null) return
        val alertLayoutParams = alertLayout!!.layoutParams as ConstraintLayout.LayoutParams
        alertLayoutParams.topToTop = ConstraintSet.UNSET
        alertLayoutParams.topToBottom = obstacleContainer.id
        alertLayout!!.layoutParams = alertLayoutParams
    }

    /**
     * Sets the details role description from intermediateSteps.isExpanded(). It is called at
     * construction and after each toggle.
     */
    private fun updateDetailsAccessibility() {
        val ctx = itemView.getContext()
        if (intermediateSteps.isExpanded()) {
            setRoleDescription(details, ctx.getResources().getString(StringIds2.detailsExpandedRole))
        } else {
            setRoleDescription(details, ctx.getResources().getString(StringIds2.detailsCollapsedRole))
        }
    }

    /**
     * The listener helpers are static and receive the holder as a parameter. They reach its
     * private views through the shared class scope.
     */
    companion object {
        /**
         * The result of toggleBoolean picks the expanded or collapsed description for the icon.
         * The details role description is refreshed after the stops layout toggles, so it reads
         * the state that the toggle leaves.
         */
        private fun toggleIntermediateSteps(
            timelineStates: StepStateHolder,
            holder: TimelineStepViewHolder,
            expanded: Boolean,
            context: Context,
        ) {
            if (timelineStates.toggleBoolean(holder.getAdapterPosition(), "intermediate_steps_expanded", expanded)) {
                holder.expandIcon.contentDescription = context.getResources().getString(StringIds2.stopsExpandedDescription)
            } else {
                holder.expandIcon.contentDescription = context.getResources().getString(StringIds2.stopsCollapsedDescription)
            }
            holder.intermediateSteps.toggle { sl: Int ->
                onIntermediateStepsScrolled(holder, sl)
            }
            holder.updateDetailsAccessibility()
        }

        /**
         * The scroll view is looked for three levels above the step container, and nothing happens
         * if that ancestor is not a GuidingStepCardScrollView. The scroll is posted so it runs
         * after the current layout work.
         */
        private fun onIntermediateStepsScrolled(
            holder: TimelineStepViewHolder,
            sl: Int,
        ) {
            val containerParent = holder.container.parent
            val scrollView: ViewParent? = if (containerParent != null) containerParent.parent?.parent else null

            val view = if (scrollView is GuidingStepCardScrollView) scrollView else null
            if (view != null) {
                view.post(Runnable { scrollToStart(view) })
            }
        }

        private fun scrollToStart(scrollView: GuidingStepCardScrollView) {
            scrollView.smoothScrollTo(0, 10)
        }

        /**
         * A null listener makes the click do nothing; otherwise the step goes to onStepClick.
         */
        private fun onTimelineClick(
            timelineListener: TripContext?,
            step: TripResultStep,
            v: View?,
        ) {
            notifyTimelineListener(timelineListener, step, v)
        }

        /**
         * The container and the expand icon each get their own handler, and both lead to the same
         * toggle.
         */
        private fun onFirstToggleClick(
            timelineStates: StepStateHolder,
            holder: TimelineStepViewHolder,
            expanded: Boolean,
            context: Context,
            v: View?,
        ) {
            toggleIntermediateSteps(timelineStates, holder, expanded, context)
        }

        private fun onSecondToggleClick(
            timelineStates: StepStateHolder,
            holder: TimelineStepViewHolder,
            expanded: Boolean,
            context: Context,
            v: View?,
        ) {
            toggleIntermediateSteps(timelineStates, holder, expanded, context)
        }

        private fun notifyTimelineListener(
            timelineListener: TripContext?,
            step: TripResultStep,
            v: View?,
        ) {
            if (timelineListener != null) {
                timelineListener.onStepClick(step)
            }
        }
    }
}
