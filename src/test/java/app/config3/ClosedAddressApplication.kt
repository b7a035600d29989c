package app.config3

import android.content.res.Resources

/**
 * The app, its server address setting pointed at a closed port of this machine before it starts, and the addresses its
 * resources fix at this machine's port 8089 (the ticketing back end's sis_url, which SIS_ENV_URL and the ticketing
 * services read, sav_url, sig_url, ...) read at that closed port too: the requests it sends (the network, its news, the
 * user, the contracts) fail as with no server running, whether or not a stub server answers on the app's default
 * address. A test that runs on it points the app at its own stub server when it needs one.
 */
class ClosedAddressApplication : MainApplication() {
    private var closedResources: Resources? = null

    override fun onCreate() {
        NetworkConfig.getPreferences(this).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", CLOSED).commit()
        super.onCreate()
    }

    override fun getResources(): Resources = closedResources ?: super.getResources().let { app ->
        object : Resources(app.assets, app.displayMetrics, app.configuration) {
            override fun getText(id: Int): CharSequence =
                app.getText(id).let { if (it.startsWith(DEFAULT)) CLOSED + it.substring(DEFAULT.length) else it }
        }
    }.also { closedResources = it }

    private companion object {
        const val DEFAULT = "http://localhost:8089/"
        const val CLOSED = "http://127.0.0.1:1/"
    }
}
