/*
 * Startup flow whose accessibility-fragment step returns a RootErrorFragment when the tamper check
 * reports an uncompromised device, and null otherwise.
 */
package home

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.main.DefaultStartupFlow
import com.app.idfm.home.RootErrorFragment
import com.calberio.core.util.TamperChecker

open class HomeFragmentFactory(context: Context, preferences: SharedPreferences) :
    DefaultStartupFlow(context, preferences) {

    override suspend fun awaitAccessibilityFragment(): Fragment? {
        val rootFragment = RootErrorFragment()
        // The fragment above is created on both branches and discarded when null is returned.
        return if (!TamperChecker.isRunningOnCompromisedDevice()) {
            rootFragment
        } else {
            null
        }
    }

}
