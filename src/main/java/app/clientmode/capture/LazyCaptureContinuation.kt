/*
 * Runs one lazy-screen capture pass. Each callback from screen.capture waits the configured delay,
 * then builds a frame tagged with one token shared by the whole run. It emits Finished under the
 * pausing lock, then an Offset, then records the frame. Any throwable goes to the recorder's fail.
 */
package app.clientmode.capture

import android.graphics.Rect
import android.graphics.RectF
import di.LazyCaptureFrame
import di.ScrollEventEmitter
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import mk.LazyScreen
import vk.PreferenceKey

internal class LazyCaptureContinuation(
    private val screen: LazyScreen,
    private val useCase: LazyCaptureUseCase,
) {
    suspend operator fun invoke() = coroutineScope {
        runCatching {
            // A missing preference falls back to 0, so frames are taken with no extra wait.
            val scrollDelay = useCase.preferencesStore.getLong(
                PreferenceKey.CLIENT_MODE_LONG_SNAPSHOT_SCROLL_DELAY_MILLISECONDS, 0,
            ).milliseconds
            val token = UUID.randomUUID().toString()
            screen.capture { offsetX, offsetY, location, bounds, content ->
                delay(scrollDelay)
                val rect = screen.visibleRect()
                val visibleRect = Rect()
                // roundOut widens the rect to the enclosing integers, e.g. left 0.4 and right 10.6
                // become 0 and 11.
                RectF(rect).roundOut(visibleRect)
                val frame = LazyCaptureFrame(
                    token, screen, offsetX, offsetY, visibleRect, location, bounds, content,
                )
                useCase.snapshotPausingController.withLock {
                    useCase.scrollRecorder.emitter.emit(ScrollEventEmitter.Finished)
                }
                // Offset takes the Y offset first, then X.
                val event = ScrollEventEmitter.Offset(frame.offsetY, frame.offsetX)
                useCase.scrollRecorder.emitter.emit(event)
                useCase.scrollRecorder.record(frame)
            }
        }
            .onFailure { throwable ->
                yield()
                // yield throws if the scope was cancelled, so fail is reached only while the
                // coroutine is still active.
                useCase.scrollRecorder.fail(throwable)
            }
    }
}
