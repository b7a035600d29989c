/*
 * Turns a call action into an Android dial intent started from the current activity. If no app can
 * handle it, the failure is reported and swallowed.
 */
package app.actions.handlers

import app.action.Action.SheetOptions.Call
import analytics2.NavigationBundle
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass
import logging.Logger2

class DialActionHandler : ActionHandler<Call> {
    override val actionFlow: KClass<Call>
        get() = Call::class

    override fun handleAction(
        action: Call,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        try {
            val intent =
                Intent("android.intent.action.DIAL").apply {
                    // ACTION_DIAL with a tel: URI opens a dialer prefilled with the number and
                    // does not place the call. The number is inserted without any escaping.
                    data = Uri.parse("tel:${action.phoneNumber}")
                }
            // startActivity throws ActivityNotFoundException when no installed app resolves the
            // intent, for example on a device with no dialer.
            navigation.activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The exception is logged and not rethrown, so handleAction still returns normally to
            // its caller.
            Logger2.report(Exception("No application found to call ${action.phoneNumber}"))
        }
    }
}
