/*
 * Opens the NorreTro fragment by class name and can tag the visit as a roadmap transport purchase.
 * When the action asks for this, the event is tracked and its value is also passed to the screen
 * as INTENT_TAG_SCREEN.
 */
package app.navigation.actions

import analytics.FeedbackTracker
import app.action.Action.Navigation
import app.action.Action.Navigation.NorreTro
import analytics2.NavigationBundle
import app.feature.modules.navigateToFragment as navigate
import app.tracking2.ValueEvent
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class NorreTroActionHandler(
    private val sdkTagManager: FeedbackTracker
) : ActionHandler<NorreTro> {

    override val actionType: KClass<out Navigation>
        get() = NorreTro::class

    override fun handle(
        action: NorreTro,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle
    ) {
        // When trackRoadmap is false, nothing is tracked and an empty bundle is passed.
        val navArgs = if (action.trackRoadmap) {
            sdkTagManager.track { trackBatchValue(ValueEvent.RI_ROADMAP_TRANSPORT_BUY) }
            bundleOf("INTENT_TAG_SCREEN" to ValueEvent.RI_ROADMAP_TRANSPORT_BUY.value)
        } else bundleOf()
        navigation.navController.navigate(
            "com.is.android.billetique.nfc.ticketing.home.NorreTroFragment",
            navArgs
        )
    }
}
