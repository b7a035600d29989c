package app.features

import android.content.Context
import com.`is`.android.R

/**
 * App-wide switches read from the app's configuration resources.
 */
object FeatureToggles {
    /**
     * Whether this app receives the "GIRO_PUSH_NOTIF" pushes, and so needs their notification
     * channel.
     */
    fun isEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.giro_push_enabled)
}
