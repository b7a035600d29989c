package remoteconfig

import com.`is`.android.R

/** The remote config's in-app defaults (res/xml/remote_config_defaults.xml), set by FCMConfig. */
object RemoteConfigDefaults {
    val resId: Int = R.xml.remote_config_defaults
}
