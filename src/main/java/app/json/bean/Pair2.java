/*
 * Immutable pair whose first element must be an AccessibleMember and whose second can be any
 * value; of() lets the compiler infer both type arguments.
 */
package app.json.bean;

public class Pair2<A extends AccessibleMember, M> {

    public final A first;

    public final M second;

    public Pair2(A f, M s) {
        first = f;
        second = s;
    }

    public static <A extends AccessibleMember, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }
}
