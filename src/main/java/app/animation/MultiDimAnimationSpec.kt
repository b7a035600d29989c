/*
 * Animates a vector by running a float spec per component index, taken from the provider, and
 * combining the per-component results. Duration is the longest component duration. Value, velocity
 * and end velocity each go into their own vector, created on first use and reused afterwards, so
 * each call returns the same instance overwritten in place.
 */
package app.animation

internal class MultiDimAnimationSpec<V : AnimationVector>(
    private val anims: VectorizedSpecProvider
) : VectorizedAnimationSpec<V> {

    private var valueVector: V? = null
    private var velocityVector: V? = null
    private var endVelocityVector: V? = null

    /**
     * Returns the one given spec for every index, so all components animate alike.
     */
    constructor(spec: VectorizedFloatSpec) : this(
        object : VectorizedSpecProvider {
            override fun get(index: Int): VectorizedFloatSpec = spec
        }
    )

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // Starts at zero, so a vector with no components yields 0; components taking 100 and 300
        // ns give 300.
        var maxDuration = 0L
        for (i in 0 until initialValue.size()) {
            val durationMillis = this.anims.get(i).getDurationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            if (durationMillis > maxDuration) {
                maxDuration = durationMillis
            }
        }
        return maxDuration
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        // Created from initialValue on the first call only; later calls write into this same
        // vector.
        val vector = this.valueVector ?: AnimationVectorUtils.newInstance(initialValue)

        this.valueVector = vector
        // Last index, so 0..size visits every component and is empty for a zero-size vector.
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(i, this.anims.get(i).getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return vector
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V {
        // Sized from initialVelocity, like the end-velocity vector below.
        val vector = this.velocityVector ?: AnimationVectorUtils.newInstance(initialVelocity)

        this.velocityVector = vector
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(
                i, this.anims.get(i).getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            )
        }
        return vector
    }

    override fun getEndVelocity(initialValue: V, targetValue: V, initialVelocity: V): V {
        val vector = this.endVelocityVector ?: AnimationVectorUtils.newInstance(initialVelocity)

        this.endVelocityVector = vector
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(i, this.anims.get(i).getEndVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)))
        }
        return vector
    }
}
