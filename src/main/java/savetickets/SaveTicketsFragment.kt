package savetickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.sav3.SavViewModel
import app.status2.StateViewModel
import app.ticket.binding.bindInfoScreen
import app.ui.binding5.CardScrollBinding
import app.util.loadDrawable
import org.koin.androidx.viewmodel.ext.android.viewModel
import garvano.BaseGalmeRoFragment
import sharedresources.SharedDrawableIds

class SaveTicketsFragment : BaseGalmeRoFragment<SavViewModel>() {
    private lateinit var binding: CardScrollBinding

    /**
     * Koin view model tied to this fragment; its state drives the info screen, while getViewModel
     * exposes savViewModel instead.
     */
    private val ticketsViewModel: StateViewModel by viewModel()
    override fun getViewModel(): SavViewModel {
        return savViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // attachToParent is false because the fragment manager attaches the returned root; passing
        // true would add it to the container twice.
        binding = CardScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding being set in onCreateView, since reading an unset lateinit throws.
        // Both drawables are null when the fragment has no context.
        binding.bindInfoScreen(
            headerImage = context?.loadDrawable(DrawableIds.drawableSlot64),
            background = this.context?.loadDrawable(SharedDrawableIds.drawableSlot98),
            title = getString(ResourceIds2.saveTicketsTitle),
            description = getString(ResourceIds2.saveTicketsDescription),
            remainingValiditySubtitle = getString(ResourceIds2.saveTicketsValiditySubtitle),
            remainingValidityBoldSentence = ResourceIds2.saveTicketsValidityBoldSentence,
            state = ticketsViewModel.state,
            onActionButtonClick = { navigateToNorreTro() }
        )
    }

    override fun isRootScreen(): Boolean {
        return true
    }
}
