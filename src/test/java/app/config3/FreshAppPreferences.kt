package app.config3

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric calls this before it creates each test's application (registered in META-INF/services). The tests of
 * one JVM share the app's classes, and NetworkConfig keeps the first preferences it is given for good: left as they
 * are, the next application's start would read the server address and network of an earlier test's app (its stopped
 * stub server) and build its services on them. Each application starts with its own preferences, as in one process.
 */
class FreshAppPreferences : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        NetworkConfig.preferences = null
    }
}
