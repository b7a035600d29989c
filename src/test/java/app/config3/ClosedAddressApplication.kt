package app.config3

import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The app, its server address setting pointed at a closed port of this machine before it starts, and the ticketing
 * back end's address (SIS_ENV_URL, from the fixed sis_url) too: the requests its start sends (the network, its news,
 * the user) fail as with no server running, whether or not a stub server answers on the app's default address. A test
 * that runs on it points the app at its own stub server when it needs one.
 */
class ClosedAddressApplication : MainApplication() {
    override fun onCreate() {
        NetworkConfig.getPreferences(this).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", CLOSED).commit()
        super.onCreate()
        loadKoinModules(module { single(named("SIS_ENV_URL")) { CLOSED + "sis/" } })
    }

    private companion object {
        const val CLOSED = "http://127.0.0.1:1/"
    }
}
