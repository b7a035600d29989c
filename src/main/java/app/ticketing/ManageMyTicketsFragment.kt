/*
 * Hosts the manage-my-tickets Compose screen and turns its callbacks into navigation and
 * view-model calls. SetContent records a screen view, collects state and hands it to
 * manageMyTicketsScreen along with the handlers. Linking the current device sets a route, opens
 * the link-device screen with a result listener and fires a tracking event. A returned attached
 * flag refreshes the timestamp. The other handlers open recovery or support screens, replace the
 * current screen, or go back.
 */
package app.ticketing

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.EventTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import analytics.event.TypedEvent
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.card.model.NodeModifier
import app.mobility.route.NlRoute
import app.nfc.attachment.LinkDeviceFragment
import app.resources.R
import app.tracking2.ContactUsAltetroRefillEvent
import app.resources4.AttrIds
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import ticketing.recovery.RecoveryExplanationFragment
import elviria.recovery.saveddevice.ElviRiaRecoverySavedDeviceFragment
import elviria.save.ElviRiaSaveDeviceFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.elviria.recovery.ElviRiaRecoverySituationChoiceFragment

class ManageMyTicketsFragment : ComposeFragment() {

    private val viewModel by viewModel<ManageMyTicketsViewModel>()

    @Composable
    override fun SetContent() {
        ComposeTracking.trackScreen(tag = ContactUsAltetroRefillEvent.MANAGE_MY_TICKETS)
        // Recomposes on each new state and stops collecting while the lifecycle is below started.
        val state by viewModel.getState().collectAsStateWithLifecycle()
        manageMyTicketsScreen(
            state = state,
            onCheckNow = viewModel::refreshTimestamp,
            onLinkCurrentDevice = ::linkCurrentDevice,
            onNoCredentials = ::navigateToSupport,
            onFindPhone = ::openDeviceSetup,
            onCheckOldDevice = ::navigateToSupportCall,
            onGoHome = ::openHomeScreen,
            onBack = ::navigateBack
        )
    }

    /**
     * The toolbar colour comes from a theme attribute, so this needs an attached context.
     */
    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(R.string.manage_my_tickets_title),
        bgColor = requireContext().getColorFromAttr(AttrIds.toolbarBackground),
        elevation = 0f,
    )

    fun linkCurrentDevice() {
        // Stores the route in the view model before navigation starts.
        viewModel.setRoute(NlRoute.MANAGE_MY_TICKETS)
        val toolbarTitle = getString(R.string.manage_my_tickets_title)

        // The callback registers the result listener for the pushed screen, and the title reuses
        // this screen's toolbar title.
        findNavController().navigateWithResult(
            LinkDeviceFragment.create(
                title = toolbarTitle,
                nodeModifier = NodeModifier.MANAGE_MY_TICKETS,
            ),
            callback = ::navigateToLinkDevice,
        )
        // The event is sent as soon as navigation is requested, not after a device is attached.
        viewModel.getSdkTagManager().trackWithEvent(
            eventName = ContactUsAltetroRefillEvent.ATTACH_DEVICE.value,
            platformTagScope = ::configureTracking
        )
    }

    /**
     * Passes one handler per tracker. The handlers below have empty bodies, so this fragment sets
     * nothing beyond the event name.
     */
    private fun configureTracking(eventTracker: EventTracker) {
        eventTracker.configureMatomo(::configureMatomo)
        eventTracker.configureSolraren(::configureSolraren)
        eventTracker.trackBatchDefault(::configureBatch)
    }

    private fun configureMatomo(matomoTaggedEvent: ClickEvent) {}

    private fun configureBatch(tagEvent: TypedEvent) {}

    private fun configureSolraren(taggedEvent: MutableTaggedEvent) {}

    // Listens for the result sent back by the link device screen
    private fun navigateToLinkDevice(holder: NavigationController.FragmentResultHolder) {
        // Sets the key that the result listener is registered under.
        holder.requestKey = "LINK_DEVICE"
        holder.setResultListener(::onDeviceResult)
    }

    private fun onDeviceResult(result: Bundle) {
        // A missing key reads as false, so only an explicit true refreshes the timestamp; false or
        // absent changes nothing.
        val isAttached = result.getBoolean("DEVICE_ATTACHED")
        if (isAttached) {
            viewModel.refreshTimestamp()
        }
    }

    /**
     * Passes the support number from the screen on to the save-device destination.
     */
    private fun navigateToSupport(supportNumber: String) {
        findNavController().navigateTo(ElviRiaSaveDeviceFragment.destination(supportNumber))
    }

    private fun openDeviceSetup() {
        findNavController().navigateTo(ElviRiaRecoverySituationChoiceFragment())
    }

    /**
     * Takes the same support number but opens the saved-device recovery screen instead.
     */
    private fun navigateToSupportCall(supportNumber: String) {
        findNavController().navigateTo(ElviRiaRecoverySavedDeviceFragment.newInstance(supportNumber))
    }

    /**
     * Uses replaceFragment, unlike the other handlers, which call navigateTo.
     */
    private fun openHomeScreen() {
        findNavController().replaceFragment(
            RecoveryExplanationFragment()
        )
    }

    private fun navigateBack() {
        findNavController().navigateBack()
    }
}
