/*
 * Shows an info screen whose subscription button asks the view model whether a user is signed in,
 * then navigates on the answer. A signed-in user goes to LanlaLinFragment when initialization is
 * done, or to the initialization flow when it is not. A user who is not signed in goes to the
 * authentication screen. Observers are tied to the view lifecycle, so events are handled only
 * while the view exists.
 */
package com.`is`.android.billetique.nfc.ticketing.nl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calberio.features.Authentication
import app.core.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.LanlaLinInfoFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MelleRoFragment : EticketingNavigationFragment() {

    override val isATunnel: Boolean = false

    override fun provideTitle(): Int = R.string.nl

    private var binding by autoClearedValue<LanlaLinInfoFragmentBinding>()

    private val viewModel: MelleRoViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself; returning binding.root as ConstraintLayout relies on the layout's root
        // being that type.
        binding = LanlaLinInfoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerObservers(viewModel)

        binding.detailButton.setOnClickListener {
        }
        binding.subscriptionButton.setOnClickListener { viewModel.onClickSubscription() }
    }

    private fun registerObservers(viewModel: MelleRoViewModel) {

        // The view lifecycle owner stops this observer when the view is destroyed, so navigation
        // is never attempted on a dead view.
        viewModel.nlEvent.observeEvent(viewLifecycleOwner) { isSignedIn ->
            if (isSignedIn) {

                // isInitialized comes from the InitStatusDelegate that the view model forwards to.
                if (viewModel.isInitialized()) {
                    findNavController().navigate(LanlaLinFragment())

                } else {
                    findNavController().navigate(initializationFlow(null))
                }

            } else {
                findNavController().navigate(Authentication.getMainClass(requireContext()))
            }
        }
    }

    /**
     * Uses the same destination as the not-signed-in branch above.
     */
    override fun handleUserLogIn() {
        findNavController().navigate(Authentication.getMainClass(requireContext()))
    }
}
