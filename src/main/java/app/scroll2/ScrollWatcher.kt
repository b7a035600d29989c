/*
 * Polls a scrollable state on the given coroutine scope every 60 ms and calls dispatchChange
 * whenever the subclass's snapshot of it differs from the previous one. Each poll first asks the
 * provider for the state registry; only when a different registry instance appears is the scroll
 * state re-read and onRegistryChanged called. The registry and scroll state are held weakly.
 * Polling ends when snapshot returns null or the job is cancelled by reset or a restart, and in
 * every case onCanceled runs afterwards.
 */
package app.scroll2

import app.heatmap.ScrollTracker
import log.Logger
import app.sdk.Debouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import androidx.compose.foundation.gestures.ScrollableState
import java.lang.ref.WeakReference
import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * Base class that periodically samples a scrollable state and reports
 * each change to the tracker.
 */
internal abstract class ScrollWatcher(
    private val stateProvider: StateProvider,
    debouncer: Debouncer,
    val onCanceled: () -> Unit,
    private val coroutineScope: CoroutineScope
) : ScrollTracker(debouncer) {

    companion object {
        private val logger = Logger("BaseComposeScrollWatcher")
    }


    interface StateProvider {
        val stateRegistry: SaveableStateRegistry?
        val scrollState: ScrollableState?
    }

    /**
     * The single polling coroutine; startMonitoring replaces it and reset clears it.
     */
    private var job: Job? = null
    /**
     * If the referenced registry has been collected, get returns null, so any non-null registry
     * from the provider counts as new.
     */
    private var registryRef: WeakReference<SaveableStateRegistry?> = WeakReference(null)
    private var scrollStateRef: WeakReference<ScrollableState?> = WeakReference(null)

    /**
     * Get current scroll state snapshot
     */
    protected abstract fun snapshot(scrollableState: ScrollableState?): Any?

    /**
     * Called when a new state registry is provided
     */
    protected abstract fun onRegistryChanged(stateRegistry: SaveableStateRegistry)

    /**
     * The cancelled job still runs its finally block, so onCanceled is also called after a reset.
     */
    override fun reset() {
        job?.cancel()
        job = null
        super.reset()
    }

    /**
     * Returns the current scroll state, refreshing the registry first.
     */
    fun resolveScrollState(): ScrollableState? {
        refreshRegistry()
        return scrollStateRef.get()
    }

    /**
     * Starts polling the scroll state, cancelling any previous monitoring.
     */
    fun startMonitoring() {
        // Cancelling the previous run triggers its finally block, so a restart also calls
        // onCanceled once for the old run.
        job?.cancel()
        job = coroutineScope.launch {
            logger.log("Starting monitoring ${this@ScrollWatcher}")
            try {
                flow {
                    while (true) {
                        // A null snapshot breaks the loop and ends the flow normally. The first
                        // snapshot always passes distinctUntilChanged; with snapshots A, A, B,
                        // dispatchChange is called twice.
                        emit(snapshot(resolveScrollState()) ?: break)
                        delay(60)
                    }
                }.distinctUntilChanged().collect { dispatchChange() }
            } finally {
                logger.log("End monitoring ${this@ScrollWatcher}")
                onCanceled()
            }
        }
    }

    /**
     * Picks up a new registry and scroll state from the provider, if they changed.
     */
    private fun refreshRegistry() {
        val old = registryRef.get()
        val new = stateProvider.stateRegistry

        // Identity comparison; a null registry from the provider keeps the old one and skips the
        // whole update.
        if (new != null && new !== old) {
            registryRef = WeakReference(new)
            logger.log("New registry: ${System.identityHashCode(new)}, old ${System.identityHashCode(old)} for ${this::class.java.simpleName}")

            val oldScrollState = scrollStateRef.get()
            val newState = stateProvider.scrollState
            // The scroll state is only re-read when the registry changes, and a null state keeps
            // the previous one.
            if (newState != null && newState !== oldScrollState) {
                scrollStateRef = WeakReference(newState)
                logger.log("New scroll state: ${System.identityHashCode(newState)}, old: ${System.identityHashCode(oldScrollState)} for ${this::class.java.simpleName}")
            }

            // Runs after the scroll state reference has been updated.
            onRegistryChanged(new)
        }
    }
}
