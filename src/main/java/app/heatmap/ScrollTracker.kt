/*
 * Reports the scroll position of a subclass-supplied view to one listener, through the injected
 * Debouncer. Each dispatchChange reads the current x and y and hands the Debouncer a block. That
 * block passes x, y and the time since the burst began, then records the delivered position and
 * clears the pending start. Setting a listener dispatches at once, and reset clears only the
 * timing state.
 */
package app.heatmap

import app.sdk.Debouncer

abstract class ScrollTracker(private val debouncer: Debouncer) {
    private var isMain = false
    private var heatmapId: String? = null
    private var listener: ((Int, Int, Long) -> Unit)? = null
    private var lastScrollX = 0
    private var lastScrollY = 0
    private var lastUpdateTime = 0L
    private var pendingSince = 0L

    abstract fun currentScrollX(): Int

    abstract fun currentScrollY(): Int

    override fun toString() =
        "${this::class.java.simpleName}(viewScrollX=${currentScrollX()}, viewScrollY=${currentScrollY()}, isMain=$isMain, heatmapId=$heatmapId)"

    fun setHeatmapId(id: String?) {
        heatmapId = id
    }

    fun setMain(value: Boolean) {
        isMain = value
    }

    open fun reset() {
        pendingSince = 0
        lastUpdateTime = 0
    }

    fun setListener(listener: ((Int, Int, Long) -> Unit)?) {
        this.listener = listener
        dispatchChange()
    }

    open fun dispatchChange() {
        val listener = this.listener ?: return
        val currentScrollX = currentScrollX()
        val currentScrollY = currentScrollY()
        // This compares against the last delivered position, because those fields change only
        // inside the debounced block. While a burst is pending, the call goes on so the latest
        // position replaces the pending one.
        if (currentScrollX == lastScrollX && currentScrollY == lastScrollY && pendingSince == 0L) {
            return
        }
        // The first call of a burst stamps its start and later calls keep it, so delta grows
        // across the burst: if the burst began at 1000 ms, a call at 1250 ms passes delta 250.
        if (pendingSince == 0L) {
            pendingSince = System.currentTimeMillis()
        }
        val now = System.currentTimeMillis()
        val delta = now - pendingSince
        lastUpdateTime = now
        debouncer.debounce {
            listener(currentScrollX, currentScrollY, delta)
            lastScrollX = currentScrollX
            lastScrollY = currentScrollY
            pendingSince = 0
        }
    }

    fun isMain() = isMain

    fun getHeatmapId() = heatmapId

    /**
     * True within 300 ms of the last dispatch that got past the unchanged-position check.
     */
    fun wasRecentlyUpdated(): Boolean = System.currentTimeMillis() - lastUpdateTime < 300L
}
