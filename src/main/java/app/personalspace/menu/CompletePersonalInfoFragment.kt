/*
 * Shows the personal-info completion form as a Compose screen, or sends the user to a web view
 * when the view model's isMM12WebEnabled flag is set. The calling screen is passed in through
 * newInstance and read lazily from the arguments. UI callbacks go to
 * CompletePersonalInfoViewModel, and its state flow drives the screen. Closing goes through
 * backToPreviousScreen, which posts COMPLETE_INFO_CLOSED before popping the back stack.
 */
package app.personalspace.menu

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import app.form2.showDatePicker
import app.feature.modules.navigateToFragment as navigateToFeatureFragment
import app.personalspace.menu.components.CompletePersonalInfoScreen
import app.state3.InputState
import app.personalspace.resources.StringResources
import app.resources4.ColorIds
import app.util.bundleOf
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompletePersonalInfoFragment : ComposeFragment() {

    /**
     * This is read on first use, after the arguments are attached. It throws if the arguments are
     * missing, and the cast fails if the key is absent or holds another type.
     */
    private val fromScreen: CompleteInfoFromScreen by lazy {
        val args = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        args.get("INTENT_FROM_SCREEN") as CompleteInfoFromScreen
    }

    private val viewModel: CompletePersonalInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In web mode the fragment navigates to the web view as soon as it is created, instead of
        // showing the form first.
        if (viewModel.isMM12WebEnabled()) {
            openContentWebView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (viewModel.isMM12WebEnabled()) {
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
            // Any event, whatever its value, closes the screen.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.events.collect {
                    backToPreviousScreen()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        backToPreviousScreen()
        return false
    }

    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        title = getString(StringResources.toolbarTitle),
        bgColor = getColorFromFragment(ColorIds.toolbarBackground),
        elevation = 0f,
        navigationClickListener = { onBackPressed() },
    )

    @Composable
    override fun SetContent() {
        // Reading the collected state here means each new state value triggers a recomposition
        // with the latest form data.
        val state = viewModel.state.collectAsState().value

        CompletePersonalInfoScreen(
            state = state,
            fromScreen = fromScreen,
            validateStr = { regex, isMandatory, value, maxLength -> viewModel.validateStr(regex, isMandatory, value, maxLength) },
            showDatePicker = ::showBirthDatePicker,
            onValueChanged = viewModel::updateInputValue,
            onChangeConsent = viewModel::updateConsent,
            onClickContinue = ::saveUserInfo,
            onCloseClicked = ::backToPreviousScreen,
            onRetryClick = viewModel::retryLoad,
        )
    }

    private fun backToPreviousScreen() {
        // The empty bundle only signals closure. It is set before navigating back so that
        // listeners on this key receive it when the previous screen resumes.
        setFragmentResult("COMPLETE_INFO_CLOSED", bundleOf())
        findNavController().navigateBack()
    }

    private fun openContentWebView() {
        findNavController().navigateToFeatureFragment(
            fragmentName = "com.is.android.views.base.BaseContentWebViewFragment",
            args = bundleOf(
                "INTENT_TITLE" to StringResources.webViewTitle,
                "INTENT_HTML" to viewModel.personalInfosUrl,
                "HAS_REQUEST" to true,
            ),
        ) { holder ->
            holder.requestKey = "HAS_REQUEST"
            // When the web view returns a result on the HAS_REQUEST key, the view model's
            // fetchAndClose is called.
            holder.setResultListener {
                viewModel.fetchAndClose()
            }
        }
    }

    private fun showBirthDatePicker(openAt: Date?, onDateSelected: (date: Date) -> Unit) {
        // Does nothing if the fragment is detached, because activity is then null.
        activity?.showDatePicker(openAt = openAt, onDateSelected = onDateSelected)
    }

    private fun saveUserInfo(state: InputState.Data) {
        viewModel.submitForm(state)
    }

    companion object {
        /**
         * Stores the enum in the INTENT_FROM_SCREEN argument that fromScreen later reads.
         */
        fun newInstance(fromScreen: CompleteInfoFromScreen): CompletePersonalInfoFragment {
            return CompletePersonalInfoFragment().apply {
                arguments = bundleOf("INTENT_FROM_SCREEN" to fromScreen)
            }
        }
    }
}
