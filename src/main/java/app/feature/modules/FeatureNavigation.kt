package app.feature.modules

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.backstack.TransactionOptions
import app.bottombar.NavFragment
import logging.Logger2
import app.menu.FragmentRedirector
import app.bottombar.NavigationController

/**
 * Load activity class from the activity class name
 * @param name the name of the activity class
 * @return the activity class
 * @throws ClassNotFoundException if the class is not found
 */
inline fun loadActivityClass(name: String): Class<Activity> =
    Class.forName(name) as Class<Activity>

/**
 * Load navigation fragment class from the fragment class name
 * @param name the name of the fragment class
 * @return the fragment class
 * @throws ClassNotFoundException if the class is not found
 */
@Deprecated("")
@Suppress("UNCHECKED_CAST")
inline fun loadNavigationFragmentClass(name: String): Class<NavFragment> =
    Class.forName(name) as Class<NavFragment>

/**
 * Load a dialog fragment class from the fragment class name
 * @param name the name of the fragment class
 * @return the fragment class
 * @throws ClassNotFoundException if the class is not found
 */
@Throws(ClassNotFoundException::class)
inline fun loadDialogFragmentClass(name: String): Class<DialogFragment> =
    Class.forName(name) as Class<DialogFragment>

/**
 * Load fragment class from the fragment class name
 * @param name the name of the fragment class
 * @return the fragment class
 * @throws ClassNotFoundException if the class is not found
 */
fun loadFragmentClass(name: String): Class<Fragment> =
    Class.forName(name) as Class<Fragment>

/**
 * Navigate to the feature to a given screen (optionally passing args)
 * The Fragment to navigate is loaded by its class name; failures are logged.
 */
fun NavigationController.navigateToFragment(
    fragmentName: String,
    args: Bundle? = null,
    options: TransactionOptions? = null,
    fragmentResultListener: ((NavigationController.FragmentResultHolder) -> Unit)? = null
) {
    Logger2.info("Navigation: attempting to navigate to fragment $fragmentName")
    // Every failure, including a missing class, a missing no-arg constructor or a class that is
    // not a Fragment, is logged rather than thrown. The navigation is then skipped.
    try {
        navigateWithResult(
            loadFragmentClass(fragmentName).newInstance(),
            args,
            options,
            fragmentResultListener
        )
    } catch (ex: Exception) {
        Logger2.error(ex)
    }
}

fun NavigationController.navigateWithRedirector(redirector: FragmentRedirector) {
    // The redirector's result supplies the fragment name, args and options. No result listener is
    // passed on.
    redirector.resolve(getActivity().applicationContext).apply {
        // The qualified this is needed because inside apply, this is the redirect result.
        this@navigateWithRedirector.navigateToFragment(
            fragmentName = this.path,
            args = this.extras,
            options = this.options
        )
    }
}

/**
 * Replace to the feature to a given screen (optionally passing args)
 * The Fragment to navigate is loaded by its class name; failures are logged.
 */
inline fun NavigationController.replaceFragment(
    fragmentName: String,
    args: Bundle? = null,
    options: TransactionOptions? = null
) {
    Logger2.info("Navigation: attempting to replace to fragment $fragmentName")
    try {
        // The instance is created before d0 is called. If loading or creating it fails, d0 is
        // never reached.
        val newInstance = loadFragmentClass(fragmentName).newInstance()
        this.replaceFragment(newInstance, args, options)
    } catch (ex: Exception) {
        Logger2.error(ex)
    }
}

/**
 * The functions of this file, for the callers that reach them through the FeatureNavigation name,
 * with the receiver as first argument.
 */
object FeatureNavigation {
    @JvmStatic
    fun loadActivityClass(name: String): Class<Activity> = app.feature.modules.loadActivityClass(name)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun loadNavigationFragmentClass(name: String): Class<NavFragment> =
        app.feature.modules.loadNavigationFragmentClass(name)

    @JvmStatic
    fun loadDialogFragmentClass(name: String): Class<DialogFragment> = app.feature.modules.loadDialogFragmentClass(name)

    @JvmStatic
    fun loadFragmentClass(name: String): Class<Fragment> = app.feature.modules.loadFragmentClass(name)

    @JvmStatic
    fun getInstantAppIntegerResource(context: Context, name: String, defaultValue: Int): Int =
        context.getInstantAppIntegerResource(name, defaultValue)

    @JvmStatic
    fun isFeatureEnabled(context: Context, feature: AppModule, defaultValue: Boolean = false): Boolean =
        context.isFeatureEnabled(feature, defaultValue)

    @JvmStatic
    fun navigateToFragment(
        navController: NavigationController,
        fragmentClassName: String,
        args: Bundle? = null,
        options: TransactionOptions? = null,
    ) = navController.navigateToFragment(fragmentClassName, args, options)
}
