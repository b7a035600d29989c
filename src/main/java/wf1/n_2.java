package wf1;

public class n_2 implements gf1.l_2 {
    public final u_2 b;

    public n_2(u_2 b) {
        this.b = b;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a pe1.q_2, or the cast throws.
        return u_2.h(b, (pe1.q_2) o);
    }
}
