package wf1;

public class s_2 implements gf1.l_2 {
    public final u_2 b;

    public s_2(u_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an xf1.b_2, or the cast throws.
        return u_2.m(b, (xf1.b_2) o);
    }
}
