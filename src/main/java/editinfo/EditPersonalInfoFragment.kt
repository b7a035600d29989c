/*
 * Hosts the personal-info edit screen in a Compose fragment and wires the screen's callbacks to
 * the view model, the date picker, the address search and navigation. The view model's UI state is
 * collected and rendered. When a save finishes, the content's dataState turns into an error or
 * success result, and a matching dialog is shown. resetSaveState is then called with the same
 * content. Choosing an address runs a place search and passes the selected result back to the view
 * model.
 */
package editinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.calberio.design.compose.ui.ComposeFragment
import res.StringResources
import app.feature.modules.SearchLauncher
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import app.util.getColorFromFragment
import java.util.Date
import kotlinx.coroutines.launch
import app.form2.FormState
import app.form2.showDatePicker
import app.resources4.ColorIds
import app.resources4.DrawableIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.editinfo.components.EditPersonalInfoScreen
import profile.ProfileEditState
import app.bottombar.ToolbarConfig
import app.resources6.StringIds2
import app.alerts3.showBrandedDialogOrDefault

class EditPersonalInfoFragment : ComposeFragment() {

    /**
     * Koin's lazy viewModel delegate resolves the view model on first access and ties it to this
     * fragment's ViewModelStore, so it survives configuration changes.
     */
    private val viewModel: EditPersonalInfoViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Each emission recomposes the screen and restarts the LaunchedEffect below, because that
        // effect is keyed on this state value.
        val state by viewModel.uiState.collectAsState()

        EditPersonalInfoScreen(
            state = state,
            checkInput = { regex, required, value, maxLength -> viewModel.validateStr(regex, required, value, maxLength) },
            showDatePicker = ::showDatePicker,
            onFieldChanged = viewModel::updateField,
            onEdit = viewModel::saveData,
            onInfoClick = ::openSavEditInfo,
            onAddressClick = ::onClickSearch,
            onBackClick = { findNavController().navigateBack() }
        )

        // Shows the outcome dialog once a save attempt has finished.
        LaunchedEffect(state) {
            (state as? ProfileEditState.ProfileContent)?.let { content ->
                when (content.dataState) {
                    FormState.ErrorUpdate -> handleErrorState(content)
                    FormState.SuccessUpdate -> handleSuccessState(content)
                    else -> Unit
                }
            }
        }
    }

    /**
     * The toolbar has zero elevation and uses the search-bar background colour, so it sits flat
     * against the screen content.
     */
    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(StringResources.NL_MENU_VOYAGEUR_INFO_PERSO),
        bgColor = getColorFromFragment(ColorIds.abc_background_searchbar),
        elevation = 0f
    )

    private fun openSavEditInfo() {
        findNavController().navigateToFragment(
            "com.is.android.billetique.nfc.ticketing.nl.sav.infosedit.NlSavInfosEditFragment"
        )
    }

    /**
     * The picker needs the hosting activity. If the fragment is detached, no picker appears and
     * onDateSelected is never called.
     */
    private fun showDatePicker(
        openAt: Date?,
        onDateSelected: (Date) -> Unit,
    ) {
        activity?.let { context ->
            context.showDatePicker(
                openAt = openAt,
                onDateSelected = onDateSelected
            )
        }
    }

    private fun navigateToTerminating() {
        findNavController().navigateToFragment(
            "com.is.android.views.base.BaseContentWebViewFragment",
            bundleOf(
                "INTENT_HTML" to "https://help.transit-agency.example/account/close",
                "INTENT_TITLE" to StringResources.nl_conditions_title,
            )
        )
    }

    /**
     * Retry resaves the content captured when the error arrived. Cancel leaves the screen and
     * drops the unsaved edits.
     */
    private fun handleErrorState(dataState: ProfileEditState.ProfileContent) {
        requireContext().showBrandedDialogOrDefault(
            imageRes = DrawableIds.dialog_ic_cross,
            title = getString(StringResources.nl_mon_compte_modification_erreur_title),
            body = getString(StringResources.nl_mon_compte_modification_erreur_message),
            primaryActionRes = StringIds2.nl_retry,
            secondaryActionRes = StringIds2.nl_cancel,
            positiveBlock = { viewModel.saveData(dataState) },
            negativeBlock = { findNavController().navigateBack() }
        )

        // This runs as soon as the dialog is requested, not when the user dismisses it.
        viewModel.resetSaveState(dataState)
    }

    /**
     * Done publishes an empty result under "user_personal_info_updated" before going back, so the
     * previous screen can react to the update through the Fragment Result API.
     */
    private fun handleSuccessState(dataState: ProfileEditState.ProfileContent) {
        requireContext().showBrandedDialogOrDefault(
            imageRes = DrawableIds.dialog_ic_mycurrentsubscription_success,
            title = getString(StringResources.nl_mon_compte_modification_confirmation_title),
            body = getString(StringResources.nl_mon_compte_modification_confirmation_message),
            primaryActionRes = StringResources.nl_termine,
            positiveBlock = {
                setFragmentResult("user_personal_info_updated", bundleOf())
                findNavController().navigateBack()
            }
        )

        viewModel.resetSaveState(dataState)
    }

    private fun onClickSearch() {
        // The search suspends inside lifecycleScope, so it is cancelled if the fragment's
        // lifecycle is destroyed first. A null result, when nothing is chosen, leaves the view
        // model untouched.
        lifecycleScope.launch {
            SearchLauncher.search(
                activity = requireActivity(),
                mode = SearchLauncher.Mode.BNA,
                extras = bundleOf(
                    "intent-search-default-places" to false,
                    "intent-search-mode" to "BNA",
                )
            )?.let {
                viewModel.onPoiSelected(it)
            }
        }
    }

    companion object {}
}
