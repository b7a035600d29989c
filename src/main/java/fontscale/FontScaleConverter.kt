package fontscale

import kotlin.math.abs
import kotlin.math.sign

/**
 * Utility class for font size conversion that flexibly supports any given
 * amount of supported font sizes.
 *
 * @param fromSp SP values to use within internal linear interpolator.
 * @param toDp Corresponding font sizes in DP.
 */
class FontScaleConverter(
  fromSp: FloatArray,
  toDp: FloatArray
) : FontScaleMapper {
  private val spValues: FloatArray
  private val dpValues: FloatArray

  override fun convertDpToSp(dp: Float) = interpolate(dp, dpValues, spValues)

  override fun convertSpToDp(sp: Float) = interpolate(sp, spValues, dpValues)

  init {
    // Both tables must be sorted ascending, because interpolate binary-searches whichever one is
    // the source.
    require(fromSp.size == toDp.size && fromSp.isNotEmpty()) { "Array lengths must match and be nonzero" }

    this.spValues = fromSp
    this.dpValues = toDp
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is FontScaleConverter) return false

    return spValues.contentEquals(other.spValues) && dpValues.contentEquals(other.dpValues)
  }

  /**
   * Hashes by content to match equals, so converters with equal tables hash alike.
   */
  override fun hashCode() = 31 * spValues.contentHashCode() + dpValues.contentHashCode()

  override fun toString(): String {
    val fromSpContent = spValues.contentToString()
    val toDpContent = dpValues.contentToString()
    return "FontScaleConverter{fromSpValues=$fromSpContent, toDpValues=$toDpContent}"
  }

  companion object {

    /**
     * Maps [sourceValue] from the [sourceValues] table onto the [targetValues] table
     * by linear interpolation, keeping its sign.
     */
    private fun interpolate(
      sourceValue: Float,
      sourceValues: FloatArray,
      targetValues: FloatArray
    ): Float {

      val absSourceValue = abs(sourceValue)
      val signSourceValue = sign(sourceValue)

      // binary search for the absolute value within the source table
      val i = sourceValues.binarySearch(absSourceValue)

      // shortcut: used a precise value from the source range
      if (i >= 0) return signSourceValue * targetValues[i]

      // Index of the largest source entry below the value. For example, 11 in [8, 10, 12] gives i
      // = -3, so index = 1.
      val index = -(i + 1) - 1

      // if the value was larger than anything we have, we extrapolate
      if (index >= sourceValues.size - 1) {
        val lastTarget = targetValues[sourceValues.size - 1]
        val lastSource = sourceValues[sourceValues.size - 1]
        // Avoids dividing by zero when the table ends at 0.
        if (lastSource == 0f) return 0f
        return sourceValue * (lastTarget / lastSource)
      }

      val (previousTargetValue, nextTargetValue, previousSourceValue, nextSourceValue) = if (index == -1) {
        // value is smaller than the smallest source value -> interpolate from origin
        arrayOf(0f, targetValues.first(), 0f, sourceValues.first())
      } else {
        arrayOf(targetValues[index], targetValues[index + 1], sourceValues[index], sourceValues[index + 1])
      }

      // return interpolated values
      return signSourceValue * LinearInterpolator
        .interpolate(
          previousTargetValue,
          nextTargetValue,
          previousSourceValue,
          nextSourceValue,
          absSourceValue,
        )
    }
  }
}
