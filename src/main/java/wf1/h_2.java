package wf1;

public class h_2 implements gf1.a_2 {
    public final k_2 b;
    public final sh1.n_2 c;

    /**
     * Holds b and c so that k_2.G0 gets them later.
     */
    public h_2(k_2 b, sh1.n_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return k_2.G0(b, c);
    }
}
