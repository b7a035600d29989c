package app.ui.tree

/**
 * Contains bitmasks for the packed node meta values in [FlatRectTree].
 */
internal object RectTreeMasks {

    // Meta bits: hasCallbacks(63) gesturable(62) focusable(61) updated(60)
    //            DEPTH(50..59) PARENT(25..49) NODE(0..24)
    // Depth 1023 means the subtree is scanned up to the end of the list.

    private const val DEPTH_BITS = 10
    private const val DEPTH_SHIFT = 50

    /**
     * Zeroes only bits 50 to 59.
     */
    val DEPTH_CLEAR_MASK : Long =
        (((1L shl DEPTH_BITS) - 1L) shl DEPTH_SHIFT).inv()

    private const val ID_BITS = 25
    private const val ID_SHIFT = 25
    /**
     * Zeroes only bits 25 to 49.
     */
    val PARENT_CLEAR_MASK : Long =
        (((1L shl ID_BITS) - 1L) shl ID_SHIFT).inv()
    /**
     * Bits 0 to 49 are set and flags and depth are zero. A removed entry therefore reads as id
     * 0x1FFFFFF with parent 0x1FFFFFF.
     */
    val REMOVED_MARK = (1L shl ID_BITS) - 1L or (0L shl DEPTH_SHIFT) or ((1L shl ID_BITS) - 1L shl ID_SHIFT)
}
