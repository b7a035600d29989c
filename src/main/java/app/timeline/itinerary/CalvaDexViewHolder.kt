/*
 * Binds a walk step row. The shared layout from TimelineStepViewHolder is filled first. This
 * holder then adds an optional external-guidance button, a notes panel inflated lazily from a
 * ViewStub, the destination subtitle, and a Compose area holding the open button. The companion
 * helpers take all their inputs as parameters and keep no holder state.
 */
package app.timeline.itinerary

import analytics.FeedbackTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import binding.NlUserInfoWebState
import com.google.android.material.button.MaterialButton
import com.calberio.model.core.data.network.AppNetworkManager
import config.LayoutIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.fare.Notes
import formatting.appendTimelineSubtitle
import formatting.hideIfEmpty
import app.resources4.DrawableIds
import app.navigation.step.GuidedStep
import roadmap.buttons.OpenCalvaDexButton
import app.config3.StringIds
import theme.AppTheme
import timeline.StepStateHolder
import androidx.compose.foundation.layout.padding

open class CalvaDexViewHolder(
    parent: ViewGroup,
) : TimelineStepViewHolder(parent) {

    /**
     * Left empty, so walk rows reset nothing at this hook.
     */
    override fun resetObstacleConstraints() = Unit

    fun bindWalkStep(
        step: GuidedStep.Walk,
        timelineStates: StepStateHolder,
        itineraryClickListener: BetaSettingsState.StepClickListener?,
        appNetworkManager: AppNetworkManager,
        sdkTagManager: FeedbackTracker,
        onClickOpenCalvaDex: () -> Unit,
    ) {
        // The base binding runs first so that the walk-specific changes below override what it set
        // on the shared views.
        super.bindStep(step, timelineStates, sdkTagManager)

        val context = itemView.context

        val showGuidance = appNetworkManager.network.externalGuidanceModes.contains(
            step.mode
        )
        val clickArea = clickArea
        // The button is set up only when the view really is a MaterialButton and the step's mode
        // is listed in the network's external guidance modes; otherwise this method leaves the
        // click area untouched.
        if (clickArea is MaterialButton && showGuidance) {
            clickArea.visibility = View.VISIBLE
            clickArea.text = context.getText(StringIds.openGuidance)
            clickArea.setOnClickListener { onOpenGuidanceClick(itineraryClickListener, step, it) }
            clickArea.setIconResource(DrawableIds.guidanceIcon)
            clickArea.setIconTint(ColorStateList.valueOf(Color.WHITE))
        }

        // Notes replace the obstacle and alert views. Without notes the stub is hidden, which also
        // hides its inflated layout if an earlier bind created one.
        if (step.walkStep.hasNotes()) {
            obstacleContainer.visibility = View.GONE
            alertLayout?.visibility = View.GONE
            obstaclesStub?.apply {
                layoutResource = LayoutIds.notesLayout
                setOnInflateListener { stub, view -> bindNotes(step, stub, view) }
                // On the first bind the stub still has a parent, so inflate() swaps in the notes
                // layout and fires bindNotes. Once inflated, the stub has no parent, so later
                // binds only set it visible, and a ViewStub forwards that to the view it inflated.
                if (parent == null || inflate() == null) {
                    visibility = View.VISIBLE
                }
            }
        } else {
            obstaclesStub?.visibility = View.GONE
        }
        durationText.text = step.toStop.name.appendTimelineSubtitle(durationText.context)
        durationText.hideIfEmpty()

        detailLayout?.apply {
            // Cleared first so a recycled holder does not stack a new ComposeView on top of the
            // previous one.
            removeAllViews()
            val composeView = ComposeView(context).apply {
                setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { composeWalkStep(step, onClickOpenCalvaDex) }
            }
            addView(composeView)
        }
    }

    companion object {
        private fun onOpenGuidanceClick(
            listener: BetaSettingsState.StepClickListener?,
            step: GuidedStep.Walk,
            view: View,
        ) {
            listener?.onStepClick(step)
        }

        private fun bindNotes(step: GuidedStep.Walk, stub: ViewStub, view: View) {
            NlUserInfoWebState.bind(view)?.apply {
                messageText?.text =
                    listOf(step.walkStep.notes.joinToString("\n", transform = Notes::description)).joinToString(" ")
            }
        }

        @Composable
        private fun composeWalkStep(step: GuidedStep.Walk, onClickOpenCalvaDex: () -> Unit) = AppTheme {
            composeGuidanceButton(step, onClickOpenCalvaDex)
        }

        @Composable
        private fun composeGuidanceButton(step: GuidedStep.Walk, onClick: () -> Unit) {
            // Emits nothing when the walk step does not allow the button, leaving the Compose area
            // empty.
            if (step.walkStep.showGuidanceButton()) {
                OpenCalvaDexButton(
                    modifier = Modifier.padding(SpacingTokens.small.resolveSpacing()),
                    onClick = onClick,
                )
            }
        }
    }
}
