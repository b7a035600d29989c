/*
 * Shows a form where the user types an id, passes the text to IdInputViewModel on submit, and
 * reacts to the view model's events by showing an inline error or navigating. The binding is
 * inflated in onCreateView and configured only afterwards in onViewCreated. That method wires the
 * help and submit buttons, a text watcher and four event observers. An error event marks the input
 * layout, and the next keystroke clears it again. The pairing, id and support events each open a
 * different screen, and the support event carries a number and a type on to SupportResultFragment.
 */
package app.support

import app.nfc.ui.navigate
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.alerts3.showBrandedDialogOrDefault
import app.core.result.observeEvent
import hint.RoundedOutlineProviders
import app.mobility.support.SupportType
import app.nfc.ui.BaseNavigationFragment
import app.resources3.IdIds
import app.resources3.ResourceIds2
import app.ui.binding5.FormBinding
import app.util.getDimenPixelOffset
import app.util.ui.applyInsetsPadding
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdInputFragment : BaseNavigationFragment() {
    private val viewModel: IdInputViewModel by viewModel()

    /**
     * Assigned in onCreateView, and every other method reads it, so none of them may run before
     * the view is created.
     */
    private lateinit var binding: FormBinding

    private fun onHelpClicked(view: View) {
        // Returns without showing the dialog when the fragment is no longer attached to a context.
        val context = context ?: return
        showBrandedDialogOrDefault(
            context,
            messageRes = getString(ResourceIds2.idHelpMessage),
            neutralTextRes = getString(ResourceIds2.idHelpNeutralLabel),
            neutralRes = ResourceIds2.idHelpNeutralAction,
            imageRes = app.resources3.DrawableIds.idHelpImage,
            iconRes = app.resources4.DrawableIds.idHelpIcon
        )
    }

    private fun onSubmitClicked(view: View) {
        // Validation is left entirely to the view model, which answers through the error event or
        // one of the navigation events observed below.
        val inputId = binding.idInputText.text.toString()
        viewModel.submitId(inputId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentContainer.applyInsetsPadding()
        // Clipping is what lets the rounded outline set next actually cut the panel's corners.
        binding.panel.clipToOutline = true
        binding.panel.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(getDimenPixelOffset(
                IdIds.idInputCornerRadius
            ))


        binding.hint.text = getString(ResourceIds2.supportHeader)
        binding.second.setOnClickListener(::onHelpClicked)
        binding.submit.setOnClickListener(::onSubmitClicked)

        binding.idInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Any edit removes an error left by showIdError, so the message stays only until the
            // user starts correcting the id.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.inputLayout.isErrorEnabled = false
                binding.inputLayout.error = null
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        })

        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.error.observeEvent(viewLifecycleOwner, ::showIdError)
        viewModel.pairing.observeEvent(viewLifecycleOwner, ::navigateToNextScreen)
        viewModel.id.observeEvent(viewLifecycleOwner, ::navigateToInfo)
        viewModel.support.observeEvent(viewLifecycleOwner, ::navigateToResult)
    }

    private fun navigateToNextScreen(id: String) {
        navigate(SupportFragment2())
    }
    private fun navigateToInfo(id: String) {
        navigate(InfoFragment())
    }

    /**
     * For the input S123 the view model sends the pair 123 and SupportType.SIM, and both are
     * passed on unchanged.
     */
    private fun navigateToResult(result: Pair<String, SupportType>) {
        navigate(
            SupportResultFragment.newInstance(
                result.first,
                result.second
            )
        )
    }

    private fun showIdError(msg: Int) {
        with(binding.inputLayout) {
            isErrorEnabled = true
            error = getString(msg)
        }
    }

    override fun provideTitle(): Int = ResourceIds2.idInputTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
