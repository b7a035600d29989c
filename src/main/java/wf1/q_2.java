package wf1;

public class q_2 implements gf1.a_2 {
    public final pg1.n_2 b;
    public final xf1.e_2 c;

    /**
     * Holds b and c so that u_2.k gets them later.
     */
    public q_2(pg1.n_2 b, xf1.e_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return u_2.k(b, c);
    }
}
