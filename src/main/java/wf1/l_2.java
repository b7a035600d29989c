package wf1;

public class l_2 implements gf1.a_2 {
    public final u_2 b;
    public final sh1.n_2 c;

    /**
     * Holds b and c so that u_2.f gets them later.
     */
    public l_2(u_2 b, sh1.n_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return u_2.f(b, c);
    }
}
