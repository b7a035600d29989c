/*
 * Mutable time-and-value pair with value equality, reused in place by addDataPoint.
 */
package velocity

/** Holds a data point at a particular time. */
internal class DataPointAtTime(var time: Long, var dataPoint: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPointAtTime) return false
        // compareTo makes NaN equal NaN and 0f differ from -0f, matching Float.hashCode.
        return time == other.time && dataPoint.compareTo(other.dataPoint) == 0
    }

    override fun hashCode(): Int = time.hashCode() * 31 + dataPoint.hashCode()

    override fun toString(): String = "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
}
