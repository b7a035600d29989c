package homenavigation

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Where the home FAB leads: it asks, by an in-process broadcast, for the 3117 alert to be launched
 * (the same request as the older app's home FAB).
 */
object HomeNavigator {
    const val ACTION_LAUNCH_3117 = "broadcast-launch-3117"

    fun navigate(activity: Activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(ACTION_LAUNCH_3117))
    }
}
