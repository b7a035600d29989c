/*
 * Adapts a one-dimensional float decay spec to vectors by applying it to each component's initial
 * value and velocity. Each result kind is written into a vector created on first use and reused
 * afterwards, and the duration and velocity methods share one vector, so a returned vector is
 * overwritten by the next call that uses it.
 */
package app.animation

internal class VectorizedFloatDecaySpec<V : AnimationVector>(
    private val floatDecaySpec: FloatDecayAnimationSpec
) : VectorizedDecaySpec<V> {

    private var velocityVector: V? = null
    private var valueVector: V? = null
    private var targetVector: V? = null

    /**
     * Read once from the float spec when this object is built.
     */
    override val absVelocityThreshold: Float = this.floatDecaySpec.getAbsVelocityThreshold()

    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        val vector = this.velocityVector ?: AnimationVectorUtils.newInstance(initialValue)

        this.velocityVector = vector
        // The longest component decay wins; a vector with no components gives 0.
        var maxDuration = 0L
        // The component count comes from the cached vector, which was sized by the first
        // initialValue passed in.
        val size = vector.size() - 1
        for (i in 0..size) {
            val durationMillis = this.floatDecaySpec.getDurationNanos(initialValue.get(i), initialVelocity.get(i))
            if (durationMillis > maxDuration) {
                maxDuration = durationMillis
            }
        }
        return maxDuration
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        val vector = this.valueVector ?: AnimationVectorUtils.newInstance(initialValue)

        this.valueVector = vector
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(i, this.floatDecaySpec.getValueFromNanos(playTimeNanos, initialValue.get(i), initialVelocity.get(i)))
        }
        return vector
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        val vector = this.targetVector ?: AnimationVectorUtils.newInstance(initialValue)

        this.targetVector = vector
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(i, this.floatDecaySpec.getTargetValue(initialValue.get(i), initialVelocity.get(i)))
        }
        return vector
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        // Shares velocityVector with getDurationNanos, which may already have created it.
        val vector = this.velocityVector ?: AnimationVectorUtils.newInstance(initialValue)

        this.velocityVector = vector
        val size = vector.size() - 1
        for (i in 0..size) {
            vector.set(i, this.floatDecaySpec.getVelocityFromNanos(playTimeNanos, initialValue.get(i), initialVelocity.get(i)))
        }
        return vector
    }
}
