/*
 * Shows a Compose screen where the user completes missing personal details before a purchase.
 * Screen callbacks become navigation, and the web page and photo editor sub-screens report back
 * through result listeners that make the view model reload its data. The caller gets the outcome
 * through the "complete_user_information_request" fragment result: true on continue, false on
 * back.
 */
package ticketing.missinginfo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.setFragmentResult
import app.feature.modules.navigateToFragment
import app.tracking2.AnalyticsEvent
import app.util.bundleOf
import app.bottombar.ToolbarConfig
import com.calberio.design.compose.ui.ComposeFragment
import app.preferences.contract.ProductType
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseInfosMissingFragment : ComposeFragment() {
    companion object {

        /**
         * Stores only the enum name under "intent_come_from", so whatever reads these arguments
         * has to map the string back to a ProductType.
         */
        fun newInstance(route: ProductType): PurchaseInfosMissingFragment =
            PurchaseInfosMissingFragment().apply {
                arguments = bundleOf("intent_come_from" to route.name)
            }
    }

    private val viewModel by viewModel<PurchaseInfosMissingViewModel>()

    @Composable
    override fun SetContent() {
        // collectAsState makes the screen recompose on every new state the view model emits.
        val state = viewModel.stateFlow.collectAsState().value

        PurchaseInfosMissingScreen(
            infosState = state,
            navigateToBirthDateComplete = ::navigateToWebview,
            navigateToPhotoComplete = ::navigateToPhotoSelection,
            onContinueClick = ::onComplete,
            onRetry = viewModel::retryUserInfos,
            onCancel = this.findNavController()::popBackStackOrNothing,
        )
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(com.`is`.android.views.R.string.ticketing_missing_information_title),
        navigationClickListener = {
            onBackPressed()
        },
        elevation = 0f,
    )

    override fun onBackPressed(): Boolean {
        // The false result is set before navigating back, so the requesting screen's listener
        // receives it.
        setFragmentResult(
            "complete_user_information_request",
            bundleOf("user_information_completed_result" to false),
        )
        findNavController().navigateBack()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onTrackEvent(AnalyticsEvent.TICKETING_MISSING_INFORMATION)
    }

    private fun onComplete() {
        setFragmentResult(
            "complete_user_information_request",
            bundleOf("user_information_completed_result" to true),
        )
        findNavController().navigateBack()
    }

    private fun navigateToPhotoSelection(route: ProductType) {
        // Reloads before leaving, and the listener below refreshes again once the photo editor
        // answers under "edit_photo_request".
        viewModel.reloadUserInfos()
        findNavController().navigateToFragment(
            "com.app.idfm.feature.personalspace.personalinfo.ui.photo.EditPhotoFragment",
            bundleOf("completionRoute" to route.name),
        ) {
            it.requestKey = "edit_photo_request"
            it.setResultListener {
                viewModel.refreshAfterPhotoSelection()
            }
        }
    }

    private fun navigateToWebview(url: String) {
        findNavController().navigateToFragment(
            "com.is.android.views.base.BaseContentWebViewFragment",
            bundleOf(
                "INTENT_HTML" to url,
                "HAS_REQUEST" to true,
            ),
        ) {
            // The request key is the same "HAS_REQUEST" string passed in the arguments, and any
            // result from the web page triggers a retry of the user info load.
            it.requestKey = "HAS_REQUEST"
            it.setResultListener {
                viewModel.retryUserInfos()
            }
        }
    }
}
