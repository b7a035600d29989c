/*
 * Turns a deep-link URI into an Action and dispatches it. handleIntent accepts the URI only when
 * its "action_type" query parameter equals the simple name of a known Action subclass. runAction
 * then parses the "action" parameter as JSON into that class with Gson, reports the shortcut as
 * used, and passes the object to the ActionTracker with a NavigationBundle built from the caller's
 * UI objects. The list of known types is built once per handler, on first use, by reflection over
 * Action's sealed hierarchy.
 */
package app.shortcut

import app.action.Action
import analytics2.ActionTracker
import analytics2.MaasQrCodeScanner
import analytics2.NavigationBundle
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.bottombar.NavigationController
import app.location.LocationPermissionHelper
import app.bottomsheet.NavListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger2
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

/**
 * Execute an action referenced by a shortcut deep link
 *
 */
class ShortcutActionHandler(val gson: Gson, val serverActionRepository: ActionTracker) {
    /**
     * Computed on first access only, so the reflection over sealed subclasses runs at most once
     * per handler instance.
     */
    val actionTypes: List<KClass<out Action>> by lazy {
        loadActionTypes()
    }

    fun handleIntent(
        intent: Intent,
        scope: CoroutineScope,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        navController: NavigationController,
        bottomSheetController: NavListener,
        activity: FragmentActivity,
        locationPermission: LocationPermissionHelper?,
        qrCodeScan: MaasQrCodeScanner?,
        fragment: Fragment?
    ): Boolean {
        val data = intent.data ?: return false
        if (!data.isHierarchical) return false
        val actionType = data.getQueryParameter("action_type") ?: return false
        // Types are matched by simple name only, so if two subclasses share a simple name,
        // runAction uses whichever comes first in the list.
        val handled = actionTypes.map { it.simpleName }.contains(actionType)
        if (handled) {
            runAction(
                data,
                scope,
                lifecycleCoroutineScope,
                navController,
                bottomSheetController,
                activity,
                locationPermission,
                qrCodeScan,
                fragment
            )
        }
        // True means the type was recognised, not that an action ran: runAction still returns
        // silently if the "action" parameter is missing.
        return handled
    }

    fun runAction(
        intentData: Uri,
        scope: CoroutineScope,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        navController: NavigationController,
        bottomSheetController: NavListener,
        activity: FragmentActivity,
        locationPermission: LocationPermissionHelper?,
        qrCodeScan: MaasQrCodeScanner?,
        fragment: Fragment?
    ) {
        if (!intentData.isHierarchical) return
        val actionUrl = intentData.getQueryParameter("action") ?: return
        val actionType = intentData.getQueryParameter("action_type") ?: return
        val actionTypeName = actionTypes.find { it.simpleName == actionType } ?: return

        // The token carries the concrete subclass, so Gson builds that type rather than trying to
        // build the Action base type.
        val actionObject: Action = gson.fromJson<Action>(
            actionUrl,
            TypeToken.get(actionTypeName.java).type
        )
        Logger2.i("Running action $actionObject")
        // The action type name doubles as the shortcut id reported to the system.
        ShortcutManagerCompat.reportShortcutUsed(activity, actionType)
        serverActionRepository.dispatchAction(
            actionObject,
            scope,
            NavigationBundle(
                lifecycleCoroutineScope,
                navController,
                bottomSheetController,
                activity,
                activity,
                locationPermission,
                qrCodeScan,
                fragment
            ),
            "SHORTCUT",
            null,
            null
        )
    }

    companion object {

        // Sealed action types are expanded into their direct subclasses
        private fun loadActionTypes(): List<KClass<out Action>> =
            Action::class.sealedSubclasses.map {
                // Only one level is expanded. With a sealed subclass Nav holding Open and Close,
                // plus a plain Share, the list is [Open, Close, Share], and Nav itself is left
                // out.
                if (it.isSealed) it.sealedSubclasses
                else listOf(it)
            }.flatten()
    }
}
