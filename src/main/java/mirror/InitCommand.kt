/*
 * Runs SDK initialization as a deferred callable, all under a lock on the SDK instance. It sends
 * one init command with optional identity, language and hooks, then sends the client config. It
 * then marks the SDK initialized and replays the queued commands.
 */
package mirror

import app.renlera.sdk.InitOptions
import app.renlera.sdk.Renlera

internal class InitCommand(
    private val renlera: Renlera,
    private val options: InitOptions,
    private val identity: String?,
    private val properties: HashMap<String, Any?>?,
    private val language: String?,
    private val hooks: HashMap<String, Any?>?,
    private val clientConfig: String?
) : () -> Unit {
    override fun invoke() {
        synchronized(renlera) {
            // check if debug mode is enabled
            if (options.isDebugMode) {
                Logger.error("Command", "‼️ debug mode enabled, don't forget to disable it in production")
                Renlera.webView?.debugMode = true
            }

            // init identity & language & hooks at the same time
            val combinedOptions = HashMap<String, Any>()
            // An identity entry is added when an id is set or properties are non-empty, so
            // properties alone give an entry whose id is null.
            if (identity != null || (properties != null && properties.isNotEmpty())) {
                combinedOptions["identity"] = mapOf("id" to identity, "properties" to properties)
            }
            if (language != null) {
                combinedOptions["language"] = language
            }
            if (hooks != null) {
                combinedOptions["hooks"] = renlera.constructHooks(hooks)
            }
            // With no options, the command is just init plus the client config, two elements
            // instead of three.
            if (combinedOptions.isEmpty()) {
                Renlera.webView?.dispatchCommand(arrayListOf("init", clientConfig), null)
            } else {
                Renlera.webView?.dispatchCommand(arrayListOf("init", clientConfig, combinedOptions), null)
            }

            // send client config
            renlera.sendClientConfig(clientConfig)
            Renlera.initialized = true

            // execute all commands in the queue
            for (queued in Renlera.commandsQueue) {
                @Suppress("UNCHECKED_CAST")
                val combined = queued.first as List<Any>
                val callback = queued.second
                val webView = Renlera.webView ?: continue
                webView.dispatchCommand(combined, callback)
            }
            // The queue is cleared even when entries were skipped for lack of a web view.
            Renlera.commandsQueue.clear()
        }
    }
}
