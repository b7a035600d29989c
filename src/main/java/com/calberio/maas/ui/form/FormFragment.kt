/*
 * Renders a form described by FormViewModel and sends the user's edits and actions back to it.
 * registerUI subscribes to the view model's streams. Each formViews emission rebuilds the whole
 * layout, and mainActionButton sets up the bottom button. Loading, error, forbidden, unauthorized
 * and navigation events drive the progress indicators, alerts, snackbars and screen changes. Field
 * edits go back through updateFieldValue, the bottom button calls submitOrSearch, and in-form
 * buttons call onButtonClick. buildViewWithViewInfo recurses through groups, so nested ViewInfo
 * trees become nested sections.
 */
package com.calberio.maas.ui.form

import app.alert.createAppAlert
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.calberio.core.util.BaseBindingFragment
import app.alerts3.showConfirmDialog
import app.alerts3.showDiscardDialog
import app.resources4.DrawableIds
import app.core.result.observeEvent
import app.maas.form.FormViewModel
import hint.ViewBuilder
import hint.applySpacing
import hint.setSnackbarTextColor
import app.util.ui.applyInsetsPadding
import app.ui.binding3.ProgressButtonBinding
import app.feature.modules.AuthenticationModule
import app.feature.modules.navigateToFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources6.StringIds2
import app.util.dpToPx
import viewinfo.ViewInfo

@Keep
class FormFragment : BaseBindingFragment<ProgressButtonBinding, FormViewModel>(false) {
    /**
     * Base spacing unit of 8 dp, converted to pixels once on first use; form rows are padded by
     * twice this horizontally and once vertically.
     */
    private val spacing: Int by lazy { dpToPx(8) }

    override val viewModel: FormViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig = toolbarOptions

    /**
     * The toolbar back icon and the loginSuccess event both route through here, so every one of
     * these exits refreshes MaaS data before popping the screen.
     */
    override fun onBackPressed(): Boolean {
        viewModel.refreshMaasData()
        findNavController().navigateBack()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressButtonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        requireActivity().clearLightStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstLayout.applyInsetsPadding()
    }

    override fun FormViewModel.registerUI() {
        initLoading.observe(viewLifecycleOwner) { loading ->
            binding.secondLayout.isVisible = loading
        }
        // While submitting, the button is disabled against repeated taps, and its label is blanked
        // so the progress bar shows in its place.
        submitLoading.observe(viewLifecycleOwner) { loading ->
            binding.button.isEnabled = !loading
            // The label comes back from primaryActionText. For example, after mainActionButton
            // sets "Search", loading true shows "" and loading false shows "Search" again.
            binding.button.text = if (loading) "" else primaryActionText
            binding.progressBar.isVisible = loading
        }
        errors.observeEvent(viewLifecycleOwner) { error ->
            if (error.bottomSheet != null) {
                requireContext().createAppAlert(
                    { _, context -> error.bottomSheet.invoke(context) },
                    {
                        titleText.setText(StringIds2.integration_something_went_wrong)
                        messageText.text = error.text.resolve(requireContext())
                    },
                ) {
                    setPositiveButtonRes(android.R.string.ok) {
                        it.dismiss()
                    }
                }.show()
            } else {
                Snackbar.make(binding.root, error.text.resolve(requireContext()), Snackbar.LENGTH_LONG)
                    .setSnackbarTextColor(Color.WHITE)
                    .show()
            }
        }
        forbidden.observeEvent(viewLifecycleOwner) {
            requireContext().showConfirmDialog({
                findNavController().navigateToFragment("com.app.idfm.maas.ui.services.IdfmServicesFragment")
            })
        }
        unauthorized.observeEvent(viewLifecycleOwner) {
            // The context is read once and reused inside the dialog callback to build the
            // authentication fragment.
            val context = requireContext()
            context.showDiscardDialog({
                findNavController().navigateTo(
                    AuthenticationModule.createFragmentInfo(context).java.newInstance() as Fragment,
                )
            })
        }

        // Each event is destructured into a fragment and its arguments, and passed on to
        // navigateWithResult.
        navigation.observeEvent(viewLifecycleOwner) { (fragment, args) ->
            findNavController().navigateWithResult(fragment, args)
        }

        rideHailingSearch.observeEvent(viewLifecycleOwner) {
            findNavController().navigateBack()
        }

        // Once the provider is linked, the screen closes the way back does.
        loginSuccess.observeEvent(viewLifecycleOwner) {
            onBackPressed()
        }

        // The title is stored in toolbarOptions before the update is pushed, so the config kept in
        // this fragment matches what is shown.
        viewName.observeEvent(viewLifecycleOwner) {
            toolbarOptions.title = it
            updateNavComponent(toolbarOptions, ToolbarConfig::class)
        }
        // Every emission clears the previous rows before building, so fields from an earlier form
        // never linger.
        formViews.observe(viewLifecycleOwner) { interactionViews ->
            binding.firstLayout.removeAllViews()
            // With spacing at 8 dp this gives Rect(16dp, 8dp, 16dp, 8dp). The value-change
            // listener is set before any row is built.
            binding.firstLayout.applySpacing(Rect(spacing * 2, spacing, spacing * 2, spacing)) {
                setOnValueChanged { fieldId, fieldValue ->
                    viewModel.updateFieldValue(fieldId, fieldValue)
                }

                interactionViews.forEach {
                    buildViewWithViewInfo(it)
                }
            }
        }

        mainActionButton.observe(viewLifecycleOwner) {
            setPrimaryActionInfo(it)
        }
    }

    /**
     * Mutable because viewName events overwrite its title.
     */
    private var toolbarOptions = ToolbarConfig(
        navigationIcon = DrawableIds.ic_back,
        navigationClickListener = {
            onBackPressed()
        },
    )
    /**
     * Last primary label, kept so submitLoading can restore it. It stays empty until
     * mainActionButton first emits.
     */
    private var primaryActionText = ""

    /**
     * Each call replaces the click listener, so the button always submits through the current view
     * model.
     */
    private fun setPrimaryActionInfo(buttonInfo: ViewInfo.ButtonInfo): MaterialButton {
        binding.button.apply {
            primaryActionText = buttonInfo.text
            text = buttonInfo.text
            isVisible = true
            setOnClickListener {
                viewModel.submitOrSearch()
            }
        }
        return binding.button
    }

    /**
     * Maps each ViewInfo variant to one ViewBuilder row. GroupInfo recurses into its children
     * inside a section, and both date variants use addDatePicker.
     */
    private fun ViewBuilder.buildViewWithViewInfo(viewInfo: ViewInfo) {
        when (viewInfo) {
            is ViewInfo.GroupInfo -> {
                addSection(
                    viewInfo.title,
                    null,
                ) {
                    viewInfo.viewInfos.forEach {
                        buildViewWithViewInfo(it)
                    }
                }
            }

            is ViewInfo.AddressInfo -> addNavigationRow(
                viewInfo,
                lifecycleScope,
                requireActivity(),
            )

            is ViewInfo.TextInfo -> addTextRow(
                viewInfo,
            )

            is ViewInfo.StepperInfo -> addNumberInput(
                viewInfo,
            )

            is ViewInfo.ButtonInfo -> addActionButton(
                viewInfo,
            ) {
                // The context is looked up at click time, not when the row is built.
                viewModel.onButtonClick(requireContext(), viewInfo)
            }

            is ViewInfo.SelectInfo -> addChoiceList(
                viewInfo,
            )

            is ViewInfo.CheckboxInfo -> addCheckbox(
                viewInfo,
            )

            is ViewInfo.DatePickerInfo -> addDatePicker(
                viewInfo,
            )

            is ViewInfo.DateRangeInfo -> addDatePicker(
                viewInfo,
            )

            is ViewInfo.ProviderInfo -> addInfoBox(
                viewInfo,
            )
        }
    }
}
