package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class ServicesLoginHandler : ActionHandler<Action.FeatureKey.ServicesLogin> {
    override val actionFlow: KClass<Action.FeatureKey.ServicesLogin>
        get() = Action.FeatureKey.ServicesLogin::class

    override fun perform(
        action: Action.FeatureKey.ServicesLogin,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // The comparison is exact and case-sensitive. Any other mode, including null, falls
        // through to the basic login form.
        if (action.mode == "webview") {
            // The fragment is named by its fully qualified class name string, so renaming or
            // moving that class breaks this navigation at run time.
            navigation.navController.navigateToFragment(
                "com.calberio.maas.ui.services.ServicesWebViewFragment",
                bundleOf(
                    "INTENT_URL" to action.url,
                    "INTENT_PROVIDER_ID" to action.providerId,
                    "INTENT_REDIRECT_URL" to action.redirectUrl,
                    "INTENT_SIGNUP_URL" to action.signupUrl,
                    "INTENT_VERIFIER_CODE" to action.verifierCode,
                    "INTENT_SUCCESSFUL_LINK_TITLE" to action.successfulLinkTitle,
                    "INTENT_IS_EXTERNAL" to action.isExternal,
                    "INTENT_INTERRUPTION_URL" to action.interruptionUrl
                )
            )
        } else {
            // The "basic-login-form" form name selects which form the generic FormFragment
            // renders.
            navigation.navController.navigateToFragment(
                "com.calberio.maas.ui.form.FormFragment",
                bundleOf(
                    "formName" to "basic-login-form",
                    "providerId" to action.providerId
                )
            )
        }
    }
}
