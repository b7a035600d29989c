package wf1;

import kotlin.jvm.functions.Function1;

public class n_2 implements Function1 {
    public final u_2 b;

    public n_2(u_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a kotlin.Pair, or the cast throws.
        return u_2.h(b, (kotlin.Pair) o);
    }
}
