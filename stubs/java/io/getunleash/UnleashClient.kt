// Stand-in for the Unleash proxy client SDK (io.getunleash), which no registry serves here.
// A plain stand-in for the feature-flag service: it holds the config and the listeners it is
// given, contacts no server and fetches no toggles, so each flag reads as the caller's default.
package io.getunleash

fun interface TogglesErroredListener {
    fun onError(e: Exception)
}

fun interface TogglesUpdatedListener {
    fun onTogglesUpdated()
}

class UnleashClient(
    val unleashConfig: UnleashConfig,
    val unleashContext: UnleashContext = UnleashContext(),
) {
    private val erroredListeners = mutableListOf<TogglesErroredListener>()
    private val updatedListeners = mutableListOf<TogglesUpdatedListener>()

    fun addTogglesErroredListener(listener: TogglesErroredListener) {
        erroredListeners.add(listener)
    }

    fun addTogglesUpdatedListener(listener: TogglesUpdatedListener) {
        updatedListeners.add(listener)
    }

    fun isEnabled(toggleName: String, defaultValue: Boolean = false): Boolean =
        defaultValue
}

class UnleashConfig(
    val proxyUrl: String?,
    val clientKey: String?,
    val environment: String?,
    val pollingMode: io.getunleash.polling.PollingMode?,
) {
    class Builder {
        private var proxyUrl: String? = null
        private var clientKey: String? = null
        private var environment: String? = null
        private var pollingMode: io.getunleash.polling.PollingMode? = null

        fun proxyUrl(url: String) = apply { proxyUrl = url }
        fun clientKey(key: String) = apply { clientKey = key }
        fun environment(name: String) = apply { environment = name }
        fun pollingMode(mode: io.getunleash.polling.PollingMode) = apply { pollingMode = mode }
        fun build() = UnleashConfig(proxyUrl, clientKey, environment, pollingMode)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class UnleashContext(
    val properties: Map<String, String?> = emptyMap(),
) {
    fun newBuilder(): Builder = Builder(properties)

    class Builder(private var properties: Map<String, String?>) {
        fun properties(values: Map<String, String?>) = apply { properties = values.toMap() }
        fun build() = UnleashContext(properties)
    }
}
