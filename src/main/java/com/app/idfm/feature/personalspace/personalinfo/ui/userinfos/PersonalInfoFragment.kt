/*
 * Shows the signed-in user's personal data, consents and communication preferences in a Compose
 * screen, fed by the view model's state flows. The screen's callbacks go either straight to
 * view-model methods or to fragment helpers that navigate. Email, password and info edits open in
 * an external browser, an in-app web view or a native edit fragment, depending on a boolean
 * resource and the view model's isMM12Web. Edit and web view screens report back through keyed
 * result listeners. Consent and preference save outcomes show a toast, after which the matching
 * view-model state is reset.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.feature.modules.AuthenticationModule
import app.feature.modules.navigateToFragment
import app.resources4.BoolIds
import res.StringResources
import app.personalspace.ui.PersonalInfoScreen
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.settings3.ConsentState
import app.settings3.PreferencesState
import app.util.bundleOf
import app.util.getColorFromFragment
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoFragment
import app.userinfo2.UserConsent
import com.calberio.design.compose.ui.ComposeFragment
import dialog.createDialogFromFragment
import editinfo.EditPersonalInfoFragment
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.viewmodel.ext.android.getViewModel
import personalinfo.userinfos.PersonalInfoViewModel

@Keep
class PersonalInfoFragment : ComposeFragment() {

    /**
     * Resolved through Koin on first access; no lock is needed because fragment and Compose code
     * touch it only on the main thread.
     */
    private val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<PersonalInfoViewModel>()
    }

    /**
     * Read once from resources; when true, mail and password edits open in an external browser
     * instead of the in-app web view.
     */
    private val openExternal by lazy { resources.getBoolean(BoolIds.personal_data_open_external) }

    @Composable
    override fun SetContent() {
        // Each collectAsState subscribes to one view-model flow, and any new emission recomposes
        // this function.
        val enrollState by viewModel.enrollFlow.collectAsState()
        val welsaRenState by viewModel.welsaRenFlow.collectAsState()
        val uiState by viewModel.userDataFlow.collectAsState()
        val consentsState by viewModel.consentsFlow.collectAsState()
        val consentsOnLoadState by viewModel.isConsentsEditable.collectAsState()
        val prefsState by viewModel.prefsFlow.collectAsState()

        // Arguments are passed by position, so their order has to match the screen's parameter
        // list; swapping two lambdas of the same type would still compile but wire the wrong
        // action.
        PersonalInfoScreen(
            enrollState,
            uiState,
            consentsState,
            consentsOnLoadState,
            prefsState,
            welsaRenState,
            ::editPhoto,
            ::navigateToMailEdit,
            ::navigateToPasswordEdit,
            ::navigateToInfosEdit,
            ::navigateToTerminating,
            viewModel::loadUserConsents,
            viewModel::updateConsent,
            ::saveUserConsents,
            viewModel::loadCommunicationPrefs,
            viewModel::updatePrefValue,
            viewModel::checkEnrollAndSave,
            viewModel::updateEnrollState,
            ::navigateToEditWelsaRen,
            onConsentsBadgeClick = ::showConsentInfoAlert
        )

        // Restarts whenever consentsState changes; only the two update outcomes show a toast, and
        // every other state does nothing.
        LaunchedEffect(consentsState) {
            if (consentsState is ConsentState.ConsentSuccessUpdate) {
                showSuccessUpdateConsentsAlert()
            } else if (consentsState is ConsentState.ConsentErrorUpdate) {
                showErrorUpdateConsentsAlert()
            }
        }
        LaunchedEffect(prefsState) {
            if (prefsState is PreferencesState.PrefsSuccessUpdate) {
                showSuccessUpdateCommunicationPrefsAlert()
            } else if (prefsState is PreferencesState.PrefsErrorUpdate) {
                showErrorUpdateCommunicationPrefsAlert()
            }
        }
        // Returning from the web view may require the user to log in again
        val webviewReturnState by viewModel.webviewReturnFlow.collectAsState()
        // Keyed on the flag, so a login is requested only when it turns true, not on every
        // recomposition.
        LaunchedEffect(webviewReturnState) {
            if (webviewReturnState) requestLogin()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so coming back to this fragment from the back stack
        // tracks the screen again.
        viewModel.trackPersonalInfoScreen()
    }

    /**
     * When the photo cannot be changed, an informational dialog with a no-op OK button is shown;
     * if createDialogFromFragment returns null, nothing appears.
     */
    private fun editPhoto(canUpdatePhoto: Boolean) {
        if (canUpdatePhoto) {
            findNavController().navigateTo(EditPhotoFragment())
        } else {
            val removeImageDialog = createDialogFromFragment {
                it.setMessageResource(StringResources.user_photo_deleting_disabled_message)
                it.setTitle(getString(StringResources.user_photo_deleting_disabled_title))
                it.setPositiveButtonRes(android.R.string.ok) {}
            }
            removeImageDialog?.show()
        }
    }

    private fun navigateToEditWelsaRen() {
        // The target fragment is named only by its class string and gets no arguments.
        findNavController().navigateToFragment(
            "com.is.android.billetique.nfc.ticketing.nl.account.NlUpdateMobilityAccountFragment"
        )
    }

    private fun navigateToInfosEdit(url: String) {
        // In web mode the url is opened in the web view; otherwise the url is ignored and the
        // native editor's result under "user_personal_info_updated" triggers a data reload.
        if (viewModel.isMM12Web) {
            navigateToWebview(StringResources.personal_data_infos, url)
        } else {
            findNavController().navigateWithResult(EditPersonalInfoFragment()) {
                requestKey = "user_personal_info_updated"
                setResultListener { viewModel.reloadUserData() }
            }
        }
    }

    private fun navigateToMailEdit(url: String) {
        // Same routing as the password edit, differing only in the web view title.
        if (openExternal) {
            viewModel.openBrowser.openLink(requireContext(), url)
        } else {
            navigateToWebview(StringResources.personal_data_email, url)
        }
    }

    private fun navigateToPasswordEdit(url: String) {
        if (openExternal) {
            viewModel.openBrowser.openLink(requireContext(), url)
        } else {
            navigateToWebview(StringResources.personal_data_password, url)
        }
    }

    private fun navigateToTerminating() {
        // Opens a fixed help page without the HAS_REQUEST flag and without a result listener, so
        // leaving it does not notify the view model.
        val navigationBundle = bundleOf(
            "INTENT_HTML" to "https://help.transit-agency.example/account/close",
            "INTENT_TITLE" to StringResources.personal_data_personal_info_terminate,
        )
        findNavController().navigateToFragment(
            "com.is.android.views.base.BaseContentWebViewFragment",
            navigationBundle
        )
    }

    /**
     * Adds HAS_REQUEST=true and listens under the same key, so the view model's onBackFromWebview
     * runs when the web view returns a result.
     */
    private fun navigateToWebview(@StringRes titleRes: Int, url: String) {
        val navigationBundle = bundleOf(
            "INTENT_TITLE" to titleRes,
            "INTENT_HTML" to url,
            "HAS_REQUEST" to true
        )
        findNavController().navigateToFragment(
            "com.is.android.views.base.BaseContentWebViewFragment",
            navigationBundle
        ) {
            it.requestKey = "HAS_REQUEST"
            it.setResultListener { viewModel.onBackFromWebview() }
        }
    }

    private fun requestLogin() {
        // The login screen class is provided by the configured authentication module
        val loginFragment = AuthenticationModule.createFragmentInfo(requireContext()).java.newInstance() as Fragment
        // The login result listener clears the web view return flag, so the effect in SetContent
        // does not ask for login again for that same return.
        findNavController().navigateWithResult(loginFragment, bundleOf(
            "FORCE_FLUSH" to true,
            "REQUEST_LOGIN" to true) ) {
            requestKey = "REQUEST_LOGIN"
            setResultListener { viewModel.clearWebviewReturn() }
        }
    }

    private fun saveUserConsents(consents: ImmutableList<UserConsent>) {
        viewModel.saveUserConsents(consents)
    }

    /**
     * Returns without a dialog when the fragment is detached and has no context.
     */
    private fun showConsentInfoAlert() {
        (context ?: return).showBrandedDialogOrDefault(
            imageRes = DrawableIds.ic_info,
            title = getString(StringResources.consents_tos_additional_info_suite),
            body = getString(StringResources.consents_tos_additional_info_detail),
            primaryActionRes = android.R.string.ok
        )
    }

    /**
     * The toast is skipped when detached, but the state reset always runs.
     */
    private fun showErrorUpdateConsentsAlert() {
        context?.let {
            Toast.makeText(it, getString(StringResources.consents_toast_error), Toast.LENGTH_SHORT).apply { show() }
        }
        viewModel.resetConsentsState()
    }

    private fun showSuccessUpdateConsentsAlert() {
        context?.let {
            Toast.makeText(it, getString(StringResources.consents_toast_confirmation), Toast.LENGTH_SHORT).apply { show() }
        }
        viewModel.resetConsentsState()
    }

    /**
     * Preference updates reuse the consent toast strings.
     */
    private fun showErrorUpdateCommunicationPrefsAlert() {
        context?.let {
            Toast.makeText(it, getString(StringResources.consents_toast_error), Toast.LENGTH_SHORT).apply { show() }
        }
        viewModel.resetPrefsState()
    }

    private fun showSuccessUpdateCommunicationPrefsAlert() {
        context?.let {
            Toast.makeText(it, getString(StringResources.consents_toast_confirmation), Toast.LENGTH_SHORT).apply { show() }
        }
        viewModel.resetPrefsState()
    }

    /**
     * Builds a white toolbar with zero elevation and the screen's title.
     */
    override fun hasToolbar(): ToolbarConfig {
        val barColor = getColorFromFragment(ColorIds.id_white)
        return ToolbarConfig(
            title = getString(StringResources.personal_info_title),
            bgColor = barColor,
            elevation = 0f
        )
    }
}
