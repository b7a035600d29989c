/*
 * Returns a fake splash-screen fragment from the inherited start-flow hook, but only on devices
 * running API 31 or higher.
 */
package com.selnozo.vianavigo.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.fragment.app.Fragment
import com.app.idfm.onboarding.IDFMFakeSplashscreenFragment
import com.`is`.android.views.StartFlowDelegateImpl

class IdfmStartFlowDelegate(context: Context, sharedPreferences: SharedPreferences) : StartFlowDelegateImpl(context, sharedPreferences) {

    override suspend fun tryShowingFakeSplashScreen(): Fragment? {
        // Below API 31 the hook returns null, so no fake splash fragment is offered.
        return if (Build.VERSION.SDK_INT < 31) {
            null
        } else {
            IDFMFakeSplashscreenFragment()
        }
    }
}
