/*
 * Deserializes a StackTraceElement from JSON. The fields are first read into the mutable holder
 * a_2, either through a delegate found for that holder type or through ctxt.readValue. The
 * holder's class, method, file and line values then build the element. W0 drops the module name,
 * module version and class-loader name. A single-element array is unwrapped when
 * UNWRAP_SINGLE_VALUE_ARRAYS is enabled. Any other token goes to the context's unexpected-token
 * handling.
 */
package zs;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

public class a0_2 extends g0_2<StackTraceElement> {
    public final JsonDeserializer<?> f;

    /**
     * Missing JSON fields leave a, d and c as empty strings and e as -1. The fields b, f and g
     * stay null.
     */
    public static final class a_2 {
        public String b;
        public String a = "";
        public String d = "";
        public String c = "";
        public int e = -1;
        public String f;
        public String g;
    }

    /**
     * Only four of its arguments reach the StackTraceElement constructor.
     */
    public StackTraceElement W0(DeserializationContext ctxt, String declaringClass, String methodName, String fileName, int lineNumber, String moduleName, String moduleVersion, String classLoaderName) {
        return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
    }

    @Deprecated
    public a0_2() {
        this(null);
    }

    public a0_2(JsonDeserializer<?> deserializer) {
        super(StackTraceElement.class);
        this.f = deserializer;
    }

    public static JsonDeserializer<?> V0(DeserializationContext ctxt) throws JsonMappingException {
        if (ctxt == null) {
            // Without a context there is no delegate, so e reads the fields per call through
            // ctxt.readValue.
            return new a0_2();
        }
        // Resolves the holder's deserializer once, so e can reuse it instead of looking it up on
        // every call.
        JsonDeserializer<Object> del = ctxt.findRootValueDeserializer(ctxt.constructType(a0_2.a_2.class));
        return new a0_2(del);
    }

    public StackTraceElement X0(DeserializationContext ctxt, a0_2.a_2 p) {
        // Passes the holder fields by position: a is the class, d the method, c the file, e the
        // line, f the module, g the module version and b the class loader.
        return W0(ctxt, p.a, p.d, p.c, p.e, p.f, p.g, p.b);
    }

    @Override
    public StackTraceElement e(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken t = p.currentToken();
        // FIELD_NAME is accepted as well, for when the parser is already inside the object.
        if (t == JsonToken.START_OBJECT || t == JsonToken.FIELD_NAME) {
            JsonDeserializer<?> delegate = this.f;
            return X0(ctxt, delegate == null ? ctxt.readValue(p, a0_2.a_2.class) : (a0_2.a_2) delegate.deserialize(p, ctxt));
        } else if (t == JsonToken.START_ARRAY && ctxt.isEnabled(DeserializationFeature.UNWRAP_SINGLE_VALUE_ARRAYS)) {
            // Moves into the array and reads one element recursively. For example, [{"a":"X"}]
            // gives the element for {"a":"X"}.
            p.nextToken();
            StackTraceElement nested = e(p, ctxt);
            JsonToken next = p.nextToken();
            // If a further token follows the element, Q0 is called first, and the element is still
            // returned.
            if (next == JsonToken.END_ARRAY) {
                return nested;
            }
            Q0(p, ctxt);
            return nested;
        } else {
            return (StackTraceElement) ctxt.handleUnexpectedToken(this.b, p);
        }
    }
}
