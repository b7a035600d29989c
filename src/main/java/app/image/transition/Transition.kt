package app.image.transition

import app.image.request.ImageResult

/**
 * A optional transition between multiple [ImageResult]s
 */
interface Transition {

    /** Run the transition between the optional [ImageResult.drawable] and the [Target2]. */
    fun run()

    /** Create [Transition]s to transition between multiple [ImageResult]s. */
    fun interface TransitionFactory {

        // Builds the transition that delivers result to target. Animating or setting immediately
        // is the implementation's choice.
        fun create(target: Target2, result: ImageResult): Transition

        // This is a single shared instance, reused by factories that skip animation.
        companion object {

            /** Try to set the [ImageResult.drawable] on the [Target2] immediately. */
            val instantFactory: TransitionFactory = InstantTransition.Factory()
        }
    }
}
