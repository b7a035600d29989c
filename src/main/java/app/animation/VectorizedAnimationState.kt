/*
 * Runs a decay animation from a fixed start value and velocity, computing its target value,
 * duration and clamped final velocity once at construction. Before the finish point, queries go to
 * the spec with the stored start vectors; after it, the precomputed target and final velocity are
 * returned.
 */
package app.animation

internal class VectorizedAnimationState<T, V : AnimationVector>(
    private val animationSpec: VectorizedDecaySpec<V>,
    override val typeConverter: TypeConverter<T, V>,
    private val initialValue: T,
    initialVelocityVector: V
) : Animation2<T, V> {
    private var finished = false
    private val initialValueVector = typeConverter.convertToVector(initialValue)
    private val initialVelocityVector = AnimationVectorUtils.copy(initialVelocityVector)
    /**
     * Converted to T at once, so later writes into the spec's result vector cannot change it.
     */
    override val targetValue: T = typeConverter.convertFromVector(
        this.animationSpec.getTargetValue(
            this.initialValueVector,
            initialVelocityVector
        )
    )
    /**
     * Also used as the play time at which the final velocity is sampled below.
     */
    override val durationNanos: Long = this.animationSpec.getDurationNanos(
        this.initialValueVector,
        initialVelocityVector
    )
    /**
     * Passed through AnimationVectorUtils.copy because a spec such as VectorizedFloatDecaySpec
     * returns the same velocity vector on every call, and the init block writes into this one.
     */
    private val velocityVector = AnimationVectorUtils.copy(
        this.animationSpec.getVelocityFromNanos(
            this.durationNanos,
            this.initialValueVector,
            initialVelocityVector
        )
    )

    init {
        // Clamp each component of the final velocity to the threshold
        val size = this.velocityVector.size() - 1
        // With a threshold of 0.5, a component of 2.0 becomes 0.5, -3.0 becomes -0.5 and 0.2
        // stays.
        for (i in 0..size) {
            this.velocityVector.set(
                i, this.velocityVector.get(i).coerceIn(
                    -this.animationSpec.absVelocityThreshold,
                    this.animationSpec.absVelocityThreshold
                )
            )
        }
    }

    constructor(
        animationSpec: AnimationSpecFactory<T>,
        typeConverter: TypeConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) : this(
        animationSpec.vectorize(typeConverter),
        typeConverter,
        initialValue,
        initialVelocityVector
    )

    override val isFinished: Boolean
        get() = this.finished

    override fun getVelocityVectorFromNanos(playTimeNanos: Long): V {
        return if (!isFinishedFromNanos(playTimeNanos)) {
            this.animationSpec.getVelocityFromNanos(
                playTimeNanos, this.initialValueVector, this.initialVelocityVector
            )
        } else {
            this.velocityVector
        }
    }

    override fun getValueFromNanos(playTimeNanos: Long): T {
        return if (!isFinishedFromNanos(playTimeNanos)) {
            this.typeConverter.convertFromVector(
                this.animationSpec.getValueFromNanos(
                    playTimeNanos, this.initialValueVector, this.initialVelocityVector
                )
            )
        } else {
            this.targetValue
        }
    }
}
