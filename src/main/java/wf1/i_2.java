package wf1;

import xf1.h0_2;

public class i_2 implements gf1.a_2 {
    public final h0_2 b;
    public final boolean c;

    /**
     * Holds b and flag c until invoke passes them to k_2.H0.
     */
    public i_2(h0_2 b, boolean c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object invoke() {
        return k_2.H0(b, c);
    }
}
