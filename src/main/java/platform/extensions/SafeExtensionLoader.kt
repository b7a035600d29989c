/*
 * Runs a factory on the given context and returns its result. A NoClassDefFoundError becomes a
 * null result after the legacy extension version is queried, and every other throwable is rethrown
 * unchanged.
 */
package platform.extensions

import android.content.Context

object SafeExtensionLoader {

    inline fun <T : Any> loadSafely(context: Context, tag: String, manager: Context.() -> T?): T? {
        return try {
            manager(context)
        } catch (throwable: Throwable) {
            when (throwable) {
                is NoClassDefFoundError -> kotlin.run {
                    SdkExtensionVersions.getLegacyExtensionVersion()
                    return null
                }

                else -> throw throwable
            }
        }
    }
}
