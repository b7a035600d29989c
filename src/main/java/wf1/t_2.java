package wf1;

public class t_2 implements di1.b_2.c_2 {
    public final u_2 a;

    public t_2(u_2 a) {
        this.a = a;
    }

    @Override
    public Iterable a(Object o) {
        // The argument must be an xf1.e_2, or the cast throws.
        return u_2.n(a, (xf1.e_2) o);
    }
}
