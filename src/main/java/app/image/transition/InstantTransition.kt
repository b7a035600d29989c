/*
 * Applies an image result to its target in one step, with no animation, and supplies a factory
 * that builds these transitions.
 */
package app.image.transition

import app.image.request.ErrorResult
import app.image.request.ImageResult
import app.image.request.SuccessResult

/** A [Transition] that immediately sets the [ImageResult.drawable] on the [Target2]. */
class InstantTransition(
    private val target: Target2,
    private val result: ImageResult,
) : Transition {

    override fun run() {
        when (result) {
            is SuccessResult -> target.onResourceReady(result.drawable)
            is ErrorResult -> target.onLoadFailed(result.drawable)
        }
    }

    class Factory : Transition.TransitionFactory {

        override fun create(target: Target2, result: ImageResult) =
            InstantTransition(target, result)

        /**
         * All Factory instances compare equal because they hold no settings, and hashCode agrees
         * by using the class hash.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode(): Int = Factory::class.java.hashCode()
    }
}
