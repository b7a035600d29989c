/*
 * Hosts an initialisation run whose work lives in the view model. The fragment starts the run
 * once, listens for its single outcome, and cancels it when its view goes. A true outcome
 * publishes an empty fragment result and then leaves the screen. A false outcome leaves without
 * publishing anything.
 */
package com.`is`.android.billetique.nfc.ticketing.initialisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.bottombar.requireNavControllerOfFragment
import app.core.result.observeEvent
import com.`is`.android.billetique.nfc.databinding.InitialisationFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.initialisation.InitialisationViewModel

/**
 * The ticketing initialisation screen: it reads the supports' status, then installs the SDK on the
 * selected one. On success it sends its result under [RESULT_KEY], then it leaves.
 */
class InitialisationFragment : Fragment() {

    val viewModel: InitialisationViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = InitialisationFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so each new view observes afresh. The screen is left
        // whether or not initialisation succeeded; only success sends the result.
        viewModel.results.observeEvent(viewLifecycleOwner) { initialized ->
            if (initialized) setFragmentResult(RESULT_KEY, bundleOf())
            requireNavControllerOfFragment().navigateBack()
        }
        // Runs only on first creation, so a restored state does not start a second status read and
        // install.
        if (savedInstanceState == null) viewModel.getStatusThenInit()
    }

    override fun onDestroyView() {
        // Stops the view model's running work as the view goes, before the superclass tears the
        // view down.
        viewModel.cancelJob()
        super.onDestroyView()
    }

    companion object {
        /** The request key SupportResetFragment waits on. */
        const val RESULT_KEY = "INTENT_RESET_REQUEST"

        /**
         * A null backupId is still put into the arguments under "backup_id", as a null value.
         */
        fun newInstance(backupId: String? = null) = InitialisationFragment().apply {
            arguments = bundleOf("backup_id" to backupId)
        }
    }
}
