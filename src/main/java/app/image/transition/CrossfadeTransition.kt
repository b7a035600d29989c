package app.image.transition

import app.image.drawable.CrossfadeDrawable
import app.image.request.ErrorResult
import app.image.request.ImageResult
import app.image.request.SuccessResult
import app.image.source.DataSource

/** A [Transition] that crossfades from the current placeholder [Drawable] to the [ImageResult.drawable]. */
class CrossfadeTransition(
    /** The target to animate into. */
    private val target: Target2,

    /** The [ImageResult] whose drawable and request are used for the crossfade. */
    private val result: ImageResult,

    /** The duration of the crossfade animation. */
    val durationMillis: Int,

    /** Whether the crossfade drawable should prefer the exact intrinsic size. */
    val preferExactIntrinsicSize: Boolean,

) : Transition {

    /**
     * A zero or negative duration throws IllegalArgumentException when the transition is
     * constructed.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun run() {
        // The start drawable fades out unless this is a success whose placeholder was cached. An
        // ErrorResult always fades.
        val drawable = CrossfadeDrawable(
            start = target.drawable2,
            end = result.drawable,
            fitScale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // This when has no else branch, so a result that is neither SuccessResult nor ErrorResult
        // delivers nothing to the target.
        when (result) {
            is SuccessResult -> target.onResourceReady(drawable)
            is ErrorResult -> target.onLoadFailed(drawable)
        }
    }

    class Factory constructor(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: Target2, result: ImageResult): Transition {
            return when {
                // Only successful requests are animated.
                result !is SuccessResult -> {
                    Transition.TransitionFactory.instantFactory.create(target, result)
                }

                // Don't animate if the request was served from the memory cache.
                result.dataSource == DataSource.MEMORY_CACHE -> {
                    Transition.TransitionFactory.instantFactory.create(target, result)
                }

                // Animate the transition.
                else -> CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
            }
        }

        /**
         * Factories with the same settings compare equal, so they can be matched by value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            var result = durationMillis
            // For example, 100 and false give 31 * 100 + 1237 = 4337, since the JVM hashes false
            // as 1237.
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
