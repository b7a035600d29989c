package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 extends g0_2<AtomicBoolean> {
    public b_2() {
        super(AtomicBoolean.class);
    }

    @Override
    public AtomicBoolean e(ks.i_2 p, us.g_2 ctxt) throws IOException {
        ks.k_2 t = p.u();
        // Boolean tokens are handled directly. Everything else goes through g0 coercion, and a
        // null result yields null.
        if (t == ks.k_2.VALUE_TRUE) {
            return new AtomicBoolean(true);
        }
        if (t == ks.k_2.VALUE_FALSE) {
            return new AtomicBoolean(false);
        }
        Boolean B = g0(p, ctxt, AtomicBoolean.class);
        if (B == null) {
            return null;
        }
        return new AtomicBoolean(B.booleanValue());
    }

    @Override
    public Object k(us.g_2 ctxt) throws JsonMappingException {
        // A new instance on each call, because AtomicBoolean is mutable and a shared one would
        // leak changes.
        return new AtomicBoolean(false);
    }

    @Override
    public lt.h_2 q() {
        return lt.h_2.Boolean;
    }
}
