/*
 * Deserializes an AtomicInteger. An int token is read directly, and other tokens go through t0. A
 * null from t0 gives null, and the empty value is a fresh AtomicInteger holding 0.
 */
package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

public class c_2 extends g0_2<AtomicInteger> {
    public c_2() {
        super(AtomicInteger.class);
    }

    @Override
    public AtomicInteger e(JsonParser p, DeserializationContext ctxt) throws IOException {
        // This is the fast path for plain integer tokens, such as 42.
        if (p.isExpectedNumberIntToken()) {
            return new AtomicInteger(p.getIntValue());
        }
        Integer I = t0(p, ctxt, AtomicInteger.class);
        if (I == null) {
            return null;
        }
        return new AtomicInteger(I.intValue());
    }

    @Override
    public Object k(DeserializationContext ctxt) throws JsonMappingException {
        // A new instance on each call, starting at 0.
        return new AtomicInteger();
    }

    @Override
    public com.fasterxml.jackson.databind.type.LogicalType q() {
        return com.fasterxml.jackson.databind.type.LogicalType.Integer;
    }
}
