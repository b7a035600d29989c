package fontscale

/** Converts font sizes between SP and DP. */
interface FontScaleMapper {

    /** Converts the given Dp value to SP. */
    fun convertDpToSp(dp: Float): Float

    /** Converts the given SP value to Dp. */
    fun convertSpToDp(sp: Float): Float
}
