/*
 * Picks the random source by platform level: from API 34 up it builds a ThreadLocalRandomSource,
 * otherwise the base factory's source. The level comes from android.os.Build.VERSION.SDK_INT by
 * reflection, read once.
 */
package app.compat

import app.compat.base.BaseFactory
import app.random.RandomSource
import app.util.random.ThreadLocalRandomSource

open class ApiLevelAwareFactory : BaseFactory() {
    override fun createRandomSource(): RandomSource = if (isApiLevelAtLeast(34)) {
        ThreadLocalRandomSource()
    } else {
        super.createRandomSource()
    }

    /**
     * Returns true when the level is unknown, so the newer path is taken then.
     */
    fun isApiLevelAtLeast(version: Int) = BuildVersion.sdkInt?.let { sdkInt ->
        sdkInt >= version
    } ?: true

    object BuildVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf {
            it > 0
        }
    }
}
