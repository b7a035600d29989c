/*
 * Binds a bike-sharing station step into a card. The shared timeline step binding runs first. The
 * title icon is then loaded asynchronously from the station operator's brand logo, and the
 * transport mode's drawable replaces it if that load fails. The title text and its accessibility
 * description come from the same info text, the card gets the step background colour, and the
 * see-map control is hidden.
 */
package app.timeline.itinerary

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.bottombar.NavFragment
import app.image.ImageLoaderProvider
import app.image.request.ImageRequestError
import app.image.request.ImageRequestResult
import app.image.request.ImageRequestWrapper
import app.marker.getModeDrawable
import app.navigation.step.GuidedStep
import app.resources4.ColorIds
import app.timeline.view.TimelineStepViewHolder
import app.trip.timeline.TripContext
import app.ui.binding.GuidingStepCardWithStepsBinding
import app.util.getAttrColor
import com.calberio.model.core.data.network.AppNetworkManager

class BikeSharingStationViewHolder constructor(parent: ViewGroup, layout: Int, appNetwork: AppNetworkManager) : TimelineStepViewHolder(parent, layout, appNetwork) {
    val appNetwork = appNetwork
    var binding = GuidingStepCardWithStepsBinding.bind(itemView)

    fun bindStep(step: GuidedStep.ParkStep.BikeSharingStation, fragment: NavFragment, timelineListener: TripContext?) {
        super.bindTimelineStep(step.timelineStep, fragment, timelineListener)

        val context = itemView.context
        // Copies the current binding into a local so that the error listener below keeps using
        // this value even if the var field is reassigned before the image request finishes.
        val binding = binding
        // Looks the operator up in the network's brand map by operatorId; an unknown id gives
        // null, and that null is passed on as the image request's data.
        val operatorLogoUrl = appNetwork.network.brands[step.bikeSharingStationStep.operatorId]?.logoUrl
        ImageLoaderProvider.imageLoader(binding.stepTitleIcon.context).enqueue(
            ImageRequestWrapper.Builder(binding.stepTitleIcon.context).data(operatorLogoUrl).target(binding.stepTitleIcon).listener(
                object : ImageRequestWrapper.Listener {
                    // Start, success and cancel leave the view as it is; only a failed load
                    // changes the icon here.
                    override fun onStart(request: ImageRequestWrapper) {
                    }

                    override fun onSuccess(request: ImageRequestWrapper, result: ImageRequestResult) {
                    }

                    override fun onCancel(request: ImageRequestWrapper) {
                    }

                    // Without the operator's logo the step shows its mode's icon.
                    override fun onError(request: ImageRequestWrapper, result: ImageRequestError) {
                        binding.stepTitleIcon.setImageDrawable(getModeDrawable(step.mode, context))
                    }
                }
            ).build()
        )
        binding.title.text = step.getInfoText(binding.title.context)
        // Uses the same info text as the title so that screen readers announce exactly what is
        // displayed.
        binding.title.contentDescription = step.getInfoText(binding.title.context)
        binding.card.root.setBackgroundColor(context.getAttrColor(ColorIds.stepBackground))
        binding.card.seeMap.isVisible = false
    }
}
