/*
 * Holds one rotary scroll reading: vertical and horizontal pixel deltas, an uptime timestamp and
 * the source device id, compared by value across all four fields.
 */
package input.rotary

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
    val deviceId: Int
) {
    override fun equals(other: Any?): Boolean =
        other is RotaryScrollEvent &&
            other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis &&
            other.deviceId == deviceId

    /**
     * Folds the fields in declaration order with multiplier 31, covering the same four fields that
     * equals compares.
     */
    override fun hashCode(): Int =
        ((verticalScrollPixels.hashCode() * 31 + horizontalScrollPixels.hashCode()) * 31 +
            uptimeMillis.hashCode()) * 31 + deviceId.hashCode()

    override fun toString(): String =
        "RotaryScrollEvent(verticalScrollPixels=" + verticalScrollPixels +
            ",horizontalScrollPixels=" + horizontalScrollPixels +
            ",uptimeMillis=" + uptimeMillis +
            ",deviceId=" + deviceId + ")"
}
