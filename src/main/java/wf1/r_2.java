/*
 * Shared stateless DFS.Neighbors: it casts each node to CallableMemberDescriptor, which throws for
 * other types, and returns u_2.l of it.
 */
package wf1;

public class r_2 implements kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors {
    public static final r_2 a = new r_2();

    @Override
    public Iterable getNeighbors(Object o) {
        return u_2.l((kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor) o);
    }
}
