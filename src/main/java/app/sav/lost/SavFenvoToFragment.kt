/*
 * Drives a lost-card support screen: the user answers a yes/no radio question, the view model
 * stores the answer in two observable flags, and the fragment shows or hides the refund form and
 * the negative-answer block from those flags. At view creation it also loads the active contract.
 * A contract with a card id forwards to another fragment, while no card id shows a permission
 * card. Submitting the refund form packs the answers into a map and opens the confirmation screen.
 */
package app.sav.lost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.nfc.ui.navigate
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.sav.analytics.SavAnalyticsPage
import garvano.BaseGalmeRoFragment
import app.sav.confirmation.SavConfirmationFragment
import app.sav2.ContactUsSource
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.FileInputState
import app.sav3.MessageInput
import app.obvotec.ObvoTecContent
import app.ticket.binding.ContactUsUrlBuilder
import app.ticket.binding.bindRefundForm
import app.ui.binding5.CheckoutBinding
import app.util.observeBoolean
import app.util.ui.applyInsetsPadding
import contract.nl.WelsaRen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import fenvoto.SavFenvoToFragment as FenvoToFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SavFenvoToFragment : BaseGalmeRoFragment<SavFenvoToViewModel>() {

    override val viewModel: SavFenvoToViewModel by viewModel()

    lateinit var binding: CheckoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView = CheckoutBinding.inflate(inflater, container, false).also {
        // Only assigned here, so the listeners and visibility helpers must not touch it before
        // onCreateView runs, or the lateinit access throws.
        binding = it
    }.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets only the reported answer on each fragment creation, so the refund form starts
        // hidden even when the view model is reused.
        viewModel.reportedFlag.set(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Only radioSecond counts as reported; every other id, including the -1 a cleared
            // group sends, is passed on as not reported.
            optionRadioGroup.setOnCheckedChangeListener { group, checkedId ->
                onReportedChanged(group, checkedId)
            }
        }

        // Both flags are observed because refreshNegativeVisibility reads both, and the reported
        // flag also drives the refund form.
        viewModel.reportedFlag.observeBoolean(::updateRefundFormVisibility)
        viewModel.answeredFlag.observeBoolean(::onAnswerStateChanged)
        binding.refundForm.bindRefundForm(refundForm = formController)
        binding.payButton.setOnClickListener(::onCallAltetroClicked)
        binding.scrollContent.applyInsetsPadding()

        observeUser()
        observeViewModel()
        viewModel.sdkTagManager.track {
            trackScreen(SavAnalyticsPage.SAV_LOST.value)
            trackPage(SavAnalyticsPage.SAV_LOST.value)
        }
    }

    fun observeViewModel() {
        viewModel.contractResult.observe(viewLifecycleOwner, ::onContractStateChanged)
        viewModel.loadingState.observe(viewLifecycleOwner, ::updateLoaderVisibility)

        // Runs on every view creation, so recreating the view starts another contract request.
        viewModel.fetchNlActiveContract()
    }

    private fun observeUser() {
        savViewModel.userFlowState.onEach {
            // A null user or a missing first name becomes an empty string, so the greeting is
            // still formatted.
            binding.subtitleText.text = getString(ResourceIds2.fenvoToGreeting, it?.firstName.orEmpty())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Built at construction, before any view exists; its submit action leads to navigateToSummary,
     * which reads back its message text and selection.
     */
    private val formController = FileInputState(
        messageInput = MessageInput(
            title = ResourceIds2.fenvoToCommentHint,
        ),
        showWarning = true,
        submitTitle = ResourceIds2.fenvoToSubmit,
        submitAction = ::onFormCompleted,
        file = fileModelView
    )

    private fun onReportedChanged(group: RadioGroup, @IdRes checkedId: Int) {
        viewModel.setReported(checkedId == binding.radioSecond.id)
    }

    private fun onFormCompleted() {
        navigateToSummary()
    }

    fun navigateToSummary() {
        val obvoTecContent = ObvoTecContent(
            icon = DrawableIds.obvoTecIcon,
            title = ResourceIds2.fenvoToEndTitle,
            message = ResourceIds2.fenvoToEndMessage
        )
        // The category is fixed to LOST, while the comment and the choice may still be null here.
        val formData: Map<String, String?> = mapOf(
            SavApiKey.CODE_SAV.param to SavApiCategory.LOST.id,
            SavApiKey.USER_COMMENT.param to formController.messageText,
            SavApiKey.USER_CHOICE.param to formController.selected?.value
        )

        // Nulls are mapped to empty strings, so with no selection USER_CHOICE is sent as an empty
        // value rather than dropped.
        navigate(
            fragment = SavConfirmationFragment.newInstance(
                confirmationModelView = obvoTecContent,
                message = getString(ResourceIds2.fenvoToConfirmationTitle),
                map = formData.mapValues { it.value.orEmpty() }.toMutableMap(),
                files = fileModelView.files,
            )
        )
    }

    private fun onContractStateChanged(contract: WelsaRen?) {
        val cardId = contract?.cardId
        // Null also covers a failed fetch, because the view model posts null on error, so both
        // cases show the permission card.
        if (cardId == null) {
            binding.cardPermission.isVisible = true
        } else {
            binding.cardPermission.isVisible = false
            // With a card id the user moves on to the card-specific flow, which gets that id and
            // the type from the view model.
            findNavController().navigateTo(
                FenvoToFragment.newInstance(cardId, viewModel.getType())
            )
        }
    }

    private fun updateRefundFormVisibility(value: Boolean) {
        binding.refundForm.root.isVisible = value
        refreshNegativeVisibility()
    }

    /**
     * The new value is ignored because visibility is recomputed from both flags.
     */
    private fun onAnswerStateChanged(value: Boolean) {
        refreshNegativeVisibility()
    }

    // The negative answer block is only shown once the user answered "not reported".
    fun refreshNegativeVisibility() {
        val isReportVisible = !viewModel.reportedFlag.get() && viewModel.answeredFlag.get()
        binding.q1NegativeGroup.isVisible = isReportVisible
    }

    private fun onCallAltetroClicked(view: View) {
        viewModel.openBrowser.openLink(
            context = requireContext(),
            url = ContactUsUrlBuilder.buildUrl(
                context = requireContext(),
                contactUsSource = ContactUsSource.ALTETRO_WITH_TEL
            )
        )
    }

    private fun updateLoaderVisibility(loading: Boolean) {
        binding.loader.isVisible = loading
    }
}
