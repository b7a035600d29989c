package wf1;

import kotlin.jvm.functions.Function1;

public class p_2 implements Function1 {
    public final kotlin.reflect.jvm.internal.impl.name.Name b;

    public p_2(kotlin.reflect.jvm.internal.impl.name.Name b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a MemberScope, or the cast throws.
        return u_2.j(b, (kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope) o);
    }
}
