/*
 * Shows the validation history screen as a list of events. The adapter is created in onCreate, and
 * the binding in onCreateView. onViewCreated attaches the adapter and observes the view model's
 * loading and list LiveData. onActivityCreated, which runs after them, either starts the load or
 * sends the user to the initialization flow first.
 */
package cylatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.navigate
import app.resources3.ResourceIds
import app.ui.binding5.ListScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mobility.route.NlRoute
import app.tracking2.TrackingScreen
import validation.history.CylaTroEvent

class CylaTroFragment : BaseTicketingFragment<CylaTroViewModel>() {

    override val viewModel by viewModel<CylaTroViewModel>()

    lateinit var binding: ListScreenBinding
    lateinit var adapter: CylaTroAdapter

    override fun provideTitle() = ResourceIds.validation_history_title

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the view model is already initialized, the list loads at once. Otherwise the route is
        // stored before navigating away, so the initialization flow knows which screen to return
        // to.
        if (viewModel.isInitialized()) {
            viewModel.loadSeContracts()
        } else {
            viewModel.setRoute(NlRoute.DEMAT_VALIDATION)
            navigate(initializationFlow(null))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is made once per fragment, not per view, so it outlives view recreation and
        // is reattached in onViewCreated.
        adapter = CylaTroAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both tracking configurations are passed empty blocks.
        viewModel.sdkTagManager.track(TrackingScreen.MY_SPACE_LAST_VALIDATIONS.value) {
            configureSolraren { }
            configureMatomo { }
        }
        binding.recyclerView.adapter = adapter

        with(viewModel) {
            // Observers use viewLifecycleOwner, so they stop when the view is destroyed, not when
            // the fragment is.
            loadingLiveData.observe(viewLifecycleOwner, ::showLoading)
            contractsLiveData.observe(viewLifecycleOwner, ::showContracts)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // While loading, the footer is shown and the data group is hidden. The false value
        // reverses both.
        binding.includedFooter.root.isVisible = isLoading
        binding.dataContainerGroupe.isVisible = !isLoading
    }

    private fun showContracts(contracts: List<CylaTroEvent>) {
        // An empty list shows the no-data text in place of the list container. The adapter still
        // gets the empty list and is refreshed.
        binding.noDataText.isVisible = contracts.isEmpty()
        binding.dataContainer.isVisible = contracts.isNotEmpty()
        adapter.setItems(contracts)
        adapter.notifyDataSetChanged()
    }
}
