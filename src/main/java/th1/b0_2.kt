/*
 * Base SimpleType that answers L0, J0, M0, K0 and o by asking the type returned by U0. Subclasses
 * supply U0 and W0, where W0 builds a same-kind wrapper around a new delegate.
 */
package th1

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class b0_2 : SimpleType() {

    abstract fun U0(): SimpleType

    override fun L0(): x1_2 {
        return U0().L0()
    }

    override fun J0(): List<d2_2> {
        return U0().J0()
    }

    override fun M0(): Boolean {
        return U0().M0()
    }

    override fun K0(): t1_2 {
        return U0().K0()
    }

    override fun o(): MemberScope {
        return U0().o()
    }

    abstract fun W0(delegate: SimpleType): b0_2

    override fun Q0(kotlinTypeRefiner: KotlinTypeRefiner): o2_2 = this.N0(kotlinTypeRefiner)

    // When the delegate is refined, the subclass instance should also be refined.
    override fun N0(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        // Only the delegate is refined, then rewrapped via W0; the cast requires h_5 to return a
        // SimpleType here.
        val result = W0(kotlinTypeRefiner.h_5(U0()) as SimpleType)
        return result
    }
}
