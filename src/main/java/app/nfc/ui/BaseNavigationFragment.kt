package app.nfc.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.mobility.support.SupportType
import app.util.capitalizeFirst as capitalized
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.databinding.SingleInstallDialogBinding
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import dialog.createDialogFromFragment
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import nfc.ticketing.errors.ErrorMode
import nfc.wallet.NfcWalletChecker
import org.koin.android.ext.android.inject
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Base of the ticketing screens: the toolbar shows the title that the screen provides, and
 * backToRoot returns to the first screen of the flow.
 */
abstract class BaseNavigationFragment : NavFragment() {

    val nfcManager: NfcWalletChecker by inject()
    private val initDelegate: InitStatusDelegate by inject()
    private val sdkTagManager: SDKTagManager by inject()

    /** The mode an error screen opened from here is shown in. */
    open val currentState: ErrorMode get() = ErrorMode.NORMAL

    /** The alert shown last; setting another dismisses it, and it is dismissed with the view. */
    var latestAlert by Delegates.vetoable<DialogInterface?>(null) { _, oldValue, _ ->
        oldValue?.dismiss()
        true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        latestAlert?.dismiss()
    }

    /** Whether the screen is a step of a purchase or pending-operation tunnel. */
    open fun isATunnel(): Boolean = false

    /** Whether the screen needs NFC on: while it is off, each start opens the NFC settings. */
    open val requiresNfc = false

    override fun onStart() {
        super.onStart()
        if (requiresNfc && !nfcManager.isNfcEnabled()) startActivity(nfcManager.getNfcSettingsIntent())
    }

    private var askToQuit = false

    /**
     * In a tunnel, the first back press is refused and shows a hint; a second one within 5,000 ms
     * is let through. Outside a tunnel, back is always allowed.
     */
    protected fun canGoBack(): Boolean {
        if (!isATunnel() || askToQuit) return true
        askToQuit = true
        Toast.makeText(requireContext(), getString(R.string.ticketing_press_again), Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            delay(5_000)
            askToQuit = false
        }
        return false
    }

    /**
     * The toolbar title of the screen, 0 for none. By default the ticketing's title: the after-sales one on the SAV
     * route, the secure elements' one for their supports, else the external card's.
     */
    @StringRes
    open fun provideTitle(): Int = when {
        initDelegate.currentRoute == TicketingRoute.SAV -> R.string.sav_home_title
        initDelegate.selectedSupport.type in listOf(
            TicketingSupportType.SIM,
            TicketingSupportType.ESE,
            TicketingSupportType.HCE,
            TicketingSupportType.REMOTE_ESE
        ) -> R.string.ticketing_se_title
        else -> R.string.ticketing_ec_title
    }

    override fun hasToolbar(): ToolbarConfig? =
        ToolbarConfig(title = provideTitle().takeIf { it != 0 }?.let { getString(it) })

    /** Pops the flow back to its root screen. */
    open fun backToRoot() {
        findNavController().popBackStackOrNothing()
    }

    /** The screen that initialises the ticketing support; the support type is chosen there. */
    fun initializationFlow(
        supportType: SupportType?,
        backupId: String? = null,
    ): Fragment = InitialisationFragment.newInstance(backupId = backupId)

    /**
     * Moves [view] between params.start and params.stop and back, 2,000 ms each way, until the
     * returned animator is cancelled.
     */
    fun animateCard(view: ImageView, params: AnimationParams): ObjectAnimator =
        ObjectAnimator.ofFloat(view, params.getTranslationPropertyName(), params.start, params.stop).apply {
            duration = 2_000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }

    /** Runs the tram image across the screen, again and again, while the screen waits. */
    fun ImageView.animateTram() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.loading_bus_animation)
        animation.interpolator = AccelerateDecelerateInterpolator()
        startAnimation(animation)
    }

    /** The bus image's run across the screen: the same loop as [animateTram]. */
    fun ImageView.animateBus() = animateTram()

    @JvmName("animateBusOf")
    fun animateBus(view: ImageView) = view.animateTram()

    fun releaseNfcAdapter() {
        // Does nothing when the fragment is detached or the activity holds no reader.
        (activity as? INfcAdapter)?.releaseAdapter()
    }

    /** Tells that the ticketing support is installed; its button closes the alert. */
    open fun showInstallSuccess() {
        latestAlert = createDialogFromFragment(R.style.StifTicketingTheme_Dialog_FullWidth) {
            it.setView(buildSuccessView())
        }?.show()
    }

    /**
     * The installed support's icon and name; the route of the recharge by card shows neither.
     * The support and the tracked event follow the selected support.
     */
    fun buildSuccessView(): View {
        val binding = SingleInstallDialogBinding.inflate(LayoutInflater.from(context))
        val support = when (initDelegate.selectedSupport.type) {
            TicketingSupportType.SIM -> "SIM"
            TicketingSupportType.ESE -> "ESE"
            TicketingSupportType.HCE -> "HCE"
            else -> ""
        }
        var solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_ALTETRO_PASS.value
        when {
            initDelegate.currentRoute == TicketingRoute.DEMAT_RECHARGE -> {
                binding.description.text = getString(R.string.initialisation_succeed_ec)
                binding.supportIcon.visibility = View.GONE
                binding.supportType.visibility = View.GONE
            }
            initDelegate.currentRoute == TicketingRoute.DEMAT_RECHARGE_REMOTE_ESE -> {
                binding.supportIcon.setImageResource(R.drawable.stif_ticketing_ic_watch)
                binding.supportType.text = getString(R.string.watch_support_name).capitalized()
                solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_WATCH.value
            }
            else -> when (initDelegate.selectedSupport.type) {
                TicketingSupportType.SIM -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_sim_support)
                    binding.supportType.text = getString(R.string.ticketing_first_launch_sim_card).capitalized()
                    solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_SIM.value
                }
                TicketingSupportType.ESE -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_smartphone)
                    binding.supportType.text = getString(R.string.ticketing_install_phone_memory).capitalized()
                    solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_PHONE.value
                }
                TicketingSupportType.HCE -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_hce_wallet)
                    binding.supportType.text = getString(R.string.ticketing_first_launch_wallet).capitalized()
                    binding.bottomMessage.visibility = View.VISIBLE
                    binding.bottomMessage.setText(R.string.ticketing_install_warning_hce)
                    solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_APP.value
                }
                else -> {
                    binding.description.text = getString(R.string.initialisation_succeed_ec)
                    binding.supportIcon.visibility = View.GONE
                    binding.supportType.visibility = View.GONE
                }
            }
        }
        binding.finish.setOnClickListener { latestAlert?.dismiss() }
        sdkTagManager.track {
            batch(BatchEvents.INSTALL_SUCCESS.value) { extras("support" to support) }
            matomo(solrarenEventInstall) {}
            solraren(solrarenEventInstall) {}
        }
        return binding.root
    }

    /** Pops the current screen; on the root of the tab, stays. */
    fun backToPrevious() {
        findNavController().navigateBack()
    }

    /** Pops to the root of the tab; on the root already, pops once. */
    fun popToRoot() {
        if (!findNavController().popBackStackOrNothing()) {
            findNavController().navigateBack()
        }
    }
}

/** Opens [fragment] above the current screen. */
fun NavFragment.navigate(fragment: Fragment) = findNavController().navigateTo(fragment)

/** Opens [fragment] in place of the current screen. */
fun NavFragment.replace(fragment: Fragment) = findNavController().replaceFragment(fragment)
