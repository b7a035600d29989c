/*
 * Shows the notification preferences screen by inflating a data-bound layout wired to a view model
 * that Koin injects, so the layout reads and writes the settings through that view model. Once the
 * view exists, the fragment also sends a page-view tracking event.
 */
package com.`is`.android.billetique.nfc.user.preferences.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.StifTicketingPreferencesFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class StifTicketingPreferencesFragment : EticketingNavigationFragment() {

    override fun provideTitle(): Int = R.string.ticketing_profile_notification

    private val viewModel by viewModel<StifTicketingPreferencesViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StifTicketingPreferencesFragmentBinding.inflate(inflater, container, false)
        // Lets the binding observe lifecycle-aware values from the view model; without it, such
        // values bound in the layout would not refresh on screen.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the page event is sent again whenever the view is
        // rebuilt.
        viewModel.sdkTagManager.track(XitiEvents.NOTIFICATIONS_SCREEN.value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.BILLETIQUE.value
                chapter2 = XitiChapters.PERSO.value
                chapter3 = XitiChapters.NOTIFICATIONS.value
            }
        }
    }

    /**
     * Left empty, so this screen does nothing for the profile action.
     */
    override fun onViewProfile() {
        // no-op
    }

}
