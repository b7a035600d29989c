/*
 * Keeps the delegate fixed at construction and returns it from U0.
 */
package th1

/**
 * A SimpleType that delegates to another SimpleType.
 */
abstract class c0_2(delegate: SimpleType) : b0_2() {
    private val c: SimpleType = delegate

    override fun P0(isMarkedNullable: Boolean): o2_2 = S0_2(isMarkedNullable)

    override fun R0(t: t1_2): o2_2 = T0_2(t)

    /**
     * Example: if M0 is false and true is requested, the delegate's S0_2(true) result gets this
     * type's K0 via T0_2; a matching flag returns this.
     */
    override fun S0_2(isMarkedNullable: Boolean): SimpleType {
        return when {
            isMarkedNullable == this.M0() -> this
            else -> U0().S0_2(isMarkedNullable).T0_2(K0())
        }
    }

    /**
     * Compared by reference: only a different t1_2 instance creates a g1_2 wrapper.
     */
    override fun T0_2(newAttributes: t1_2): SimpleType {
        return when {
            newAttributes !== this.K0() -> g1_2(this, newAttributes)
            else -> this
        }
    }

    override fun U0(): SimpleType {
        return c
    }
}
