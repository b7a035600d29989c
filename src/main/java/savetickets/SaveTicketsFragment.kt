/*
 * Shows an info screen about saving tickets, filled from string and drawable resources. Its
 * progress indicator follows a separate state view model, and its button navigates onward. The
 * binding is inflated in onCreateView, and binding must wait until onViewCreated.
 */
package savetickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.sav3.SavOperationViewModel
import app.status2.StateViewModel
import app.ticket.binding.bindInfoScreen
import app.ui.binding5.CardScrollBinding
import app.util.loadDrawable
import org.koin.androidx.viewmodel.ext.android.viewModel
import garvano.BaseGalmeRoFragment

class SaveTicketsFragment : BaseGalmeRoFragment<SavOperationViewModel>() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: CardScrollBinding

    /**
     * Koin view model tied to this fragment; its state drives the info screen, while viewModel
     * exposes savViewModel instead.
     */
    private val ticketsViewModel: StateViewModel by viewModel()
    override val viewModel: SavOperationViewModel
        get() = savViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself.
        binding = CardScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both icons are null when the fragment has no context. The button title is passed as a
        // resource id, while the other texts are resolved to strings here.
        binding.bindInfoScreen(
            icon = context?.loadDrawable(DrawableIds.drawableSlot64),
            iconOverlay = this.context?.loadDrawable(DrawableIds.drawableSlot98),
            title = getString(ResourceIds2.saveTicketsTitle),
            description = getString(ResourceIds2.saveTicketsDescription),
            header = getString(ResourceIds2.saveTicketsValiditySubtitle),
            buttonTitle = ResourceIds2.saveTicketsValidityBoldSentence,
            inProgress = ticketsViewModel.state,
            buttonAction = { navigateToNorreTro() }
        )
    }

    override fun isRootScreen(): Boolean {
        return true
    }
}
