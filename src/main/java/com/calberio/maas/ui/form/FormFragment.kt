package com.calberio.maas.ui.form

import alerts.alert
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
import billetique.DownloadCertificateState
import app.bottombar.ToolbarConfig
import bottombar.applyToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.calberio.core.util.BaseBindingFragment
import dialogs.showConfirmDialog
import dialogs.showDiscardDialog
import app.resources4.DrawableIds
import app.core.result.observeEvent
import app.maas.form.FormViewModel
import hint.ViewBuilder
import hint.applySpacing
import hint.setSnackbarTextColor
import insets.applyInsetsPadding
import app.ui.binding3.ProgressButtonBinding
import app.feature.modules.AuthenticationModule
import modules.navigateByClassName
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources6.StringIds2
import util.dpToPx

@Keep
class FormFragment : BaseBindingFragment<ProgressButtonBinding, FormViewModel>(false) {
    private val spacing: Int by lazy { dpToPx(8) }

    override val viewModel: FormViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig = toolbarOptions

    override fun onBackPressed(): Boolean {
        // Data is refreshed before popping, so the previous screen sees changes made here. The
        // toolbar back icon takes this same path.
        viewModel.refreshMaasData()
        findNavController().popBackStack()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressButtonBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once, so the status bar style is restored when
        // returning to this screen.
        clearLightStatusBar(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.formConstraintLayout.applyInsetsPadding()
    }

    override fun FormViewModel.registerUI() {
        initLoading.observe(viewLifecycleOwner) { loading ->
            binding.progress.isVisible = loading
        }
        submitLoading.observe(viewLifecycleOwner) { loading ->
            binding.actionButton.isEnabled = !loading
            // The label is blanked while submitting so only the spinner shows. primaryActionText
            // restores the label afterwards.
            binding.actionButton.text = if (loading) "" else primaryActionText
            binding.primaryActionProgress.isVisible = loading
        }
        errors.observeEvent(viewLifecycleOwner) { error ->
            if (error.bottomSheet != null) {
                requireContext().alert(
                    { error.bottomSheet.invoke(it) },
                    header = {
                        title.setText(StringIds2.integration_something_went_wrong)
                        message.text = error.text.resolve(requireContext())
                    },
                ) {
                    positiveButton(android.R.string.ok) {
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
                // The target is found by its class name string, so a rename of that class is not
                // caught at compile time.
                findNavController().navigateByClassName("com.app.idfm.maas.ui.services.IdfmServicesFragment")
            })
        }
        unauthorized.observeEvent(viewLifecycleOwner) {
            // The context is captured here so the dialog callback does not call requireContext
            // again.
            val context = requireContext()
            context.showDiscardDialog({
                // The class from createFragmentInfo needs a public no-argument constructor, or
                // newInstance throws.
                findNavController().navigateToFragment(
                    AuthenticationModule.createFragmentInfo(context).java.newInstance() as Fragment,
                )
            })
        }

        navigation.observeEvent(viewLifecycleOwner) { (fragment, args) ->
            findNavController().navigateToFragment(fragment, args)
        }

        carsharingSearch.observeEvent(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        viewName.observeEvent(viewLifecycleOwner) {
            // toolbarOptions is mutated in place, so it must be applied again for the new title to
            // show.
            toolbarOptions.title = it
            applyToolbar(toolbarOptions)
        }
        interactionViews.observe(viewLifecycleOwner) { interactionViews ->
            binding.formConstraintLayout.removeAllViews()
            // With spacing at 8dp, this pads 16dp left and right and 8dp top and bottom.
            binding.formConstraintLayout.applySpacing(Rect(spacing * 2, spacing, spacing * 2, spacing)) {
                // This is registered before any field is built, so every field it creates reports
                // edits to the view model.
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

    private var toolbarOptions = ToolbarConfig(
        navIcon = DrawableIds.ic_back,
        navClickListener = {
            onBackPressed()
        },
    )
    private var primaryActionText = ""

    private fun setPrimaryActionInfo(buttonInfo: DownloadCertificateState.DownloadResult): MaterialButton {
        binding.actionButton.apply {
            // This is kept so the submitLoading observer can put the label back after hiding it.
            primaryActionText = buttonInfo.label
            text = buttonInfo.label
            isVisible = true
            setOnClickListener {
                viewModel.submitOrSearch()
            }
        }
        return binding.actionButton
    }

    private fun ViewBuilder.buildViewWithViewInfo(viewInfo: DownloadCertificateState) {
        when (viewInfo) {
            is DownloadCertificateState.RouteTimes -> {
                addSection(
                    viewInfo.title,
                    viewInfo.subtitle,
                ) {
                    viewInfo.children.forEach {
                        // Sections nest, so their children are built recursively into the section.
                        buildViewWithViewInfo(it)
                    }
                }
            }

            is DownloadCertificateState.RouteStatus -> addNavigationRow(
                viewInfo,
                lifecycleScope,
                requireActivity(),
            )

            is DownloadCertificateState.RouteTag -> addTextRow(
                viewInfo,
            )

            is DownloadCertificateState.RouteDelay -> addNumberInput(
                viewInfo,
            )

            is DownloadCertificateState.DownloadResult -> addActionButton(
                viewInfo,
            ) {
                viewModel.onButtonClicked(requireContext(), viewInfo)
            }

            is DownloadCertificateState.RouteSwitch -> addSwitch(
                viewInfo,
                margin = 0,
            )

            is DownloadCertificateState.RouteChoice -> addChoiceList(
                viewInfo,
            )

            is DownloadCertificateState.Period2 -> addCheckbox(
                viewInfo,
            )

            is DownloadCertificateState.RouteTabInfo -> addDatePicker(
                viewInfo,
            )

            is DownloadCertificateState.RouteSchedules -> addInfoBox(
                viewInfo,
            )

            is DownloadCertificateState.ReservationState -> addCustomView(
                viewInfo,
                requireActivity(),
            )
        }
    }
}
