/*
 * Attaches recycle callbacks to views through a listener holder kept in each view's tag and
 * created on first use. A whole tree, or a group's children, can then be told to run those
 * callbacks. A separate Boolean tag marks pooling containers, which isWithinPoolingContainer looks
 * for among a view's ancestors.
 */
package view.pooling

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.compat3.ancestors
import app.compat3.childrenOf
import app.compat3.descendants

@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getListenerHolder().addListener(listener)
}

/**
 * Each view yielded by descendants() runs its own listeners, last added first. A view without a
 * holder gets an empty one stored in its tag.
 */
fun View.recycleViewTree() {
    descendants().forEach { it.getListenerHolder().notifyRecycled() }
}

fun ViewGroup.recycleGroupChildren() {
    childrenOf().forEach { it.getListenerHolder().notifyRecycled() }
}

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // Removing a listener that was never added changes nothing, though a holder may still be
    // created. A listener added twice is removed only once.
    getListenerHolder().removeListener(listener)
}

// Returns the holder stored in the view's tag, creating and storing one if missing.
private fun View.getListenerHolder(): PoolingContainerListenerHolder {
    return getTag(listenerHolderTagId) as PoolingContainerListenerHolder? ?: PoolingContainerListenerHolder().also {
        setTag(listenerHolderTagId, it)
    }
}

var View.isPoolingContainer: Boolean
    get() = getTag(poolingContainerTagId) as? Boolean ?: false
    set(value) = setTag(poolingContainerTagId, value)

fun View.isWithinPoolingContainer(): Boolean = ancestors().any { it is View && it.isPoolingContainer }

private val listenerHolderTagId = R.id.pooling_container_listener_holder_tag

private val poolingContainerTagId = R.id.is_pooling_container_tag
