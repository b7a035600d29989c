package wf1;

public class p_2 implements gf1.l_2 {
    public final bh1.f_2 b;

    public p_2(bh1.f_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an mh1.k_2, or the cast throws.
        return u_2.j(b, (mh1.k_2) o);
    }
}
