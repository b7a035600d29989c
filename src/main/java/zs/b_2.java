/*
 * Deserializes an AtomicBoolean. JSON true and false are read directly, and any other token is
 * converted through g0. The empty value is a fresh false, and the logical type reported is
 * Boolean.
 */
package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

public class b_2 extends g0_2<AtomicBoolean> {
    public b_2() {
        super(AtomicBoolean.class);
    }

    @Override
    public AtomicBoolean e(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken t = p.currentToken();
        if (t == JsonToken.VALUE_TRUE) {
            return new AtomicBoolean(true);
        }
        if (t == JsonToken.VALUE_FALSE) {
            return new AtomicBoolean(false);
        }
        // When g0 returns null, the result is null rather than an AtomicBoolean.
        Boolean B = g0(p, ctxt, AtomicBoolean.class);
        if (B == null) {
            return null;
        }
        return new AtomicBoolean(B.booleanValue());
    }

    @Override
    public Object k(DeserializationContext ctxt) throws JsonMappingException {
        // A new instance on each call means no two results share one mutable flag.
        return new AtomicBoolean(false);
    }

    @Override
    public com.fasterxml.jackson.databind.type.LogicalType q() {
        return com.fasterxml.jackson.databind.type.LogicalType.Boolean;
    }
}
