/*
 * Shared base for the ticketing screens built on the navigation fragment. Subclasses set
 * requireUser, requiresNfc and isATunnel, and the base turns these flags into toolbar and bottom
 * bar options, a double-press back guard, a redirect to the NFC enabling screen on start, and a
 * pop when the user signs out. The navigation helpers wrap the nav controller with one set of
 * slide animations. Install-success dialogs are built from the init delegate's route and supports
 * and send tracking events. They are kept in latestAlert, so a previous dialog is dismissed first
 * and the current one is dismissed when the view is destroyed.
 */
package com.`is`.android.billetique.nfc.common.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import app.alerts3.showBrandedDialog
import dialog.createDialogFromFragment
import app.core.result.EventObserver
import app.util.ui.KeyboardHelper.KeyboardUtils as KeyboardTools
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.databinding.InstallDialogBinding
import com.`is`.android.billetique.nfc.databinding.SingleInstallDialogBinding
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.ticketing.config.nfc.EnableNfcFragment
import com.`is`.android.billetique.nfc.ticketing.errors.OptionsState
import com.`is`.android.billetique.nfc.ticketing.home.StifNorreTroFragment
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import com.`is`.android.billetique.nfc.user.profile.StifUserProfileFragment
import app.util.capitalizeFirst as capitalized
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.ui.login.AccountStatus
import com.`is`.android.stif.authentication.ui.login.StifAuthenticationViewModel
import app.bottombar.VisibilityOverride as BottomBarOptions
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import app.backstack.TransactionOptions as FragNavTransactionOptions

import kotlin.properties.Delegates

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import com.calberio.design.idfm.compose.R as designR
import com.`is`.android.stif.authentication.R as androidR

/**
 * Base fragment for eTicketing.
 *
 * Define toolbar and bottombar options as well as natigation animations.
 *
 */
@OptIn(DelicateCoroutinesApi::class)
abstract class EticketingNavigationFragment : NavigationFragment() {
    /**
     * When true, a null user from currentUser pops this screen, unless the profile screen is on
     * top.
     */
    open val requireUser = false

    /**
     * When true, onStart pushes EnableNfcFragment whenever the fragment starts with NFC disabled.
     */
    open val requiresNfc = false

    /**
     * Define whether we handle tunnels or not and display it when it is the case.
     */
    open val isATunnel = false

    val nfcManager: TicketingNfcManager by inject()
    /**
     * Scoped through sharedViewModel, so every ticketing fragment in the same activity observes
     * the same user and login event.
     */
    internal val userViewModel: StifAuthenticationViewModel by sharedViewModel()

    private val initDelegate: InitStatusDelegate by inject()
    private val sdkTagManager: SDKTagManager by inject()

    open val currentState = OptionsState.NORMAL

    /**
     * The title is resolved through provideTitle each time toolbar options are requested. The back
     * button appears only for tunnels.
     */
    override fun hasToolbar() = ToolbarOptions(
        title = getString(provideTitle()),
        backgroundColor = requireContext().getCompatColor(designR.color.ticketing_toolbar_background_color),
        hasBackButton = isATunnel,
        backContentDescription = getString(R.string.back_to_previews_screen),
        elevation = 0f
    )

    /**
     * A tunnel returns null here, so it gets no bottom bar options; other screens get
     * BottomBarOptions(true).
     */
    override fun hasBottomBar(): BottomBarOptions? =
        if (!isATunnel) BottomBarOptions(true) else null

    /**
     * Returning true lets the back press proceed, while false consumes it.
     */
    override fun onBackPressed() = canGoBack()

    /**
     * Set by the first back press inside a tunnel and cleared 5 seconds later by canGoBack's
     * coroutine.
     */
    private var askToQuit = false

    /**
     * Outside a tunnel, back always proceeds. Inside a tunnel, the first press shows a toast, sets
     * askToQuit and returns false, and a second press within 5 seconds returns true. Example:
     * presses at 0 s and 3 s leave the screen, but presses at 0 s and 6 s each show the toast and
     * stay.
     */
    protected fun canGoBack(): Boolean {
        return if (!isATunnel || askToQuit) {
            true
        } else {
            askToQuit = true
            context?.let {
                Toast.makeText(it, getString(R.string.ticketing_press_again), Toast.LENGTH_SHORT)
                    .show()
            }
            // The reset runs in GlobalScope, so it fires 5000 ms later whatever the fragment's
            // lifecycle state is.
            GlobalScope.launch {
                delay(5_000)
                askToQuit = false
            }
            false
        }
    }

    /**
     * Forward transitions enter from the right and exit to the left, and the pop pair reverses
     * them. navigate and replace both use these options.
     */
    override fun transactionOptions() = FragNavTransactionOptions.Builder()
        .customAnimations(
            androidR.anim.enter_from_right,
            androidR.anim.exit_to_left,
            androidR.anim.enter_from_left,
            androidR.anim.exit_to_right
        )
        .build()

    /**
     * The SAV route is checked before the support type. SIM, ESE, HCE and REMOTE_ESE get the
     * secure element title, and any other type gets the EC title.
     */
    open fun provideTitle(): Int {
        return when {
            initDelegate.currentRoute == TicketingRoute.SAV -> R.string.sav_home_title
            initDelegate.selectedSupport.type in listOf(
                TicketingSupportType.SIM,
                TicketingSupportType.ESE,
                TicketingSupportType.HCE,
                TicketingSupportType.REMOTE_ESE
            ) -> R.string.ticketing_se_title
            else -> R.string.ticketing_ec_title
        }
    }

    /**
     * Navigate to a destination
     * @param fragment Destination
     * @param args Bundle of arguments
     */
    fun <T : Fragment> navigate(fragment: T, args: Bundle? = null) {
        // Pushes the destination onto the stack through navigateWithResult.
        findNavController().navigateWithResult(
            fragment,
            args,
            transactionOptions()
        )
    }

    /**
     * Replace current fragment with destination fragment
     * @param fragment Destination
     * @param args Bundle of arguments
     */
    fun <T : Fragment> replace(fragment: T, args: Bundle? = null) {
        // Swaps out the current fragment through replaceFragment instead of pushing a new entry.
        findNavController().replaceFragment(
            fragment,
            args,
            transactionOptions()
        )
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop with the view and are registered
     * again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userViewModel.currentUser.observe(
            viewLifecycleOwner
        ) {
            onUserStatusChanged(it)
        }

        // Only an ACTIVE account status reaches handleUserLogIn; other statuses from the login
        // event are ignored.
        userViewModel.logInEvent.observe(viewLifecycleOwner, EventObserver {
            if (it == AccountStatus.ACTIVE) {
                handleUserLogIn()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so coming back to this screen with NFC still off redirects
        // again.
        if (requiresNfc && !nfcManager.isNfcEnabled()) {
            navigate(EnableNfcFragment())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden and the last dialog is dismissed, so neither stays up after this
        // view is gone.
        KeyboardTools.hideKeyboard(activity)
        latestAlert?.dismiss()
    }

    /**
     * The vetoable delegate is used only for its side effect: before any new value is stored, the
     * old dialog is dismissed. The lambda always returns true, so no assignment is refused, and
     * assigning null also dismisses the current dialog.
     */
    var latestAlert by Delegates.vetoable<DialogInterface?>(null) { _, oldValue, _ ->
        oldValue?.dismiss()
        true
    }
        protected set

    open fun showInstallSuccess() {
        // A multi-initialized delegate gets the multi-support list view; otherwise the
        // single-support view is built.
        val view = if (initDelegate.isMultiInitialized()) buildSuccessMultiEligiblityView() else buildSuccessView()
        // If createDialogFromFragment yields null, latestAlert becomes null, and the previous
        // dialog is still dismissed by the setter.
        latestAlert = createDialogFromFragment(R.style.StifTicketingTheme_Dialog_FullWidth) {
            it.setView(view)
        }?.show()
    }

    fun buildSuccessView(): View {
        val binding = SingleInstallDialogBinding.inflate(LayoutInflater.from(context))

        // The label sent as the batch "support" extra; any type other than SIM, ESE or HCE sends
        // an empty string.
        val support = when (initDelegate.selectedSupport.type) {
            TicketingSupportType.SIM -> "SIM"
            TicketingSupportType.ESE -> "ESE"
            TicketingSupportType.HCE -> "HCE"
            else -> ""
        }

        // Starts as the Altetro pass event and is replaced per branch. The same value is sent to
        // both matomo and solraren below.
        var solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_ALTETRO_PASS.value
        // Route checks come before the support type. DEMAT_RECHARGE shows the EC text with the
        // icon and support type hidden, and keeps the Altetro pass event.
        // DEMAT_RECHARGE_REMOTE_ESE shows the watch. Otherwise the support type decides. Example:
        // HCE on another route shows the wallet icon and the HCE warning, and sends the APP event
        // with batch support "HCE".
        when {
            initDelegate.currentRoute == TicketingRoute.DEMAT_RECHARGE -> {
                binding.description.text = getString(R.string.initialisation_succeed_ec)
                binding.supportIcon.visibility = View.GONE
                binding.supportType.visibility = View.GONE
            }
            initDelegate.currentRoute == TicketingRoute.DEMAT_RECHARGE_REMOTE_ESE -> {
                binding.supportIcon.setImageResource(R.drawable.stif_ticketing_ic_watch)
                binding.supportType.text =
                    getString(R.string.watch_support_name).capitalized()
                solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_WATCH.value
            }
            else -> when (initDelegate.selectedSupport.type) {
                TicketingSupportType.SIM -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_sim_support)
                    binding.supportType.text =
                        getString(R.string.ticketing_first_launch_sim_card).capitalized()
                    solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_SIM.value
                }
                TicketingSupportType.ESE -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_smartphone)
                    binding.supportType.text =
                        getString(R.string.ticketing_install_phone_memory).capitalized()
                    solrarenEventInstall = SolrarenEvents.BUY_INSTALLATION_SUCCESS_PHONE.value
                }
                TicketingSupportType.HCE -> {
                    binding.supportIcon.setImageResource(R.drawable.ic_hce_wallet)
                    binding.supportType.text =
                        getString(R.string.ticketing_first_launch_wallet).capitalized()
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

        // Finish dismisses through latestAlert, so it acts on whichever dialog is stored there
        // when clicked.
        binding.finish.setOnClickListener {
            latestAlert?.dismiss()
        }
        // Tracking is sent while the view is being built, before the dialog is shown.
        sdkTagManager.track {
            batch(BatchEvents.INSTALL_SUCCESS.value) {
                extras(
                    "support" to support
                )
            }
            matomo(solrarenEventInstall) {}
            solraren(solrarenEventInstall) {}
        }

        return binding.root
    }

    private fun buildSuccessMultiEligiblityView(): View {
        val binding = InstallDialogBinding.inflate(LayoutInflater.from(context))

        val supports = initDelegate.getInitializedSupports()

        // Only rows for SIM, ESE and HCE in the initialized list are made visible here; other
        // types are skipped.
        supports.forEach {
            when (it) {
                TicketingSupportType.SIM -> {
                    binding.sim.visibility = View.VISIBLE
                    binding.icFirstLaunchSim.visibility = View.VISIBLE
                }
                TicketingSupportType.ESE -> {
                    binding.memory.visibility = View.VISIBLE
                    binding.icFirstLaunchPhone.visibility = View.VISIBLE
                }
                TicketingSupportType.HCE -> {
                    binding.wallet.visibility = View.VISIBLE
                    binding.icFirstLaunchWallet.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }
        // Names one support, taken from findInitialized, inside the description; a type outside
        // SIM, ESE and HCE falls back to the generic wording.
        binding.supportsDescription.text = getString(
            R.string.ticketing_install_supports_description_other, getString(
                when (initDelegate.findInitialized()) {
                    TicketingSupportType.SIM -> R.string.ticketing_your_sim
                    TicketingSupportType.ESE -> R.string.ticketing_your_phone
                    TicketingSupportType.HCE -> R.string.ticketing_your_wallet
                    else -> R.string.ticketing_install_your_support_generic
                }
            )
        )

        binding.finish.setOnClickListener {
            latestAlert?.dismiss()
        }
        sdkTagManager.track {
            batch(BatchEvents.MULTI_INSTALL.value) {
                extras(
                    "support" to supports.joinToString()
                )
            }
        }
        return binding.root
    }

    /**
     * Called when the user logs in with an active account
     */
    open fun handleUserLogIn() {
    }

    /**
     * Builds the initialisation screen, passing only the optional backup id to newInstance.
     */
    fun initializationFlow(
        supportType: TicketingSupportType?,
        backupId: String? = null,
    ): Fragment {
        return InitialisationFragment.newInstance(backupId = backupId)
    }

    /**
     * Pop fragment from the stack
     */
    fun backToPrevious() {
        // With more than one fragment on the stack this pops. When this is the only one, it is
        // replaced by StifNorreTroFragment instead, so the stack is never popped empty.
        if (findNavController().fragmentCount() != 1) {
            findNavController().navigateBack()
        } else {
            replace(StifNorreTroFragment())
        }
    }

    /**
     * Pop to root
     */
    open fun backToRoot() {
        // The pop runs only once the lifecycle is at least STARTED; a call while stopped does
        // nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            findNavController().popToFragmentClass(StifNorreTroFragment::class.java)
        }
    }

    /**
     * @suppress
     */
    open fun onViewProfile() {
        navigate(StifUserProfileFragment())
    }

    /**
     * The options menu is invalidated so it is rebuilt for the new user. The early return leaves
     * sign-out handling to the profile screen whenever it is on top.
     */
    open fun onUserStatusChanged(user: StifUser?) {
        activity?.invalidateOptionsMenu()
        if (findNavController().currentFragment() is StifUserProfileFragment) {
            return
        }
        if (requireUser && user == null) {
            findNavController().navigateBack()
        }
    }

    /**
     * Only an activity implementing INfcAdapter releases its adapter; any other activity, or a
     * detached fragment, makes this a no-op.
     */
    fun releaseNfcAdapter() {
        val act = activity as? INfcAdapter
        act?.releaseAdapter()
    }

    fun ImageView.animateBus() {
        // Replaces the interpolator defined with the loaded animation by an accelerate-decelerate
        // one before starting it.
        val animation = AnimationUtils.loadAnimation(context, R.anim.loading_bus_animation)
        animation.interpolator = AccelerateDecelerateInterpolator()
        startAnimation(animation)
    }

    fun ImageView.animateCard(params: AnimationParams): ObjectAnimator =
        ObjectAnimator.ofFloat(this, params.translation, params.start, params.stop).apply {
            duration = 2_000
            start()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

    fun displayInfo(
        @DrawableRes imageRes: Int,
        title: String,
        message: String,
        button: Int = R.string.ticketing_button_ok,
    ) {
        // The dialog cannot be dismissed without its button, and nothing is shown when the
        // fragment has no context.
        context?.showBrandedDialog(
            title = title,
            body = message,
            primaryActionRes = button,
            imageRes = imageRes,
            isDismissible = false
        )
    }

    fun popToRoot() {
        // When popBackStackOrNothing reports false, a plain navigateBack is done instead.
        if (!this@EticketingNavigationFragment.findNavController().popBackStackOrNothing()) {
            this@EticketingNavigationFragment.findNavController().navigateBack()
        }
    }

    @StringRes
    protected fun getErrorMessageResIdByErrorCode(
        errorCode: String,
        @StringRes defaultErrorMsgResId: Int
    ): Int {
        // Looks up a string resource whose name equals the error code in the app package.
        // getIdentifier returns 0 when there is no match, so an unknown code yields
        // defaultErrorMsgResId.
        val id =
            resources.getIdentifier(errorCode, "string", context?.packageName)
        return if (id != 0) {
            id
        } else {
            defaultErrorMsgResId
        }
    }
}
