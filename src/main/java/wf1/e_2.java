package wf1;

public class e_2 implements gf1.a_2 {
    public final g_2 b;
    public final sh1.n_2 c;

    /**
     * Holds b and c so that g_2.f gets them when invoked.
     */
    public e_2(g_2 b, sh1.n_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return g_2.f(b, c);
    }
}
