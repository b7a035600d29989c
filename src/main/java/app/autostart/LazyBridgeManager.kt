/*
 * Gives every caller the holder stored on the owner, and calls the initializer only when no holder
 * is stored yet, even when threads race.
 */
package app.autostart

import clientmode.overlay.OverlayViewHolder
import clientmode.overlay.OverlayViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * Returns the owner's holder, creating it once through the initializer with double-checked locking.
 */
class LazyBridgeManager(val owner: GetCardIdUseCase, val initializer: OverlayViewModelFactory) : Function0<Any> {
    override fun invoke(): Any {
        val cached: OverlayViewHolder? = owner.holder
        if (cached !== null) {
            return cached
        } else {
            synchronized(owner) {
                // Read again under the lock, because another thread may have stored a holder after
                // the first check; without this a second holder would be built and overwrite it.
                val current: OverlayViewHolder? = owner.holder
                if (current !== null) {
                    return current
                } else {
                    val created: OverlayViewHolder = initializer.invoke() as OverlayViewHolder
                    owner.holder = created
                    return created
                }
            }
        }
    }
}
