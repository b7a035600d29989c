package app.nfc.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.mobility.support.SupportType
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import nfc.ticketing.errors.ErrorMode
import nfc.wallet.NfcWalletChecker
import org.koin.android.ext.android.inject
import kotlin.properties.Delegates

/**
 * Base of the ticketing screens: the toolbar shows the title that the screen provides, and
 * backToRoot returns to the first screen of the flow.
 */
abstract class BaseNavigationFragment : NavFragment() {

    val nfcManager: NfcWalletChecker by inject()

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

    /** The toolbar title of the screen, 0 for none. */
    @StringRes
    open fun provideTitle(): Int = 0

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

    fun releaseNfcAdapter() {
        // Does nothing when the fragment is detached or the activity holds no reader.
        (activity as? INfcAdapter)?.releaseAdapter()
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
