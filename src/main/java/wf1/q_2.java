/*
 * Function0 holding a LazyJavaClassDescriptor and a ClassDescriptor from its constructor. Each
 * invoke hands both to static u_2.k and returns its result, computing nothing itself.
 */
package wf1;

import kotlin.jvm.functions.Function0;

public class q_2 implements Function0 {
    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor b;
    public final kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor c;

    public q_2(kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor b, kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return u_2.k(b, c);
    }
}
