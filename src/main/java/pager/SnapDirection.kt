/*
 * Int-backed inline class; the private constructor limits its values to the three companion
 * constants.
 */
package pager

@JvmInline
value class SnapDirection private constructor(private val value: Int) {
    companion object {
        val Current = SnapDirection(0)
        val Forward = SnapDirection(1)
        val Backward = SnapDirection(2)
    }
}
