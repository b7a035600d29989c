/*
 * Shows a recap screen for a lost-phone or change-phone request: a card with a category header and
 * either the Calypso id or an empty state. The primary button asks the view model to send the
 * request. The screen then reacts to the view model's streams: `loading` toggles the loader,
 * `clearNlResult` shows a confirmation dialog and leaves, and `sendSavResult` shows a retry/cancel
 * dialog. The binding is set in `onCreateView`, and `onViewCreated` must run after it, because it
 * binds the views first and then registers the observers.
 */
package fenvoto

import analytics.EventTracker
import analytics.NlAnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.autoclear.autoCleared
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule
import app.nfc.databinding.NlSavFenvoToFragmentBinding
import app.nfc.ui.BaseNavigationFragment
import app.util.bundleOf
import app.util.getDimenPixelOffset
import hint.clipToRoundedOutline
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.alerts3.showBrandedDialogOrDefault

class SavFenvoToFragment : BaseNavigationFragment() {

    /**
     * Assigned only in `onCreateView`. The binding, observer and loader methods read it, so they
     * must not run before the view exists.
     */
    private var binding: NlSavFenvoToFragmentBinding by autoCleared()

    private val viewModel: NlSavFenvoToViewModel by viewModel()

    private fun retryLoad(viewModel: NlSavFenvoToViewModel) {
        viewModel.retry()
    }

    private fun navigateBack() {
        findNavController().navigateBack()
    }

    private fun trackErrorEvents(tagger: EventTracker) {
        tagger.matomo { }
        tagger.solraren { }
    }

    private fun setLoaderVisible(visible: Boolean) {
        binding.loader.isVisible = visible
    }

    /**
     * The title falls back to an empty string when `nlCategory` is null. After tracking, the
     * screen navigates back straight away rather than from a dialog button callback.
     */
    private fun onSavLostOk(confirmed: Unit) {
        context?.showBrandedDialogOrDefault(
            imageRes = R.drawable.ic_info,
            title = viewModel.nlCategory?.let { getTitleForCategory(it) }.orEmpty(),
            body = getString(R.string.nl_sav_change_confirmation),
            primaryActionRes = R.string.common_button_ok
        )
        viewModel.sdkTagManager.track(NlAnalyticsEvent.NL_SAV_LOST_OK.value, ::trackOkEvents)
        findNavController().navigateBack()
    }

    private fun trackOkEvents(tagger: EventTracker) {
        tagger.matomo { }
        tagger.solraren { }
    }

    /**
     * The view model is passed in so that the retry lambda calls `retry` on that same instance.
     * Retry reloads and stays on screen; cancel navigates back.
     */
    private fun onSavLostKo(viewModel: NlSavFenvoToViewModel, confirmed: Unit) {
        context?.showBrandedDialogOrDefault(
            imageRes = R.drawable.ic_input_valid,
            title = getString(R.string.nl_sav_change_ko_title),
            body = getString(R.string.nl_sav_change_ko_message),
            primaryActionRes = R.string.common_button_retry,
            secondaryActionRes = R.string.common_button_cancel,
            positiveBlock = { retryLoad(viewModel) },
            negativeBlock = { navigateBack() },
        )
        viewModel.sdkTagManager.track(NlAnalyticsEvent.NL_SAV_LOST_KO.value, ::trackErrorEvents)
    }

    /**
     * Opens the authentication module's fragment with `FORCE_FLUSH` set to true in its arguments.
     * This is reachable only from the empty-Calypso state.
     */
    private fun onForceFlushClick(view: View) {
        val navController = findNavController()
        val fragmentInfo = AuthenticationModule.createFragmentInfo(requireContext())
        navController.openFragmentClass(fragmentInfo, bundleOf("FORCE_FLUSH" to true))
    }

    private fun onBackClick(view: View) {
        findNavController().navigateBack()
    }

    private fun onSubmitClick(view: View) {
        viewModel.sendSav()
    }

    private fun getTitleForCategory(category: FenvoToActionType): String {
        // The when is exhaustive, so adding an FenvoToActionType value fails compilation until each
        // mapping handles it.
        val res = when (category) {
            FenvoToActionType.LOST_PHONE -> R.string.nl_sav_recap_change_phone_title_2
            FenvoToActionType.CHANGE_PHONE -> R.string.nl_sav_recap_change_sim_title
        }
        return getString(res)
    }

    private fun getMessageForCategory(category: FenvoToActionType): String {
        val res = when (category) {
            FenvoToActionType.LOST_PHONE -> R.string.nl_sav_recap_phone_section_label
            FenvoToActionType.CHANGE_PHONE -> R.string.nl_sav_recap_change_sim_message
        }
        return getString(res)
    }

    private fun getHeaderForCategory(category: FenvoToActionType): String {
        val res = when (category) {
            FenvoToActionType.LOST_PHONE -> R.string.nl_sav_lost_noted_title
            FenvoToActionType.CHANGE_PHONE -> R.string.nl_sav_change_note
        }
        return getString(res)
    }

    /**
     * Observers are bound to `viewLifecycleOwner`, so they are dropped with the view and
     * registered again each time `onViewCreated` runs. The two results go through `observeEvent`,
     * unlike `loading`.
     */
    private fun observeViewModel(viewModel: NlSavFenvoToViewModel) {
        viewModel.loading.observe(viewLifecycleOwner, ::setLoaderVisible)
        viewModel.clearNlResult.observeEvent(viewLifecycleOwner, ::onSavLostOk)
        viewModel.sendSavResult.observeEvent(viewLifecycleOwner) { onSavLostKo(viewModel, it) }
    }

    /**
     * When `nlCategory` is null, nothing is set here, so the header keeps the visibility and text
     * defined in the layout.
     */
    private fun bindHeader(binding: NlSavFenvoToFragmentBinding): Unit = with(binding) {
        viewModel.nlCategory?.let {
            headerContent.isVisible = true
            noteText.text = getHeaderForCategory(it)
        }
    }

    private fun bindContent(binding: NlSavFenvoToFragmentBinding): Unit = with(binding) {
        container.clipToRoundedOutline(radius = getDimenPixelOffset(R.dimen.card_corner_radius))
        bindHeader(binding)
        // `isNullOrBlank` sends null, "" and whitespace-only ids to the empty branch. For example,
        // "  " shows `emptyCalypso`, while "123" shows `calypsoContent` with the label formatted
        // from "123".
        if (!viewModel.calypsoId.isNullOrBlank()) {
            calypsoContent.isVisible = true
            emptyCalypso.isVisible = false
            labelText.text = getString(R.string.nl_sav_recap_calypso_label, viewModel.calypsoId)
        } else {
            // No Calypso id: offer to authenticate again or go back
            emptyCalypso.isVisible = true
            calypsoContent.isVisible = false
            emptyCalypso.clipToRoundedOutline(radius = getDimenPixelOffset(R.dimen.card_corner_radius))
            valueText.text = viewModel.nlCategory?.let { getMessageForCategory(it) }.orEmpty()

            // These two listeners are attached only in the empty state. In the other state the
            // buttons keep whatever listeners the layout gives them.
            secondaryButton.setOnClickListener(::onForceFlushClick)
            actionButton.setOnClickListener(::onBackClick)
        }
        // Set in both branches, so submitting is possible even without a Calypso id.
        primaryButton.setOnClickListener(::onSubmitClick)
    }

    /**
     * The order matters: views are bound before observers are registered, so any value delivered
     * straight away finds the content already set. `NL_SAV_LOST` is tracked on every view
     * creation, including when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(binding)
        observeViewModel(viewModel)
        viewModel.sdkTagManager.track(NlAnalyticsEvent.NL_SAV_LOST.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // `attachToParent` is false because the fragment manager adds the returned root itself.
        // The binding is stored before the root is returned.
        return NlSavFenvoToFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    companion object {
        /**
         * Stores the id under `calypsoId` and the category under `nl_category`. Any code that
         * reads these arguments must use the same keys.
         */
        fun newInstance(calypsoId: String, category: FenvoToActionType) = SavFenvoToFragment().apply {
            // The category is stored by its enum name, so renaming an FenvoToActionType constant breaks
            // reading arguments saved earlier.
            arguments = bundleOf("calypsoId" to calypsoId, "nl_category" to category.name)
        }
    }

}
