/*
 * Returns fixed values: version name, release build type and debug off.
 */
package app.sdk

/**
 * SDK build information.
 */
class BuildInfo {
    fun getVersionName(): String = "4.44.0"

    fun getBuildType(): String = "release"

    fun isDebug(): Boolean = false
}
