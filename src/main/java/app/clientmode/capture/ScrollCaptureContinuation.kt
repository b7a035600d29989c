/*
 * Follows the lazy capture flow, without the delay or geometry. Each value emits Finished under
 * the pausing lock, then an Offset pairing that value with the current scroll offset. It then
 * records a frame under one token shared by the run.
 */
package app.clientmode.capture

import di.ScrollCaptureFrame
import di.ScrollEventEmitter
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield
import mk.ScrollScreen

internal class ScrollCaptureContinuation(
    private val screen: ScrollScreen,
    private val useCase: ScrollCaptureUseCase,
) {
    suspend operator fun invoke() = coroutineScope {
        runCatching {
            val token = UUID.randomUUID().toString()
            screen.capture { value ->
                useCase.snapshotPausingController.withLock {
                    useCase.scrollRecorder.emitter.emit(ScrollEventEmitter.Finished)
                }
                val frame = ScrollCaptureFrame(token, value, screen)
                val event = ScrollEventEmitter.Offset(value, screen.scrollOffset())
                useCase.scrollRecorder.emitter.emit(event)
                useCase.scrollRecorder.record(frame)
            }
        }
            .onFailure { throwable ->
                yield()
                // yield throws on cancellation, so only failures of a still-active run reach fail.
                useCase.scrollRecorder.fail(throwable)
            }
    }
}
