package wf1;

public class r_2 implements di1.b_2.c_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final r_2 a = new r_2();

    @Override
    public Iterable a(Object o) {
        return u_2.l((xf1.b_2) o);
    }
}
