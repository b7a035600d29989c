/*
 * Holds two mutable SDK startup flags: debug mode and mirror disabling.
 */
package app.renlera.sdk

import androidx.annotation.Keep

@Keep
data class InitOptions(
    var isDebugMode: Boolean = false,
    var disableMirror: Boolean = false,
) {
    companion object {}
}
