package view.pooling

class PoolingContainerListenerHolder {
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    // Notifies the listeners from the last added to the first.
    fun notifyRecycled() {
        // Walking down by index lets a listener remove itself mid-loop without skipping the rest.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRecycled()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }
}
