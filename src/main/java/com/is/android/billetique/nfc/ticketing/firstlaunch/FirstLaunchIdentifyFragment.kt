/*
 * Shows a first-launch screen with two ways to identify the user: signing in, or entering an ID
 * through the phoneId button. onCreateView inflates and stores the binding, then onViewCreated
 * rounds the container, renders the HTML description, wires both buttons and sends one tracking
 * event. A user observer runs for the view's lifetime and replaces this screen as soon as a user
 * is present.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.features.Authentication
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.FirstLaunchIdentifyFragmentBinding
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.sav.ui.phone.SavPassesFragment
import com.`is`.android.sharedextensions.dp2pxFromRes
import app.util.fromHtml2 as toHtml
import org.koin.android.ext.android.inject

class FirstLaunchIdentifyFragment : EticketingNavigationFragment() {

    override fun provideTitle(): Int = R.string.ticketing_fragment_installation_requirements_title

    private val tagManager by inject<SDKTagManager>()
    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: FirstLaunchIdentifyFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = FirstLaunchIdentifyFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clips the container and its children to rounded corners, with the radius read from a
        // dimension resource and converted to pixels.
        binding.rootContainer.run {
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.corneredBounds(
                dp2pxFromRes(R.dimen.ticketing_home_content_item_radius)
            )
        }
        // The string resource holds markup, parsed here so it shows styled.
        binding.firstTimeDescription.text = getString(R.string.ticketing_first_launch_find_tickets_description).toHtml()

        // Once a user is signed in, go straight to the contracts recovery screen
        getUserViewModel().currentUser.observe(viewLifecycleOwner) { currentUser ->
            if (currentUser != null) {
                // Only a non-null user triggers this; null leaves the screen in place. The
                // observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
                replace(SavPassesFragment.newInstance(getString(R.string.contracts_recovery_title), MediaTypeFilter.INSTALL_BACKUP))
            }
        }

        binding.connect.setOnClickListener {
            findNavController().navigate(Authentication.getMainClass(requireContext()))
        }
        binding.phoneId.setOnClickListener {
            navigate(FirstLaunchInputIdFragment())
        }

        // Runs on every view creation, so it fires again whenever the view is rebuilt.
        tagManager.track(SolrarenEvents.BUY_INSTALLATION_OLD_USER_1.value) {
            matomo { }
            solraren { }
        }
    }
}
