package app.clientmode.capture

import android.view.View
import androidx.core.view.ViewCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the view is laid out and no new layout is pending.
internal suspend fun View.awaitLayout() {
    // Returns at once when already laid out with no layout pending.
    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val listener = LayoutChangeListener(continuation)
            // Cancellation detaches the listener so the view stops holding the continuation.
            continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
            addOnLayoutChangeListener(listener)
        }
    }
}

// Suspends until the next animation frame of the view.
internal suspend fun View.awaitNextFrame() {
    suspendCancellableCoroutine<Unit> { continuation ->
        val block = Runnable { continuation.resume(Unit) }
        // Cancellation removes the posted runnable so no pending callback stays on the view.
        continuation.invokeOnCancellation { removeCallbacks(block) }
        postOnAnimation(block)
    }
}
