/*
 * Runs the opening step of the NL subscription screen. It inflates the layout, records the SETUP
 * onboarding step, wires the buttons and a date picker, and then reacts to the view model's
 * LiveData streams. Data flows one way. The view model publishes loading, contract dates, eligible
 * supports, age status, errors and the subscription result, and the observers in observeViewModel
 * switch panels and choose where to navigate. The chosen start date goes back through
 * onDateSelected. Several places assign the primary button's click listener, and the last
 * assignment wins.
 */
package app.nl.begin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.tracking2.TrackingEvent as ClickEvent
import app.autoclear.newAutoCleared
import ticketing.initialisation.TicketRestoreFragment
import app.datetime.DatePatterns
import app.alerts3.showBrandedDialogOrDefault
import app.feature.modules.AuthenticationModule
import app.core.result.observeEvent
import app.locale2.LocaleHelper
import app.ticket.binding.bindHeader
import app.nfc.ui.BaseNavigationFragment
import app.nfc.ui.navigate
import app.resources3.DimenIds
import app.resources3.DrawableIds
import app.resources3.IdsTexts
import app.resources3.StyleIds
import app.resources4.ColorIds
import app.resources4.ThemeIds
import app.resources6.StringIds2
import app.mobility.route.NlRoute
import app.setup.SupportResetFragment
import hint.clipToRoundedOutline
import app.util.applySystemBarsPadding
import app.util.bundleOf
import app.util.getDimenPixelOffset as dimen
import app.util.formatWithPattern
import app.util.showDatePicker
import app.util.setRoleDescription
import app.util.fromHtml
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.`is`.android.billetique.nfc.databinding.NlBeginFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.home.ContractItem
import com.`is`.android.billetique.nfc.ticketing.home.ContractsAdapter
import contract.nl.LanlaLinType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.meldario.NlHomeFragment
import nl.dortazo.LineDirection
import nl.dortazo.OnboardingStep
import nl.dortazo.createBankFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

class NlBeginFragment : BaseNavigationFragment() {
    var binding: NlBeginFragmentBinding by newAutoCleared()
    /**
     * Obtained through Koin's viewModel delegate, so the fragment gets the instance held by its
     * ViewModelStore rather than a new one per view.
     */
    val viewModel: NlBeginViewModel by viewModel()
    // One adapter instance per fragment view lifecycle.
    lateinit var adapter: ContractsAdapter

    override fun provideTitle(): Int = IdsTexts.pageTitle

    companion object {
        /**
         * Packs both values into the fragment arguments under the literal keys subscriptionType
         * and resumeSubscription, so anything reading them must use exactly these keys.
         */
        fun newInstance(
            subscriptionType: LanlaLinType,
            resumeSubscription: Boolean,
        ) = NlBeginFragment().apply {
            arguments = bundleOf(
                "subscriptionType" to subscriptionType,
                "resumeSubscription" to resumeSubscription,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; the override narrows the return type to ScrollView.
        binding = NlBeginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no subscription type yet, the type is set to NlRoute.NL and a ticket restore screen
        // is pushed on top; the rest of the setup below still runs in both cases.
        if (viewModel.subscriptionType == null) {
            viewModel.subscriptionType = NlRoute.NL
            findNavController().navigateTo(TicketRestoreFragment.newInstance())
        }
        // Runs on every view creation, so returning from the back stack records SETUP again.
        viewModel.saveBankData(OnboardingStep.SETUP)


        binding.nlHeader.bindHeader(viewModel.step)

        // Clip the bordered card containers to their rounded outline.
        binding.dateContainer.clipToRoundedOutline(dimen(DimenIds.cornerRadius))

        binding.error.clipToRoundedOutline(dimen(DimenIds.cornerRadius))

        // Observers are registered before checkEligibility is called, and all of them are tied to
        // viewLifecycleOwner.
        viewModel.observeViewModel()


        setupClickListeners()

        viewModel.checkEligibility()

        // Opens the authentication module with FORCE_FLUSH set to true in the passed bundle; the
        // error panel reveals this button only in the PHONE_ALREADY_ACTIVE branch.
        binding.swapAccount.setOnClickListener {
            val navController = findNavController()
            val module = AuthenticationModule.createFragmentInfo(requireContext())
            val result = bundleOf("FORCE_FLUSH" to true)
            navController.openFragmentClass(module, result)
        }

        // Default action is going back; the cardError branches replace it, since a view keeps only
        // its latest click listener.
        binding.primaryButton.setOnClickListener {
            findNavController().navigateBack()
        }

        // Accessibility: announce the date picker role on the tappable date selector.
        binding.dateSelector.setRoleDescription(getString(IdsTexts.dateSelectorRole))

        // Calls this fragment's no-argument showDatePicker, not the FragmentManager extension of
        // the same name.
        binding.dateSelector.setOnClickListener {
            showDatePicker()
        }

        // Initialize one ContractsAdapter per fragment view.
        adapter = ContractsAdapter(viewLifecycleOwner)
        // Must be assigned before eligibleDates emits, because that observer calls submitList on
        // this lateinit field.
        binding.supportList.list.adapter = adapter

        // Apply system bars padding at the root.
        binding.rootContainer.applySystemBarsPadding()
    }


    private fun setupClickListeners() {
        binding.confirm.setOnClickListener {
            viewModel.initLanlaLin()
            // The tracked key is NL_CLICK_DL_PAYMENT_MEAN, while the builder sets both the event
            // and the Matomo click name to CONFIRMATION_SOUSCRIPTION_NL; initLanlaLin is called
            // before tracking.
            viewModel.sdkTagManager.track(ClickEvent.NL_CLICK_DL_PAYMENT_MEAN.value) {
                event = ClickEvent.CONFIRMATION_SOUSCRIPTION_NL.value
                configureMatomo { setClickName(ClickEvent.CONFIRMATION_SOUSCRIPTION_NL.value) }
            }
        }
        // This button is only visible when ageStatus is MINOR_UNDER_15, where it replaces confirm.
        binding.backToHome.setOnClickListener {
            findNavController().navigateBack()
        }
    }

    /**
     * Asks for confirmation before navigating to [SupportResetFragment].
     */
    private fun showConfirmDialog() {
        // Only the positive action has a block, which navigates to SupportResetFragment; the
        // secondary action has no block here.
        requireContext().showBrandedDialogOrDefault(
            imageRes = StyleIds.alertDialog,
            title = getString(IdsTexts.confirmTitle),
            body = getString(IdsTexts.confirmMessage),
            primaryActionRes = IdsTexts.confirmPositive,
            secondaryActionRes = IdsTexts.confirmNegative,
            positiveBlock = { navigate(SupportResetFragment()) }
        )
    }

    /**
     * Declared as an extension on the view model so its streams are referenced unqualified; every
     * observer uses viewLifecycleOwner, so they stop with the view and are added again when it is
     * recreated.
     */
    fun NlBeginViewModel.observeViewModel() {
        // true hides the header and date card and shows the progress views; false does the
        // reverse.
        loading2.observe(viewLifecycleOwner) { isLoading ->
            binding.nlHeader.root.isVisible = !isLoading
            binding.dateContainer.isVisible = !isLoading
            binding.progress.isVisible = isLoading
            binding.progressText.isVisible = isLoading
        }
        // The pair destructures into start and end limits; the start is sent to the view model as
        // the selected date and shown as the initial text, formatted with the DatePatterns pattern
        // in the current app locale plus Locale.FRANCE.
        contractDates.observe(viewLifecycleOwner) { (limitStart, limitEnd) ->
            onContractStartDateSelected(limitStart)
            binding.dateText.text = with(LocaleHelper) { limitStart.formatDate(
                SimpleDateFormat(getString(DatePatterns.dateFormat), LocaleHelper.getCurrentLocale(requireContext())),
                Locale.FRANCE
            ) }
        }
        // Every error event first hides the normal content and progress and shows the error panel;
        // each branch then sets only some views, and views it leaves alone keep their current
        // state.
        cardError.observeEvent(viewLifecycleOwner) { error ->
            binding.nlHeader.root.isVisible = false
            binding.dateContainer.isVisible = false
            binding.error.isVisible = true
            binding.progress.isVisible = false
            binding.progressText.isVisible = false

            when (error) {
                BeginError.COHABITATION_ERROR -> {
                    binding.primaryError.isVisible = false
                    binding.title.text = getString(IdsTexts.cohabitationTitle)
                    binding.message.text = getString(IdsTexts.cohabitationMessage)
                    binding.primaryButton.text = getString(IdsTexts.okButton)
                    binding.primaryButton.setOnClickListener { backToRoot() }
                }

                // Only branch that shows errorDesc and swapAccount; the description is rendered
                // from HTML, and the primary button opens a confirmation dialog instead of
                // leaving.
                BeginError.PHONE_ALREADY_ACTIVE -> {
                    binding.primaryError.isVisible = true
                    binding.errorDesc.isVisible = true
                    binding.swapAccount.isVisible = true

                    binding.icon.setImageResource(DrawableIds.alertBell)
                    binding.errorDesc.text = getString(IdsTexts.phoneActiveDesc).fromHtml()
                    binding.message.text = getString(IdsTexts.phoneActiveMessage)
                    binding.primaryButton.text = getString(IdsTexts.phoneActiveButton)
                    binding.primaryButton.setOnClickListener { showConfirmDialog() }
                }

                BeginError.LOST_OR_STOLEN_PHONE -> {
                    binding.primaryError.isVisible = false
                    binding.errorDesc.isVisible = false
                    binding.swapAccount.isVisible = false
                    binding.message.text = getString(IdsTexts.fenvoToMessage)
                    binding.primaryButton.text = getString(IdsTexts.okButton)
                    binding.primaryButton.setOnClickListener { backToRoot() }
                }

                BeginError.DEFAULT -> {
                    binding.primaryError.isVisible = false
                    binding.message.text = getString(StringIds2.retryMessage)
                    binding.primaryButton.text = getString(IdsTexts.okButton)
                    binding.primaryButton.setOnClickListener { backToRoot() }
                }

                // Unlike the other branches, the primary button navigates to NlHomeFragment rather
                // than calling backToRoot.
                BeginError.NL_ALREADY_ACTIVE -> {
                    binding.primaryError.isVisible = false
                    binding.title.text = getString(IdsTexts.alreadyActiveTitle)
                    binding.message.text = getString(IdsTexts.alreadyActiveMessage)
                    binding.primaryButton.text = getString(IdsTexts.alreadyActiveButton)
                    binding.primaryButton.setOnClickListener {
                        navigate(NlHomeFragment())
                    }
                }
            }
        }

        // Show the eligible supports, one item per contract.
        eligibleDates.observeEvent(viewLifecycleOwner) { support ->
            binding.supportList.root.apply {
                // The rounded clip is reapplied on each emission; an empty list hides the card,
                // yet submitList still runs, so the adapter is emptied too.
                clipToRoundedOutline(dimen(DimenIds.cornerRadius))
                isVisible = support.isNotEmpty()
            }

            // Each contract is wrapped in a ContractItem together with the current context, giving
            // one list item per contract in the same order.
            adapter.submitList(
                support
                    .asSequence()
                    .map { contract ->
                        ContractItem(
                            context = requireContext(),
                            contract = contract
                        )
                    }
                    .toList()
            )
        }

        subscriptionResult.observeEvent(viewLifecycleOwner) {
            // A detached fragment has a null context, so the event is dropped without navigating;
            // the same happens if createBankFlow yields null.
            val flow = context?.createBankFlow() ?: return@observeEvent
            findNavController().navigateTo(flow)
        }


        // MINOR_UNDER_15 shows the minor notice and swaps confirm for backToHome; any other state,
        // null included, restores confirm.
        ageStatus.observe(viewLifecycleOwner) { state ->
            when (state) {
                LineDirection.MINOR_UNDER_15 -> {
                    binding.minorInfo.root.isVisible = true
                    binding.confirm.isVisible = false
                    binding.backToHome.isVisible = true
                }
                else -> {
                    binding.minorInfo.root.isVisible = false
                    binding.confirm.isVisible = true
                    binding.backToHome.isVisible = false
                }
            }
        }

    }

    /**
     * Opens the date picker, limiting the selectable dates to the range from
     * [NlBeginViewModel.startDateOrToday] to [NlBeginViewModel.limitatedDate] (today when unset).
     *
     * A [CompositeDateValidator] combines:
     * - [DateValidatorPointForward] — disables dates before the start date.
     * - [DateValidatorPointBackward] — disables dates after the limit date.
     */
    fun showDatePicker() {
        // The upper bound falls back to the current moment when getStartDate returns null, so the
        // window then ends now.
        val minDate = viewModel.getStartDateOrToday()
        val maxDate = viewModel.getStartDate() ?: Date()

        // allOf enables a day only when both validators accept it, that is on or after minDate and
        // on or before maxDate.
        val constraintsBuilder = CompositeDateValidator.allOf(
            listOf(
                DateValidatorPointForward.from(minDate.time),
                DateValidatorPointBackward.before(maxDate.time),
            )
        )

        // The picker opens on birthDate's value, or on the current date when it is null; the
        // picked date goes to onDateSelected.
        requireActivity().supportFragmentManager.showDatePicker(
            viewModel.birthDate.value ?: Date(),
            listOf(constraintsBuilder)
        ) { selectedDate ->
            onDateSelected(selectedDate)
        }
    }

    /**
     * Handles the date selected by the user in the date picker.
     * Shows the selected date, capped at [NlBeginViewModel.limitatedDate], formatted with
     * [DatePatterns.dateFormat], and stores the selected date in the view model.
     */
    private fun onDateSelected(selectedDate: Date) {
        // Example: with a limit of 10 March, picking 12 March shows 10 March and picking 8 March
        // shows 8 March; a null limit disables the clamp.
        val limitDate = viewModel.getStartDate()

        // Clamp: a date beyond the limit is shown as the limit date.
        val effectiveDate = if (limitDate != null && selectedDate > limitDate) {
            limitDate
        } else {
            selectedDate
        }

        binding.dateText.text = effectiveDate.formatWithPattern(
            getString(DatePatterns.dateFormat)
        )

        // The view model receives selectedDate as picked, not effectiveDate.
        viewModel.onContractStartDateSelected(selectedDate)
    }
}
