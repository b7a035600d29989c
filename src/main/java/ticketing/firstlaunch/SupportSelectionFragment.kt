/*
 * Shows a support-type screen whose steps are driven by GetStatusViewModel. When the view is
 * created, the fragment asks the view model to retrieve status using the "other" argument. It then
 * observes a loading flag and five navigation events, each of which navigates, resets the stored
 * selection or binds the header card. The header's continue button starts the initialization flow
 * for the current status' support type, and cancel hides the card. Once bindSupportViews has run,
 * the primary button instead saves the support type to preferences before replacing the
 * destination. Arguments are read lazily by the nested delegate providers, so they are first
 * looked up when a property is first used.
 */
package ticketing.firstlaunch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import analytics.EventTracker
import app.ui.binding5.LoadingHeaderBinding
import delegates.ArgumentDelegateProvider
import hint.RoundedOutlineProviders
import app.core.result.observeEvent
import app.ineligibility.OnboardingDestinations
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.mobility.support.SupportType
import app.nfc.ui.BaseTicketingFragment
import ticketing.initializationFlow
import app.nfc.ui.navigate
import app.nfc.ui.replace
import app.tracking2.ContactUsAltetroRefillEvent
import util.dimenPixelOffset
import util.drawable
import util.getPreferences
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

/**
 * (pt) Fragmento para seleção do tipo de suporte
 * (cd) Support type selection fragment
 *
 * (pt) Tipos de suporte: HCE (cartão virtual), SIM, ESE (embarcado)
 * (cd) Support types: HCE (virtual card), SIM, ESE (embedded)
 */
class SupportSelectionFragment : BaseTicketingFragment<GetStatusViewModel>() {

    companion object {}

    /**
     * Koin creates the view model on first access and keeps it for the fragment's lifetime.
     */
    override val viewModel: GetStatusViewModel by viewModel()

    /**
     * Assigned in onCreateView, so every handler here assumes the view exists; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LoadingHeaderBinding

    /**
     * Null when the "other" key is absent, which is why callers use "?: false" and "== true".
     */
    val isCielSupportSelected by BooleanArgumentProvider("other")

    /**
     * Null when absent; it is passed unchanged to every initializationFlow call here.
     */
    private val restoreBackupId by StringArgumentProvider("RESTORE_BACKUP_ID")

    override fun provideTitle() = R.string.support_screen_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        // Passing false leaves attaching the root to the fragment machinery.
        binding = LoadingHeaderBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clipping together with the round-rect outline trims the card's content to corners of
        // card_corner_radius.
        binding.header.card.clipToOutline = true
        binding.header.card.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(dimenPixelOffset(R.dimen.card_corner_radius))

        // This handler continues with the current status; bindSupportViews later replaces it with
        // onKeepSupportClick.
        binding.header.primaryButton.setOnClickListener {
            onContinueClick(it)
        }
        binding.header.cancelButton.setOnClickListener {
            onBackClick(it)
        }

        // A missing argument is treated as false, so ESE labelling is not forced.
        viewModel.retrieveStatus(isCielSupportSelected ?: false)
        observeViewModel(viewModel)
    }

    fun bindSupportViews() {
        binding.header.run {
            root.visibility = View.VISIBLE

            icon.setImageDrawable(drawable(R.drawable.support_header_icon))
            title.text = getString(R.string.support_header_title)
            // The label comes from getSupportTypeLabel, so the "other" argument can override the
            // status' type.
            subtitle.text = getString(R.string.support_header_message, getSupportTypeLabel(viewModel.status.supportType))
            primaryButton.text = getString(R.string.support_primary_button)
            cancelButton.isVisible = true

            primaryButton.setOnClickListener { onKeepSupportClick(it) }
        }

        sdkViewModel.tracker
            .track {
                trackBuyInstallationEmpty(this)
            }
    }

    /**
     * Reads viewModel.status at click time, then hides the card once navigation has been
     * requested.
     */
    private fun onContinueClick(view: View) {
        navigate(initializationFlow(viewModel.status.supportType, restoreBackupId))
        binding.header.root.visibility = View.GONE
    }

    private fun onKeepSupportClick(view: View) {
        saveSupportSelection(viewModel.status.supportType)
    }

    /**
     * Hides the card after popping, so the header does not stay visible.
     */
    private fun onBackClick(view: View) {
        popToRoot()
        binding.header.root.visibility = View.GONE
    }

    /**
     * The same event value is reported both as a screen view and as an event.
     */
    private fun trackBuyInstallationEmpty(tracker: EventTracker) {
        val event = ContactUsAltetroRefillEvent.BUY_INSTALLATION_EMPTY

        tracker.trackScreen(event.value)
        tracker.trackEvent(event.value)
    }

    fun getSupportTypeLabel(supportType: SupportType): String {
        // When the flag is true, the ESE text wins regardless of type; for example SIM with the
        // argument true gives support_type_ese, while SIM with false or null gives
        // support_type_sim.
        return if (isCielSupportSelected == true) getString(R.string.support_type_ese) else when (supportType) {
            SupportType.SIM -> getString(R.string.support_type_sim)
            SupportType.ESE -> getString(R.string.support_type_ese)
            SupportType.HCE -> getString(R.string.support_type_hce)
            else -> getString(R.string.support_type_other)
        }
    }

    /**
     * Receives null from resetSupportSelection and a concrete type from onKeepSupportClick. It
     * uses replace rather than navigate.
     */
    fun saveSupportSelection(supportType: SupportType?) {
        initializationFlow(supportType, restoreBackupId).also { navDirections ->
            replace(navDirections)
            // A null support type puts a null string, which removes the
            // "selected_support" key rather than storing a value.
            context.getPreferences()?.edit {
                // If getPreferences returns null, the safe call skips the write and nothing is
                // stored.
                putString("selected_support", supportType?.name)
            }
        }
        binding.header.root.visibility = View.GONE
    }

    fun observeViewModel(viewModel: GetStatusViewModel) {
        // Registered against viewLifecycleOwner, so updates stop once the view is destroyed and
        // resume for a recreated view.
        viewModel.loadingState.observe(viewLifecycleOwner) { showProgress ->
            updateProgress(showProgress)
        }
        viewModel.navigateToSupportsLiveData.observeEvent(viewLifecycleOwner) {
            navigateToInitialization(it)
        }
        // This event and navigateToSupportLiveData both lead to the same FIRST_LAUNCH step.
        viewModel.navigateToSupportSetupLiveData.observeEvent(viewLifecycleOwner) {
            navigateToFirstLaunch(it)
        }
        viewModel.navigateToSupportLiveData.observeEvent(viewLifecycleOwner) {
            navigateToFirstLaunchRetry(it)
        }
        // Resetting passes null, which clears "selected_support" and replaces the destination with
        // the flow for a null type.
        viewModel.navigateToSupportCardLiveData.observeEvent(viewLifecycleOwner) {
            resetSupportSelection(it)
        }
        // The home event does not navigate; it only reveals and fills the header card.
        viewModel.navigateToHomeLiveData.observeEvent(viewLifecycleOwner) {
            refreshSelectionView(it)
        }
    }

    private fun updateProgress(showProgress: Boolean) {
        // The when covers both Boolean values, so it needs no else branch.
        binding.progress.visibility = when (showProgress) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * The Unit payloads carry no data; the handlers read the current status instead.
     */
    private fun navigateToInitialization(it: Unit) {
        navigate(initializationFlow(viewModel.status.supportType, restoreBackupId))
    }

    private fun navigateToFirstLaunch(it: Unit) {
        navigate(
            OnboardingDestinations.newInstance(
                OnboardingDestinations.Companion.Step.FIRST_LAUNCH
            )
        )
    }

    private fun navigateToFirstLaunchRetry(it: Unit) {
        navigate(
            OnboardingDestinations.newInstance(
                OnboardingDestinations.Companion.Step.FIRST_LAUNCH
            )
        )
    }

    private fun resetSupportSelection(it: Unit) {
        saveSupportSelection(null)
    }

    private fun refreshSelectionView(it: Unit) {
        bindSupportViews()
    }

    internal class StringArgumentProvider(private val key: String?) :
        ArgumentDelegateProvider<String?> {

        /**
         * (pt) Classe interna para obtenção dos valores dos argumentos
         * (cd) Internal class for getting argument values
         *
         * (pt) Retorna o valor do argumento com a chave correspondente,
         * (pt) ou com o nome da propriedade quando nenhuma chave é dada
         * (cd) Returns the value of the argument with the corresponding key,
         * (cd) or with the property name when no key is given
         */
        private class StringArgumentGetter(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> String? {
            override fun invoke(): String? {
                // Because the checked type String? is nullable, a fragment without arguments
                // yields null here.
                val arguments = if (typeOf<String?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                // Without an explicit key the property name is used, so a delegate built with null
                // on restoreBackupId would look up "restoreBackupId". A stored value of another
                // type makes the cast throw ClassCastException.
                return arguments?.get(key ?: property.name) as String?
            }
        }

        /**
         * The getter is the lazy initializer, so the bundle is read once on first access and the
         * value is cached.
         */
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) =
            lazy(StringArgumentProvider.StringArgumentGetter(thisRef, key, property))
    }

    internal class BooleanArgumentProvider(private val key: String?) :
        ArgumentDelegateProvider<Boolean?> {

        private class BooleanArgumentGetter(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> Boolean? {
            override fun invoke(): Boolean? {
                // As with the string getter, the nullable Boolean? type means missing arguments
                // give null.
                val arguments = if (typeOf<Boolean?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                // A non-Boolean value under the key makes this cast throw rather than return null.
                return arguments?.get(key ?: property.name) as Boolean?
            }
        }

        /**
         * Reading the property before the fragment has arguments caches null for the rest of the
         * instance's life.
         */
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) =
            lazy(BooleanArgumentGetter(thisRef, key, property))
    }
}
