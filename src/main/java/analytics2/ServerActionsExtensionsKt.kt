package analytics2

import action.Action
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r0_2
import app.bottombar.NavFragment
import app.location.LocationPermissionHelper
import app.params.StringParam
import app.resources6.AppResources
import app.resources6.StringIds2
import feature.FeatureKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Built once, on first use. The tracker inside is resolved only when its value is first read.
 */
private val serverActionsModule by lazy {
    createServerActionsModule()
}

internal fun Action.onClickEventFromType(
    navigation: NavigationBundle,
    menuItem: FeatureKey,
    menuItemID: String? = null,
    metadata: List<StringParam>? = null,
    setButtonLoadingStatus: r0_2<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    // Runs in the lifecycle scope, so it is cancelled when the owner is destroyed, including
    // during the toast delay.
    navigation.lifecycleCoroutineScope.launch {
        // The toast shows only when the action asks for it and the resource flag is on.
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
            setButtonLoadingStatus,
            successBlock
        )
    }
}

fun Action.onClickEventFromFragment(
    fragment: NavFragment,
    context: FeatureKey,
    callContext: String? = null,
    metadata: List<StringParam>? = null,
    loader: r0_2<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null
) {
    // requireActivity and requireContext throw if the fragment is not attached. Optional
    // capabilities become null when the fragment lacks them.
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
    featureKey: FeatureKey,
    menuItemID: String?,
    metadata: List<StringParam>?,
    setButtonLoadingStatus: r0_2<Boolean>?,
    successBlock: (suspend () -> Unit)?
) {
    // The action is dispatched before it is tracked. Both calls use the same tracker instance.
    serverActionsModule.value.dispatchAction(this, coroutineScope, navigation, menuItemID, setButtonLoadingStatus, successBlock)
    serverActionsModule.value.trackAction(this, featureKey, metadata)
}

/**
 * A Lazy is returned so dependency lookup waits until an action is first handled.
 */
private fun createServerActionsModule(): Lazy<ActionTracker> {
    val koin: ok1.a_2 = gl1.b_2.e()
    val mode: LazyThreadSafetyMode = il1.b_2.b()
    val scope: cl1.a_2 = koin.k().e()
    // Resolves the tracker from the root scope on first access
    return lazy(mode) { scope.b(ActionTracker::class, null, null) }
}
