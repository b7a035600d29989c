/*
 * Turns a click on a server-driven Action into navigation and tracking. A fragment builds a
 * NavigationBundle, and onClickEventFromType launches on its lifecycle scope, where it may show a
 * toast and wait before handleServerActions dispatches the action and then records it. One
 * ActionTracker, fetched from Koin's root scope on first use, serves both steps, so nothing
 * touches Koin until the first click.
 */
package analytics2

import app.action.Action
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import app.bottombar.NavFragment
import app.location.LocationPermissionHelper
import app.params.StringParam
import app.resources6.AppResources
import app.resources6.StringIds2
import app.context.ActionContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import org.koin.mp.KoinPlatformTools
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi

/**
 * This is lazy on two levels: the outer lazy builds the Lazy once, and reading .value resolves the
 * tracker at that point, so Koin must already be started before the first click.
 */
private val serverActionsModule by lazy {
    createServerActionsModule()
}

/** An action that leaves the app for an outside page asks for the toast first. */
private fun Action.shouldShowToast() = this is Action.SheetOptions.WebExternalDisplay

/**
 * Returns at once, and all work runs in the lifecycle coroutine, so if that scope is cancelled
 * during the toast delay, the action is neither dispatched nor tracked.
 */
internal fun Action.onClickEventFromType(
    navigation: NavigationBundle,
    menuItem: ActionContext?,
    menuItemID: String? = null,
    metadata: List<StringParam>? = null,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    navigation.lifecycleCoroutineScope.launch {
        // Both the action type and the boolean resource must allow the toast; any other action
        // goes straight to dispatch with no delay.
        if (this@onClickEventFromType.shouldShowToast() &&
            navigation.context.resources.getBoolean(AppResources.isActionToastEnabled) == true
        ) {
            Toast.makeText(
                navigation.context,
                navigation.context.getString(
                    StringIds2.actionToastFormat,
                    navigation.context.getString(StringIds2.actionToastSubject)
                ),
                Toast.LENGTH_SHORT
            ).show()
            // Leave the toast visible before the action runs
            delay(3000L)
        }
        this@onClickEventFromType.handleServerActions(
            navigation,
            navigation.lifecycleCoroutineScope,
            menuItem,
            menuItemID,
            metadata,
            loader,
            successBlock
        )
    }
}

fun Action.onClickEventFromFragment(
    fragment: NavFragment,
    context: ActionContext?,
    callContext: String? = null,
    metadata: List<StringParam>? = null,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    // The as? casts make a fragment without location or QR support yield null helpers instead of
    // failing.
    onClickEventFromType(
        NavigationBundle(
            lifecycleCoroutineScope = fragment.lifecycleScope,
            navController = fragment.findNavController(),
            activity = fragment.requireActivity(),
            context = fragment.requireContext(),
            locationPermission = fragment as? LocationPermissionHelper,
            qrCodeScan = fragment as? MaasQrCodeScanner,
            bottomSheetController = fragment.findBottomSheetFlowController(),
            fragment = fragment
        ),
        context,
        callContext,
        metadata,
        loader,
        successBlock
    )
}

private fun Action.handleServerActions(
    navigation: NavigationBundle,
    coroutineScope: CoroutineScope,
    featureKey: ActionContext?,
    menuItemID: String?,
    metadata: List<StringParam>?,
    setButtonLoadingStatus: MutableLiveData<Boolean>?,
    successBlock: (suspend () -> Unit)?
) {
    // Tracking comes after dispatch, so an exception thrown by dispatchAction skips tracking.
    serverActionsModule.value.dispatchAction(this, coroutineScope, navigation, menuItemID, setButtonLoadingStatus, successBlock)
    serverActionsModule.value.trackAction(this, featureKey, metadata)
}

@OptIn(KoinInternalApi::class)
private fun createServerActionsModule(): Lazy<ActionTracker> {
    val koin: Koin = KoinJavaComponent.getKoin()
    val mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode()
    val scope: Scope = koin.scopeRegistry.rootScope
    // Resolves the tracker from the root scope on first access
    return lazy(mode) { scope.get(ActionTracker::class, null, null) }
}
