package app.capture.uinodeprocessing

/**
 * Sends a reset event through the event emitter of the scroll capture settings.
 *
 * @param context The context for the scroll capture by [VerticalScrollSnapshotProvider].
 * */
internal class ResetScrollStateAction(private val context: VerticalScrollSnapshotProvider) : () -> Unit {
  /**
   * Each call sends the same shared reset event to the emitter's sink.
   */
  override fun invoke() {
    context.settings.emitter.sink.send(ScrollEventEmitter.resetEvent)
  }
}
