/*
 * Shows a sending screen, checks access through a profile request, then sends the SAV form map and
 * files through the view model and reacts to the returned status. newInstance must set map before
 * the view is created, because category is read lazily from it and every later step branches on
 * it. A success pops back to a screen chosen from the category and publishes a fragment result.
 * Failures lead to login, a retry or back-to-menu screen, or an error dialog. retryCount and
 * accessDenied persist across view recreations and control retries and the return from login.
 */
package app.sav.confirmation

import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import app.core.result.observeEvent
import garvano.BaseGalmeRoFragment
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavNorreTroFragment
import app.resources3.ResourceIds2
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecFragment
import app.obvotec.ObvoTecType
import app.feature.modules.AuthenticationModule
import app.util.bundleOf
import app.nfc.ui.navigate
import app.demands.DemandDetailsFragment
import app.ticketing.error.PaymentFailure
import app.resources4.DrawableIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding5.CardGuidelineBinding
import app.bottombar.ToolbarConfig
import app.bottombar.VisibilityOverride
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.alerts3.showBrandedDialogOrDefault
import contract.check.NlGalriTiaFragment
import app.sav3.SavFile

class SavConfirmationFragment : BaseGalmeRoFragment<SavContactViewModel>() {

    companion object {

        /**
         * Values are assigned straight to the instance's properties; map has no default because
         * the lateinit map is read by category and by sendRequest.
         */
        fun newInstance(
            confirmationModelView: ObvoTecContent? = null,
            message: String? = null,
            map: MutableMap<String, String>,
            files: List<SavFile>? = null,
            fromRoot: Boolean? = false,
            launchedFromContactForm: Boolean? = true,
            isCompletingDemand: Boolean = false,
        ): SavConfirmationFragment {
            return SavConfirmationFragment().let {
                it.message = message
                it.confirmationModel = confirmationModelView
                it.map = map
                it.files = files
                it.fromRoot = fromRoot
                it.launchedFromContactForm = launchedFromContactForm
                it.isCompletingDemand = isCompletingDemand
                it
            }
        }
    }

    override val viewModel: SavContactViewModel by viewModel()
    /**
     * Evaluated once, on first use; a missing CODE_SAV key gives "", which matches none of the
     * specific category ids checked below.
     */
    private val category by lazy { map[SavApiKey.CODE_SAV.param] ?: "" }

    var confirmationModel: ObvoTecContent? = null
    var message: String? = null
    var isCompletingDemand = false
    var fromRoot: Boolean? = false
    var launchedFromContactForm: Boolean? = true
    lateinit var map: MutableMap<String, String>
    var files: List<SavFile>? = null
    /**
     * Counts every sendRequest call, the first send included, and decides when showRetryOrMenu
     * stops offering a retry.
     */
    private var retryCount = 0
    /**
     * Set when the access check fails and login is opened; onViewCreated reads it to leave this
     * screen if the user comes back still signed out.
     */
    private var accessDenied = false
    private lateinit var binding: CardGuidelineBinding

    /**
     * Picks the fragment class to pop back to. For example, an OTHER_NL category whose
     * NlGalriTiaFragment is in the back stack pops to it; if findFragmentIndex returns -1, it
     * falls through to SavNorreTroFragment.
     */
    private fun navigateToNextScreen() {
        val nextScreen = when {
            isCompletingDemand -> DemandDetailsFragment::class.java
            viewModel.isCategoryAllowed(category) -> GalriTiaFragment::class.java
            else -> {
                // An account-deletion request sent from the contact form goes back to
                // GalriTiaFragment, even though its category is not allowed without sign-in.
                if (category == SavApiCategory.SUSPRESSION_COMPTE.id && launchedFromContactForm == true) {
                    GalriTiaFragment::class.java
                } else if (category == SavApiCategory.OTHER_NL.id && findNavController().findFragmentIndex(
                        NlGalriTiaFragment::class.java) != -1
                ) {
                    NlGalriTiaFragment::class.java
                } else {
                    SavNorreTroFragment::class.java
                }
            }
        }
        findNavController().popToFragmentClass(nextScreen)
    }

    private fun submitSavRequest() {
        // Default confirmation content, used when newInstance received none.
        val args = confirmationModel ?: ObvoTecContent(
            ResourceIds2.savSentTitle,
            ResourceIds2.savSentMessage,
            DrawableIds.savSentImage
        )
        // LOST only emits done and posts no confirmation content, while other categories post
        // args. Both paths navigate back first, and then set the "success_send_sav_request" result
        // with an empty bundle.
        if (category == SavApiCategory.LOST.id) {
            savViewModel.emitDone()
            navigateToNextScreen()
        } else {
            savViewModel.postResult(args)
            navigateToNextScreen()
        }
        setFragmentResult("success_send_sav_request", bundleOf())
    }

    private fun getErrorMessageRes(): Int {
        return if (isCompletingDemand) ResourceIds2.demandErrorMessage else ResourceIds2.savErrorMessage
    }

    private fun showRetryOrMenu() {
        // Trace: the first send makes retryCount 1 and a failure offers a retry; the retry makes
        // it 2 and a failure offers another retry; the next retry makes it 3, so a third backend
        // error shows back-to-menu.
        if (retryCount > 2) {
            navigate(
                ObvoTecFragment.FACTORY.newInstanceForDemand(
                    type = ObvoTecType.BACK_TO_MENU,
                    title = ResourceIds2.savErrorTitle,
                    message = ResourceIds2.backToMenuMessage,
                    icon = DrawableIds.errorImage,
                    isCompletingDemand = isCompletingDemand
                )
            )
        } else {
            navigate(
                ObvoTecFragment.FACTORY.newInstanceForDemand(
                    type = ObvoTecType.RETRY,
                    title = ResourceIds2.savErrorTitle,
                    message = getErrorMessageRes(),
                    icon = DrawableIds.errorImage,
                    isCompletingDemand = isCompletingDemand
                )
            )
        }
    }

    private fun handleStatus(status: SAVStatus) {
        // For RMB_REFUNDABLE, only OK is handled; every failure status returns silently, with no
        // dialog and no navigation.
        if (category == SavApiCategory.RMB_REFUNDABLE.id) {
            if (status == SAVStatus.OK) {
                submitSavRequest()
            }
            return
        }
        when (status) {
            SAVStatus.OK -> submitSavRequest()
            // The user is logged out before the authentication screen opens.
            SAVStatus.DENIED -> {
                userViewModel.logout()
                findNavController().openFragmentClass(
                    AuthenticationModule.createFragmentInfo(
                        requireContext()
                    )
                )
            }

            SAVStatus.BACKEND_ERROR -> showRetryOrMenu()
            // These statuses share the generic error text, which changes with isCompletingDemand.
            SAVStatus.DUMP_FILE_TOO_LARGE,
            SAVStatus.EMPTY_FORM,
            SAVStatus.NO_REQUEST_SAV_FOUND,
            SAVStatus.REQUIRED_USER_MAIL,
            SAVStatus.BAD_REQUEST -> showErrorDialog(ResourceIds2.savErrorTitle, getErrorMessageRes())
            SAVStatus.NO_NETWORK -> showErrorDialog(ResourceIds2.savErrorTitle, ResourceIds2.noNetworkMessage)
            SAVStatus.BAD_FILE_TYPE -> showErrorDialog(ResourceIds2.badFileTypeTitle, ResourceIds2.badFileTypeMessage)
            SAVStatus.FILE_TOO_LARGE -> showErrorDialog(ResourceIds2.fileTooLargeTitle, ResourceIds2.fileTooLargeMessage)
            SAVStatus.TOO_MANY_FILES -> showErrorDialog(ResourceIds2.tooManyFilesTitle, ResourceIds2.tooManyFilesMessage)
        }
    }

    private fun observeAccessCheck() {
        // Sends when the profile check allows it or the category needs no sign-in; otherwise it
        // records the denial and opens authentication.
        viewModel.requestProfile().observeEvent(viewLifecycleOwner) { allowed ->
            if (allowed || viewModel.isCategoryAllowed(category)) {
                sendRequest()
            } else {
                accessDenied = true
                findNavController().openFragmentClass(AuthenticationModule.createFragmentInfo(
                    requireContext()
                ))
            }
        }
    }

    /**
     * A payment failure resends the request, which also increments retryCount.
     */
    override fun handleError(error: PaymentFailure) {
        sendRequest()
    }

    override fun hasBottomBar(): VisibilityOverride {
        return VisibilityOverride(false)
    }

    override fun hasToolbar(): ToolbarConfig {
        // The title is replaced only while completing a demand.
        return super.hasToolbar().apply {
            if (isCompletingDemand) {
                this.title = getString(ResourceIds2.completeDemandTitle)
            }
        }
    }

    /**
     * Same resend as handleError, so it also counts toward the back-to-menu limit.
     */
    override fun onDieAndRetry(error: PaymentFailure) {
        sendRequest()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A message passed to newInstance replaces the default sending text.
        binding.titleText.text = message ?: getString(ResourceIds2.savSendingMessage)

        // Back from the login screen without a signed-in user: leave this screen
        if (userViewModel.userState.value != null || !accessDenied) {
            observeAccessCheck()
        } else {
            findNavController().popBackStackOrNothing()
        }

        // Each status event from a send is routed to handleStatus.
        viewModel.sendResultData.observeEvent(viewLifecycleOwner) { status ->
            handleStatus(status)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        binding = CardGuidelineBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Pressing OK pops this screen instead of resending.
     */
    private fun showErrorDialog(title: Int, message: Int) {
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.errorImage,
            title = getString(title),
            body = getString(message),
            primaryActionRes = ResourceIds2.dialogOk,
            positiveBlock = { findNavController().popBackStackOrNothing() }
        )
    }

    private fun sendRequest() {
        // The counter rises even if the branch below ends up sending nothing.
        retryCount++
        if (viewModel.isCategoryAllowed(category)) {
            viewModel.send(map, files)
        } else {
            // When no user is signed in, nothing is sent, so no status arrives and the screen
            // stays on the sending message.
            val customerData = userViewModel.userState.value
            if (customerData != null) {
                // The signed-in user's email is written into the shared map, so it stays in the
                // map for later resends.
                map[SavApiKey.USER_EMAIL.param] = customerData.email
                viewModel.send(map, files)
            }
        }
    }
}
