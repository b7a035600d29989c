/*
 * Binds a bike-park step card. The operator step binding from the base holder runs first. The icon
 * then shows the mode's drawable, the title and its accessibility description use the same fixed
 * step label, and the card gets the step background colour.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import app.bottombar.NavFragment
import app.marker.getModeDrawable
import app.navigation.step.GuidedStep
import app.resources4.ColorIds
import app.resources6.StringIds2
import app.ui.binding.GuidingStepCardBinding
import app.util.getAttrColor
import com.calberio.model.core.data.network.AppNetworkManager

class StepIconViewHolder constructor(parent: ViewGroup, layout: Int, appNetworkManager: AppNetworkManager) :
    app.ui.network.OperatorStepViewHolder(parent, layout, appNetworkManager) {
    /**
     * Bound once against itemView at construction; bindStep only reads it.
     */
    var binding = GuidingStepCardBinding.bind(itemView)

    fun bindStep(step: GuidedStep.BikeParkStep, fragment: NavFragment) {
        super.bindOperatorStep(step.step, fragment)
        val context = itemView.context
        binding.icon.setImageDrawable(getModeDrawable(step.mode, context))
        binding.title.setText(context.getText(StringIds2.stepLabel))
        binding.title.contentDescription = context.getText(StringIds2.stepLabel)
        binding.card.root.setBackgroundColor(context.getAttrColor(ColorIds.stepBackground))
    }
}
