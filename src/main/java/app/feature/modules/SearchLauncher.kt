package app.feature.modules

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import app.bottombar.NavigationHandler
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import transit.schedule.Place

/**
 * Opens the place search screen from the activity's navigation and waits for the place the user
 * picks there (the screen posts it under "SEARCH_POI_REQUEST"). Null when the activity has no
 * navigation or the result holds no place.
 */
object SearchLauncher {
    enum class Mode { BNA }

    private const val SEARCH_SCREEN = "com.calberio.search.v2.SearchPoiFragment"

    suspend fun search(activity: FragmentActivity, mode: Mode, extras: Bundle): Place? {
        val navigation = (activity as? NavigationHandler)?.host ?: return null
        return suspendCancellableCoroutine { continuation ->
            navigation.navigateToFragment(SEARCH_SCREEN, extras) { holder ->
                holder.requestKey = "SEARCH_POI_REQUEST"
                holder.setResultListener { result ->
                    continuation.resume(BundleCompat.getParcelable(result, "SEARCH_POI_RESULT", Place::class.java))
                }
            }
        }
    }
}
