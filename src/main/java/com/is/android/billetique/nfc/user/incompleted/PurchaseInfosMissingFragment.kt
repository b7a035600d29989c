/*
 * Shows a Compose screen driven by the view model's info state and maps its three actions to
 * navigation: birth date and photo entry open new fragments through navigateTo, while completing
 * infos goes through replace instead.
 */
package com.`is`.android.billetique.nfc.user.incompleted

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.user.complete.CompleteInfoFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.stif.authentication.ui.birthdate.BirthDateInfoFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseInfosMissingFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin the first time it is read, scoped to this fragment.
     */
    private val viewModel: PurchaseInfosMissingViewModel by viewModel()

    override fun hasToolbar(): ToolbarOptions? {
        // Flat toolbar: elevation 0 removes its shadow, and the background comes from the design
        // system colour resource.
        return ToolbarOptions(
            title = getString(R.string.ticketing_info_fragment_title),
            backgroundColor = requireContext().getCompatColor(colorRes = com.calberio.design.R.color.toolbarBackgroundColor),
            elevation = 0f
        )
    }

    @Composable
    override fun SetContent() {
        // collectAsState subscribes during composition and recomposes the screen whenever the view
        // model emits a new state.
        val state by viewModel.state.collectAsState()

        PurchaseInfosMissingScreen(
            state = state,
            onAddBirthDate = { findNavController().navigateTo(BirthDateInfoFragment()) },
            onAddPhoto = { findNavController().navigateTo(EditPhotoFragment.newInstance(true, false)) },
            onCompleteInfos = { findNavController().replace(CompleteInfoFragment()) }
        )
    }
}
