package wf1;

import xf1.h0_2;

public class f_2 implements gf1.l_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final f_2 b = new f_2();

    @Override
    public Object invoke(Object o) {
        // The argument must be an h0_2, or the cast throws.
        return g_2.g((h0_2) o);
    }
}
