/*
 * Delegating SimpleType that always reports M0 false and rewraps delegates as a1_2.
 */
package th1

class a1_2(delegate: SimpleType) : c0_2(delegate) {

    override fun M0(): Boolean {
        return false
    }

    override fun W0(delegate: SimpleType): a1_2 {
        return a1_2(delegate)
    }
}
