package wf1;

public class t_2 implements kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors {
    public final u_2 a;

    public t_2(u_2 a) {
        this.a = a;
    }

    @Override
    public Iterable getNeighbors(Object o) {
        // The argument must be a kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor, or the cast throws.
        return u_2.n(a, (kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) o);
    }
}
