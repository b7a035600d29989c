/*
 * Wraps another g2_2 and forwards every overridden call to it unchanged; because the class is
 * open, subclasses can override single calls while the rest keep delegating.
 */
package th1

internal open class a0_2: g2_2 {

    private val c : g2_2

    internal constructor(substitution: g2_2) : super() {
        this.c = substitution
    }

    override fun a(): Boolean {
        return c.a()
    }

    override fun e(key: t0_2): d2_2? {
        return c.e(key)
    }

    override fun d(annotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations): kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations {
        return c.d(annotations)
    }

    override fun g(topLevelType: t0_2, position: p2_2): t0_2 {
        return c.g(topLevelType, position)
    }

    override fun f(): Boolean {
        return c.f()
    }
}
