/*
 * Maps a shared line cap to Google's; only round caps are supported, and any other cap throws.
 */
package app.maps.google

import maps.Cap
import maps.RoundCap

internal fun Cap.toNativeCap(): com.google.android.gms.maps.model.Cap {
    return when (this) {
        is RoundCap -> com.google.android.gms.maps.model.RoundCap()
        else -> error("Unknown Cap : $this")
    }
}
