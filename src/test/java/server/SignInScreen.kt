package server

import app.config3.AppScreen
import com.`is`.android.stif.authentication.ui.login.AuthenticationMainFragment
import com.`is`.android.views.MainCalbeRio
import com.calberio.feature.interop.auth.OnSwapAccountUseCase
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The started app's main activity on its MY_SPACE tab, with the tab's sign-in button tapped: the sign-in screen is
 * the current screen. The account screens' shared view model needs an OnSwapAccountUseCase, whose only implementation
 * (IdfmOnSwapAccountUseCase, over the favourites' sync) is not in the build yet: one that does nothing stands in (no
 * sign-in job swaps accounts).
 */
fun openSignInFromMySpace(): MainCalbeRio {
    loadKoinModules(module {
        factory<OnSwapAccountUseCase> { object : OnSwapAccountUseCase { override suspend fun invoke() {} } }
    })
    val activity = AppScreen.launch() as MainCalbeRio
    activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "MY_SPACE" })
    idleUntil { AppScreen.findNode(activity, "Sign in") != null }
    check(AppScreen.click(activity, "Sign in")) { AppScreen.describe(activity) }
    idleUntil { activity.navigationController.currentFragment() is AuthenticationMainFragment }
    check(activity.navigationController.currentFragment() is AuthenticationMainFragment) { AppScreen.describe(activity) }
    return activity
}
