/*
 * Shows the list of CylaTro events. The adapter is built once per fragment and handed to the view
 * binding with the view model. A LiveData observer tied to the view lifecycle pushes each new list
 * into the adapter and redraws every row. Once the activity is created, contracts are loaded if
 * the view model is initialized; otherwise the route is set and the initialization flow is opened.
 */
package com.`is`.android.billetique.nfc.user.cylatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.databinding.CylaTroFragmentBinding
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import org.koin.androidx.viewmodel.ext.android.viewModel

class CylaTroFragment : SdkCoreFragment<CylaTroViewModel>() {

    override val viewModel: CylaTroViewModel by viewModel()

    private lateinit var adapter: CylaTroAdapter

    override fun provideTitle(): Int {
        return R.string.ticketing_validations_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate, so the same adapter is reused when the view is recreated; it keeps
        // the fragment as the lifecycle owner of its rows.
        adapter = CylaTroAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = CylaTroFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner stops updates once the view is destroyed and avoids stacking
        // observers when the view is recreated.
        viewModel.eventListLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // Needed because submitList only replaces the list and never notifies the adapter.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (viewModel.isInitialized()) {
            viewModel.loadSeContracts()
        } else {
            viewModel.setRoute(TicketingRoute.DEMAT_VALIDATION)
            navigate(initializationFlow(null))
        }
    }

    /**
     * Deliberately empty, so this screen does nothing for this callback.
     */
    override fun onViewProfile() {
        // Do nothing.
    }
}
