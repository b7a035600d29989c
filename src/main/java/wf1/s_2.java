package wf1;

import kotlin.jvm.functions.Function1;

public class s_2 implements Function1 {
    public final u_2 b;

    public s_2(u_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor, or the cast throws.
        return u_2.m(b, (kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor) o);
    }
}
