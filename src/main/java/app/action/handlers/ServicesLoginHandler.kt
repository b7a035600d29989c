/*
 * Starts linking a service provider account. When the action asks for a webview, it opens a web
 * view fragment with the partner link and callback URLs; otherwise it opens the basic login form
 * for that provider. The action's bookingType serves as the provider id in both paths.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class ServicesLoginHandler : ActionHandler<Action.Feature.LinkProvider> {
    override val actionFlow: KClass<Action.Feature.LinkProvider>
        get() = Action.Feature.LinkProvider::class

    override fun handleAction(
        action: Action.Feature.LinkProvider,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Only the exact string webview selects the web view; any other value, including null,
        // falls through to the login form.
        if (action.customAuthTabUrl == "webview") {
            navigation.navController.navigateToFragment(
                "com.calberio.maas.ui.services.ServicesWebViewFragment",
                bundleOf(
                    "INTENT_URL" to action.partnerLink,
                    "INTENT_PROVIDER_ID" to action.bookingType,
                    "INTENT_REDIRECT_URL" to action.callbackUrl,
                    "INTENT_SIGNUP_URL" to action.signupEndUrl,
                    "INTENT_VERIFIER_CODE" to action.verifierCode,
                    "INTENT_SUCCESSFUL_LINK_TITLE" to action.successfulLinkTitle,
                    "INTENT_IS_EXTERNAL" to action.externalToken,
                    "INTENT_INTERRUPTION_URL" to action.interruptionCallbackUrl
                )
            )
        } else {
            // The login form needs only the provider id, so the URLs and verifier code are
            // dropped.
            navigation.navController.navigateToFragment(
                "com.calberio.maas.ui.form.FormFragment",
                bundleOf(
                    "formName" to "basic-login-form",
                    "providerId" to action.bookingType
                )
            )
        }
    }
}
