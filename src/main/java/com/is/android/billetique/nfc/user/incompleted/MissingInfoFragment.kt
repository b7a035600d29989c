/*
 * Shows which profile details the current user still lacks and sends them to fill those in.
 * onCreate binds the view model to the shared current-user LiveData, onCreateView gives the
 * binding that view model and the click handler, and onViewCreated waits for the profile-completed
 * event to swap this screen for CompleteInfoFragment.
 */
package com.`is`.android.billetique.nfc.user.incompleted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.EventObserver
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.MissingInfoGragmentBinding
import com.`is`.android.billetique.nfc.user.complete.CompleteInfoFragment
import com.`is`.android.stif.authentication.ui.birthdate.BirthDateInfoFragment
import com.`is`.android.stif.authentication.ui.photo.PhotoInfoFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MissingInfoFragment : EticketingNavigationFragment() {

    private val viewModel: MissingInfoViewModel by viewModel()

    /**
     * If there is no current user, run is skipped and the click does nothing. A missing birth date
     * is asked for first; otherwise the photo screen opens, even when a photo already exists.
     */
    val handler = MissingInfoHandler(
        View.OnClickListener {
            userViewModel.currentUser.value?.run {
                if (birthDate == null) {
                    navigate(BirthDateInfoFragment())
                } else {
                    navigate(PhotoInfoFragment.newInstance(true, false))
                }
            }
        }
    )

    override fun provideTitle(): Int {
        return R.string.ticketing_info_fragment_title
    }

    override fun onViewProfile() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindWith removes the user source before adding it, so repeated calls keep one listener.
        viewModel.bindWith(userViewModel.currentUser)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = MissingInfoGragmentBinding.inflate(inflater, container, false).also { binding ->
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.handler = handler
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifecycle, so it is dropped when the view is
        // destroyed.
        viewModel.profileCompletedEvent.observe(viewLifecycleOwner, EventObserver {
            replace(CompleteInfoFragment())
        })
    }
}
