/*
 * Delegating SimpleType that always reports M0 true and rewraps delegates as c1_2.
 */
package th1

class c1_2(delegate: SimpleType) : c0_2(delegate) {
    override fun M0(): Boolean {
        return true
    }

    override fun W0(delegate: SimpleType): c1_2 {
        return c1_2(delegate)
    }
}
