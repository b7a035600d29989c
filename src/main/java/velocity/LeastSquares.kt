package velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * This global switch is read by every tracker on each movement, and impulse is the default.
 */
internal var impulseEnabled: Boolean = true
    get() = field
    set(value) {
        field = value
    }

fun addMovement(holder: VelocityTrackerHolder, event: PointerInputChange) {
    // Positions are recorded unshifted.
    addMovementWithOffset(holder, event, Offset.Zero)
}

fun addMovementWithOffset(holder: VelocityTrackerHolder, event: PointerInputChange, offset: Offset) {
    holder.tracker.addMovement(event, offset)
}

internal  fun impulseVelocity(
    x: FloatArray,
    y: FloatArray,
    dataPointsPerSide: Int,
    next: Boolean
): Float {
    // Arguments map by position: x holds the data points, y their times, dataPointsPerSide the
    // sample count and next the differential flag.
    return computeImpulseVelocity(x, y, dataPointsPerSide, next)
}

/**
 * Figure out the velocity as the minimum energy required to move through all of the positions at
 * the given times.
 *
 * Can be any direction or dimension.
 *
 * @param dataPoints Array of input data points
 * @param time Array of input time timestamps of the same length as [dataPoints]
 * @param sampleCount How many data points to use, counted from the start of the arrays
 * @param isDataDifferential Whether the data points are differences instead of positions
 */
private fun computeImpulseVelocity(
    dataPoints: FloatArray,
    time: FloatArray,
    sampleCount: Int,
    isDataDifferential: Boolean
): Float {
    // sampleCount must be at least 1. With exactly one sample the loop never runs and the result
    // is 0.
    val lastIndex = sampleCount - 1
    var work = 0f
    var t = time[lastIndex]
    var j = lastIndex
    while (j > 0) {
        j--
        val tPrev = time[j]
        // Samples with equal timestamps are skipped to avoid dividing by zero. t stays put, so the
        // next segment spans the gap.
        if (t != tPrev) {
            // Velocity corresponding to the work accumulated so far
            val vPrev = sign(work) * sqrt(2f * abs(work))
            val current = if (isDataDifferential) {
                -dataPoints[j]
            } else {
                dataPoints[j + 1] - dataPoints[j]
            }
            val currVelocity = (current) / (t - tPrev)
            // Adds the energy change needed to move from the previous velocity to this segment's
            // velocity.
            work += (currVelocity - vPrev) * abs(currVelocity)
            if (j + 1 == lastIndex) {
                // Halving the first segment makes a single segment return its own slope. Example:
                // positions 0 and 10 at times 0 and 10 give v=1, work 1 halved to 0.5, and
                // sqrt(2*0.5)=1.
                work *= 0.5f
            }
            t = tPrev
        }
    }
    return (sign(work) * sqrt(2f * abs(work)))
}

/**
 * Performs a Least mean squared polynomial fit on the input data using pre-allocated buffers.
 *
 * @param x input data x's
 * @param y input data y's
 * @param sampleCount number of data points to fit
 * @param degree polynomial degree of function i.e. 2 will fit a quadratic
 * @param coefficients out parameter for the computed parameter values
 * @return optimal coefficients associated with polynomial To calculate a y point, you can use
 *  `y_i = c_0 * 1 +  c_1 * x_i + c_2*x_i^2 + ... + c_n * x_i^n`
 */
internal fun polyFit(
    x: FloatArray,
    y: FloatArray,
    sampleCount: Int,
    degree: Int,
    coefficients: FloatArray
): FloatArray {
    if (degree < 1) {
        throw IllegalArgumentException("The degree must be at positive integer")
    }
    if (sampleCount == 0) {
        throw IllegalArgumentException("At least one point must be provided")
    }

    // The degree is capped so n points fit at most degree n-1. Example: degree 2 with 2 samples
    // fits a line.
    val D = min(degree, sampleCount - 1)
    val degreeN = D + 1

    // Build the matrix of values
    val vXt = Array(degreeN) { FloatArray(sampleCount) { 0f } }

    // Create the Vandermonde matrix for the input points and degree of fit
    for (j in 0 until sampleCount) {
        vXt[0][j] = 1f
        for (i in 1 until degreeN) {
            // Row i holds x^i for every sample.
            vXt[i][j] = vXt[i - 1][j] * x[j]
        }
    }

    // v holds the orthonormal rows of the QR factorization
    val v = Array(degreeN) { FloatArray(sampleCount) }

    val RT = Array(degreeN) { FloatArray(degreeN) { 0f } }

    /* Modified Gram-Schmidt orthonormalization of the rows of the Vandermonde matrix.

       Each row is copied into v, the parts lying along the already processed rows are
       subtracted, and the rest is normalised. RT receives the dot products of the resulting
       rows with the original rows.
    */
    for (vBottomIdx in 0 until degreeN) {
        val src = v[vBottomIdx]
        vXt[vBottomIdx].copyInto(src, 0, 0, sampleCount)

        // Projections use the already-reduced src, which is the modified form and keeps rounding
        // errors smaller.
        for (vUpperIdx in 0 until vBottomIdx) {
            // dot(vBottom, vUpper)
            val product = dotProduct(src, v[vUpperIdx])
            for (j in src.indices) {
                src[j] -= product * v[vUpperIdx][j]
            }
        }

        val norm2 = sqrt(dotProduct(src, src))
        // The norm is floored at 1e-6 so degenerate input, such as all x equal, never divides by
        // zero; such a row is zeroed instead of normalised.
        val norm = if (norm2 < 1.0e-6f) 1.0e-6f else norm2
        val scaleNorm = if (norm2 < 1.0e-6f) 0f else 1 / norm
        // Normalise the bottom row vector to unit length
        for (j in src.indices) src[j] = src[j] * (scaleNorm)
        val RTRow = RT[vBottomIdx]

        // Fill in the RT matrix
        // RT is an upper triangular matrix, with zeros before each row's index
        (0 until degreeN).forEach { axis ->
            RTRow[axis] = if (axis < vBottomIdx) {
                // Entries below the diagonal are zero, which allows back substitution.
                0f
            } else
                dotProduct(src, vXt[axis])
        }
    }
    // Back substitution, from the last row up
    for (row in D downTo 0) {
        val rowDot = dotProduct(v[row], y)
        var sum = rowDot
        val RTRow = RT[row]
        // Subtract the currently known coefficients
        for (col in D downTo row + 1) {
            sum -= RTRow[col] * coefficients[col]
        }
        coefficients[row] = if (RTRow[row] == 0f) 0f else sum / RTRow[row]
    }

    return coefficients
}

/**
 * Iterates over l's length, so r must be at least as long.
 */
private fun dotProduct(l: FloatArray, r: FloatArray): Float {
    var sum = 0f
    // l/r should be the same size
    l.forEachIndexed { idx, item ->
        sum += (item * r[idx])
    }
    return sum
}


/**
 * Reuses the existing object to avoid allocation, so any holder of that reference sees the new
 * values.
 */
internal fun addDataPoint(dataPointArray: Array<DataPointAtTime?>, index: Int, time: Long, dataPoint: Float) {
    val existingElement = dataPointArray[index]
    if (existingElement != null) {
        existingElement.time = time
        existingElement.dataPoint = dataPoint
    } else {
        // doing a new point
        dataPointArray[index] = DataPointAtTime(time, dataPoint)
    }
}

internal fun isImpulseEnabled() = impulseEnabled
