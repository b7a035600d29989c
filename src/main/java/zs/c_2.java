package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class c_2 extends g0_2<AtomicInteger> {
    public c_2() {
        super(AtomicInteger.class);
    }

    @Override
    public AtomicInteger e(ks.i_2 p, us.g_2 ctxt) throws IOException {
        // Int tokens take the fast path. Other tokens go through t0, which may yield null.
        if (p.g1()) {
            return new AtomicInteger(p.o0());
        }
        Integer I = t0(p, ctxt, AtomicInteger.class);
        if (I == null) {
            return null;
        }
        return new AtomicInteger(I.intValue());
    }

    @Override
    public Object k(us.g_2 ctxt) throws JsonMappingException {
        // Fresh instance holding 0.
        return new AtomicInteger();
    }

    @Override
    public lt.h_2 q() {
        return lt.h_2.Integer;
    }
}
